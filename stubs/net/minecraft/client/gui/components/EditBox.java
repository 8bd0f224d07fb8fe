// Stand-in for Minecraft, which no registry here serves.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private Component hint;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void setMaxLength(int maxLength) {
        // Unlike the game, this does not cut a value that is already longer than the new maximum.
        this.maxLength = maxLength;
    }

    public void setHint(Component hint) {
        this.hint = hint;
    }

    /**
     * Text past the maximum length is cut off.
     */
    public void setValue(String value) {
        this.value = value.length() > maxLength ? value.substring(0, maxLength) : value;
    }

    public String getValue() {
        return value;
    }

    /**
     * An empty box shows its hint.
     */
    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics) {
        graphics.text(font, value.isEmpty() && hint != null ? hint : Component.literal(value), x + 4, y + (height - 8) / 2, -1);
    }
}
