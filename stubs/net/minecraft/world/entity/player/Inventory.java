// Stand-in for Minecraft, which no registry here serves.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> items = new ArrayList<>();

    /**
     * Merges the stack into a held stack of the same item; an empty stack is not added.
     */
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }
        for (ItemStack held : items) {
            if (held.getItem() == stack.getItem()) {
                held.grow(stack.getCount());
                return true;
            }
        }
        return items.add(new ItemStack(stack.getItem(), stack.getCount()));
    }

    /**
     * Counts the matching items here and in the crafting grid. Only a maxCount of 0, which removes
     * nothing, is supported by this stand-in.
     */
    public int clearOrCountMatchingItems(Predicate<ItemStack> filter, int maxCount, CraftingContainer craftSlots) {
        List<ItemStack> all = new ArrayList<>(items);
        all.addAll(craftSlots.items);
        return all.stream().filter(filter).mapToInt(ItemStack::getCount).sum();
    }
}
