// Stand-in for Minecraft, which no registry here serves.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.CommandStorage;

public class MinecraftServer {
    /**
     * The game keeps players in a PlayerList rather than a public list.
     */
    public final List<ServerPlayer> players = new ArrayList<>();
    private final Commands commands = new Commands();
    private final CommandStorage commandStorage = new CommandStorage();

    public Commands getCommands() {
        return commands;
    }

    public CommandStorage getCommandStorage() {
        return commandStorage;
    }

    /**
     * The server's own source, which has no player.
     */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, null);
    }
}
