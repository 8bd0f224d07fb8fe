// Stand-in for Minecraft, which no registry here serves.
package net.minecraft.nbt;

public interface Tag {
}
