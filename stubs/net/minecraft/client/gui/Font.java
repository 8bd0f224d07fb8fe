// Stand-in for Minecraft, which no registry here serves.
package net.minecraft.client.gui;

public class Font {
}
