// Stand-in for Minecraft, which no registry here serves. Only the items that the mod names are here.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public final class Items {
    public static final Map<Identifier, Item> BY_ID = new LinkedHashMap<>();
    public static final Item AIR = register("air");
    public static final Item BOOK = register("book");
    public static final Item DIAMOND = register("diamond");
    public static final Item EXPERIENCE_BOTTLE = register("experience_bottle");
    public static final Item ENDER_EYE = register("ender_eye");
    public static final Item OAK_LOG = register("oak_log");
    public static final Item BREAD = register("bread");
    public static final Item EMERALD = register("emerald");

    private Items() {
    }

    /**
     * Puts the item only in this map, not in Minecraft's item registry.
     */
    private static Item register(String name) {
        Identifier id = Identifier.fromNamespaceAndPath("minecraft", name);
        Item item = new Item(id);
        BY_ID.put(id, item);
        return item;
    }
}
