// Stand-in for Minecraft, which no registry here serves.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new HashMap<>();

    public ListTag getListOrEmpty(String key) {
        return tags.get(key) instanceof ListTag list ? list : new ListTag();
    }

    public Tag put(String key, Tag tag) {
        return tags.put(key, tag);
    }
}
