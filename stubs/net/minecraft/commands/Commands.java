// Stand-in for Minecraft, which no registry here serves.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * The server's command dispatcher. Of the vanilla commands it knows give &lt;player or @s&gt;
 * &lt;item&gt; [count].
 */
public class Commands {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Commands() {
        dispatcher.register(literal("give").then(argument("arguments", StringArgumentType.greedyString())
            .executes(context -> give(context.getSource(), StringArgumentType.getString(context, "arguments").split(" +")))));
    }

    public static ArgumentBuilder<CommandSourceStack> literal(String name) {
        return new ArgumentBuilder<>(name, null);
    }

    public static ArgumentBuilder<CommandSourceStack> argument(String name, StringArgumentType type) {
        return new ArgumentBuilder<>(name, type);
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return dispatcher;
    }

    /**
     * Runs the line with any leading '/' removed; a failure goes to the source.
     */
    public void performPrefixedCommand(CommandSourceStack source, String command) {
        try {
            dispatcher.execute(command.startsWith("/") ? command.substring(1) : command, source);
        } catch (Exception exception) {
            source.sendFailure(Component.literal(String.valueOf(exception.getMessage())));
        }
    }

    private static int give(CommandSourceStack source, String[] arguments) throws CommandSyntaxException {
        // Only @s or one exact player name is matched here, where the game's give takes any entity
        // selector and can reach several players.
        ServerPlayer target = arguments[0].equals("@s") ? source.getPlayerOrException() : source.getServer().players.stream()
            .filter(player -> player.getScoreboardName().equals(arguments[0])).findFirst()
            .orElseThrow(() -> new CommandSyntaxException("No player was found"));
        Item item = arguments.length > 1 ? BuiltInRegistries.ITEM.getValue(Identifier.parse(arguments[1])) : Items.AIR;
        if (item == Items.AIR) {
            throw new CommandSyntaxException("Unknown item");
        }
        // A count below 1 is not refused here, unlike the game's give.
        int count = arguments.length > 2 ? Integer.parseInt(arguments[2]) : 1;
        target.getInventory().placeItemBackInInventory(new ItemStack(item, count));
        return count;
    }
}
