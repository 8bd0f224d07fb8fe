// Stand-in for Minecraft, which no registry here serves. Nothing is
// rendered: the text and items drawn are kept, with their positions.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class GuiGraphicsExtractor {
    public final List<Drawn> drawn = new ArrayList<>();

    public void fill(int x1, int y1, int x2, int y2, int color) {
    }

    public void outline(int x, int y, int width, int height, int color) {
    }

    public void text(Font font, Component text, int x, int y, int color) {
        drawn.add(new Drawn("text", text.getString(), x, y));
    }

    /**
     * x is the centre of the text.
     */
    public void centeredText(Font font, Component text, int x, int y, int color) {
        drawn.add(new Drawn("centered", text.getString(), x, y));
    }

    public void item(ItemStack stack, int x, int y) {
        drawn.add(new Drawn("item", stack.getItem().toString(), x, y));
    }

    public record Drawn(String kind, String value, int x, int y) {
        /**
         * "kind x,y value", as the host prints it.
         */
        @Override
        public String toString() {
            return kind + " " + x + "," + y + " " + value;
        }
    }
}
