// Stand-in for Minecraft, which no registry here serves.
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) {
}
