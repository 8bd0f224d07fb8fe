// Stand-in for Minecraft, which no registry here serves.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int KEY_G = 71;

    private InputConstants() {
    }

    public enum Type {
        KEYSYM
    }
}
