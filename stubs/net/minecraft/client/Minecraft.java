// Stand-in for Minecraft, which no registry here serves.
package net.minecraft.client;

import java.io.File;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.ClientPacketListener;

/**
 * The client. The last one constructed is the instance.
 */
public class Minecraft {
    private static Minecraft instance;
    public final Gui gui;
    public final File gameDirectory;
    public final Font font = new Font();
    private final ClientPacketListener connection;

    public Minecraft(File gameDirectory, int width, int height, ClientPacketListener connection) {
        this.gameDirectory = gameDirectory;
        this.connection = connection;
        this.gui = new Gui(this, width, height);
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public ClientPacketListener getConnection() {
        // Fixed at construction here; in the game it is null while no world is joined.
        return connection;
    }
}
