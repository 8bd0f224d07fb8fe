/*
 * One quest requirement, checked against the player's current state on each call. An item task
 * counts matching items, xp_levels compares the current level, and visit_dimension compares the
 * player's current dimension with item. Any other type is never complete, and describe then prints
 * the raw type.
 */
package com.evbero.ionquests.quest;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;

public record QuestTask(String type, Identifier item, int count) {
    public boolean isComplete(ServerPlayer player) {
        if ("item".equals(type)) {
            Item wanted = BuiltInRegistries.ITEM.getValue(item);
            if (wanted == null) {
                return false;
            }
            // A max count of 0 only counts matching items without removing them.
            int found = player.getInventory().clearOrCountMatchingItems(
                stack -> stack.getItem() == wanted,
                0,
                player.inventoryMenu.getCraftSlots());
            // The count includes the 2x2 crafting grid passed in above, so items left there also
            // satisfy the task.
            return found >= count;
        }

        if ("xp_levels".equals(type)) {
            return player.experienceLevel >= count;
        }

        if ("visit_dimension".equals(type)) {
            // Only the dimension the player is in when checked counts. For example, item
            // minecraft:the_nether passes only while the player is in the Nether.
            return player.level().dimension().identifier().equals(item);
        }

        return false;
    }

    public String describe() {
        if ("item".equals(type)) {
            return "Collect " + count + "x " + item;
        }
        if ("xp_levels".equals(type)) {
            return "Reach level " + count;
        }
        if ("visit_dimension".equals(type)) {
            return "Visit " + item;
        }
        return type;
    }
}
