// Stand-in for Minecraft, which no registry here serves.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class CraftingContainer {
    public final List<ItemStack> items = new ArrayList<>();
}
