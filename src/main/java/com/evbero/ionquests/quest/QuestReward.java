/*
 * One quest reward whose type string picks the action: item gives a stack, xp adds experience
 * points, and command runs a server command. Any other type does nothing, and so does a command
 * reward with a blank command.
 */
package com.evbero.ionquests.quest;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public record QuestReward(String type, Identifier item, int count, String command) {
    public void grant(ServerPlayer player) {
        if ("item".equals(type)) {
            Item rewardItem = BuiltInRegistries.ITEM.getValue(item);
            if (rewardItem != null) {
                // A count below 1 still gives one item.
                player.getInventory().placeItemBackInInventory(new ItemStack(rewardItem, Math.max(1, count)));
            }
            return;
        }

        if ("xp".equals(type)) {
            // A negative count gives no experience.
            player.giveExperiencePoints(Math.max(0, count));
            return;
        }

        if ("command".equals(type) && command != null && !command.isBlank()) {
            MinecraftServer server = player.level().getServer();
            if (server != null) {
                // Each @s is replaced with the player's name before the command runs, because it
                // runs from the server's own source rather than as the player, with its output
                // suppressed. For example, give @s diamond becomes give <name> diamond.
                String prepared = command.replace("@s", player.getScoreboardName());
                server.getCommands().performPrefixedCommand(server.createCommandSourceStack().withSuppressedOutput(), prepared);
            }
        }
    }

    public String describe() {
        if ("item".equals(type)) {
            return count + "x " + item;
        }
        if ("xp".equals(type)) {
            return count + " XP";
        }
        return "Command reward";
    }
}
