// Stand-in for Minecraft, which no registry here serves.
package net.minecraft.core.registries;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class BuiltInRegistries {
    public static final ItemRegistry ITEM = new ItemRegistry();

    private BuiltInRegistries() {
    }

    public static final class ItemRegistry {
        /**
         * Air for an unknown id, never null.
         */
        public Item getValue(Identifier id) {
            return Items.BY_ID.getOrDefault(id, Items.AIR);
        }
    }
}
