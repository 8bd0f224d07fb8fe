/*
 * Registers the /ionquests command tree and answers each subcommand with chat messages to the
 * calling player. Every handler first loads that player's saved progress and reads quest
 * definitions from the shared registry. Only claim writes progress back. The bare command gives a
 * count summary, list shows each quest's state, and claim runs a fixed series of checks before it
 * gives rewards.
 */
package com.evbero.ionquests.command;

import com.evbero.ionquests.quest.IonQuestRegistry;
import com.evbero.ionquests.quest.QuestDefinition;
import com.evbero.ionquests.quest.QuestProgress;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

public final class IonQuestCommands {
    private IonQuestCommands() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // getPlayerOrException makes every branch fail for non-player sources such as the console.
        // The greedy string lets the quest argument take the rest of the line.
        dispatcher.register(Commands.literal("ionquests")
            .then(Commands.literal("list")
                .executes(context -> list(context.getSource().getPlayerOrException())))
            .then(Commands.literal("claim")
                .then(Commands.argument("quest", StringArgumentType.greedyString())
                    .executes(context -> claim(context.getSource().getPlayerOrException(), StringArgumentType.getString(context, "quest")))))
            .executes(context -> summary(context.getSource().getPlayerOrException())));
    }

    private static int summary(ServerPlayer player) {
        QuestProgress progress = QuestProgress.load(player);
        player.sendSystemMessage(Component.literal("Ion Quests: "
            + progress.completedCount() + "/" + IonQuestRegistry.size() + " completed. Use /ionquests list."));
        // The return value is the number of registered quests, not the number the player has
        // completed.
        return IonQuestRegistry.size();
    }

    private static int list(ServerPlayer player) {
        QuestProgress progress = QuestProgress.load(player);
        player.sendSystemMessage(Component.literal("Ion Quests"));
        for (QuestDefinition quest : IonQuestRegistry.all()) {
            // Completion is checked first, so Ready and Locked only describe unfinished quests.
            // Ready means only that dependencies are done; tasks are not checked here.
            String state = progress.isCompleted(quest.id()) ? "Done" : quest.dependenciesComplete(progress) ? "Ready" : "Locked";
            player.sendSystemMessage(Component.literal("[" + state + "] " + quest.id() + " - " + quest.title()));
        }
        return IonQuestRegistry.size();
    }

    private static int claim(ServerPlayer player, String questName) {
        // Identifier.parse uses the minecraft namespace when no colon is given, so typing
        // intro/first looks up minecraft:intro/first. Quests in other namespaces need their full
        // id, such as ion-quests:intro/first.
        Identifier questId = Identifier.parse(questName);
        QuestDefinition quest = IonQuestRegistry.get(questId).orElse(null);
        if (quest == null) {
            player.sendSystemMessage(Component.literal("Unknown quest: " + questId));
            return 0;
        }

        // The checks run in this order, and each failure returns 0 without changing anything:
        // already completed, dependencies, then the tasks checked against the player.
        QuestProgress progress = QuestProgress.load(player);
        if (progress.isCompleted(questId)) {
            player.sendSystemMessage(Component.literal("Quest already completed: " + quest.title()));
            return 0;
        }

        if (!quest.dependenciesComplete(progress)) {
            player.sendSystemMessage(Component.literal("Quest is locked by dependencies."));
            return 0;
        }

        if (!quest.tasksComplete(player)) {
            player.sendSystemMessage(Component.literal("Quest tasks are not complete yet."));
            return 0;
        }

        // Rewards are handed out before the quest is marked complete, and complete also writes the
        // player's progress to storage.
        quest.grantRewards(player);
        progress.complete(questId);
        player.sendSystemMessage(Component.literal("Completed quest: " + quest.title()));
        return 1;
    }
}
