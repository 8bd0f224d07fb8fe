// Stand-in for Minecraft, which no registry here serves.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class ListTag implements Tag {
    private final List<Tag> tags = new ArrayList<>();

    public int size() {
        return tags.size();
    }

    public boolean add(Tag tag) {
        return tags.add(tag);
    }

    /**
     * The string at index, or the fallback when there is none or it is not a string.
     */
    public String getStringOr(int index, String fallback) {
        return index >= 0 && index < tags.size() && tags.get(index) instanceof StringTag string ? string.value() : fallback;
    }
}
