// Stand-in for Minecraft, which no registry here serves.
package net.minecraft.resources;

public record ResourceKey<T>(Identifier identifier) {
}
