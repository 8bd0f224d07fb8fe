/*
 * Immutable description of one quest as parsed from JSON, with checks that combine its parts. All
 * dependencies must be completed in the given progress, and all tasks must pass for the player.
 * Rewards are granted one by one in list order. An empty dependency or task list counts as
 * satisfied.
 */
package com.evbero.ionquests.quest;

import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

public record QuestDefinition(
    Identifier id,
    String chapter,
    String title,
    String description,
    List<Identifier> dependencies,
    List<QuestTask> tasks,
    List<QuestReward> rewards) {
    public boolean dependenciesComplete(QuestProgress progress) {
        for (Identifier dependency : dependencies) {
            if (!progress.isCompleted(dependency)) {
                return false;
            }
        }
        return true;
    }

    public boolean tasksComplete(ServerPlayer player) {
        for (QuestTask task : tasks) {
            if (!task.isComplete(player)) {
                return false;
            }
        }
        return true;
    }

    public void grantRewards(ServerPlayer player) {
        for (QuestReward reward : rewards) {
            reward.grant(player);
        }
    }
}
