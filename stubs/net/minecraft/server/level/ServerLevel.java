// Stand-in for Minecraft, which no registry here serves.
package net.minecraft.server.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;

public class ServerLevel {
    private final MinecraftServer server;
    private final ResourceKey<ServerLevel> dimension;

    public ServerLevel(MinecraftServer server, ResourceKey<ServerLevel> dimension) {
        this.server = server;
        this.dimension = dimension;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ResourceKey<ServerLevel> dimension() {
        return dimension;
    }
}
