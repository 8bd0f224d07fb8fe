// Stand-in for Minecraft, which no registry here serves.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> items = new ArrayList<>();
    /** Items dropped at the player's feet. */
    public final List<ItemStack> dropped = new ArrayList<>();

    /**
     * Fills held stacks of the same item, then free slots, 36 slots of 64 items, and takes what
     * fits out of the stack; true if any of it fitted.
     */
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }
        int before = stack.getCount();
        for (ItemStack held : items) {
            if (held.getItem() == stack.getItem()) {
                move(stack, held, 64 - held.getCount());
            }
        }
        while (!stack.isEmpty() && items.size() < 36) {
            items.add(new ItemStack(stack.getItem(), 0));
            move(stack, items.getLast(), 64);
        }
        return stack.getCount() < before;
    }

    /**
     * Adds what fits and drops the rest.
     */
    public void placeItemBackInInventory(ItemStack stack) {
        add(stack);
        if (!stack.isEmpty()) {
            dropped.add(stack);
        }
    }

    private static void move(ItemStack from, ItemStack to, int room) {
        int amount = Math.max(0, Math.min(from.getCount(), room));
        to.grow(amount);
        from.grow(-amount);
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
