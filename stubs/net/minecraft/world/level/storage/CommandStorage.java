// Stand-in for Minecraft, which no registry here serves.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;

/**
 * The server's command storage, kept in memory.
 */
public class CommandStorage {
    private final Map<Identifier, CompoundTag> storage = new HashMap<>();

    public CompoundTag get(Identifier id) {
        return storage.getOrDefault(id, new CompoundTag());
    }

    public void set(Identifier id, CompoundTag tag) {
        storage.put(id, tag);
    }
}
