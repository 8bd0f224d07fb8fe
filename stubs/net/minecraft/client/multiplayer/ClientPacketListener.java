// Stand-in for Minecraft, which no registry here serves.
package net.minecraft.client.multiplayer;

import java.util.function.Consumer;

/**
 * The connection to the server, which runs each command line as this client's player.
 */
public class ClientPacketListener {
    private final Consumer<String> server;

    public ClientPacketListener(Consumer<String> server) {
        this.server = server;
    }

    public void sendCommand(String command) {
        server.accept(command);
    }
}
