/*
 * Tracks which quests one player has completed, stored in the server's command storage under
 * ion-quests:players/<uuid> as a sorted list of id strings. Each call to load reads a fresh
 * snapshot. The set lives only in this object until complete adds a new id, which rewrites the
 * whole stored entry. Ids are compared as strings, so isCompleted matches the exact Identifier
 * text.
 */
package com.evbero.ionquests.quest;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class QuestProgress {
    private final MinecraftServer server;
    private final UUID playerId;
    private final Set<String> completed;

    private QuestProgress(MinecraftServer server, UUID playerId, Set<String> completed) {
        this.server = server;
        this.playerId = playerId;
        this.completed = completed;
    }

    public static QuestProgress load(ServerPlayer player) {
        MinecraftServer server = player.level().getServer();
        if (server == null) {
            throw new IllegalStateException("Quest progress can only be loaded on the server.");
        }

        Identifier key = storageKey(player.getUUID());
        CompoundTag tag = server.getCommandStorage().get(key);
        Set<String> completed = new HashSet<>();
        // A missing list reads as empty, and non-string or blank entries read as empty strings and
        // are skipped, so a new player simply has no completed quests.
        ListTag quests = tag.getListOrEmpty("completed");
        for (int i = 0; i < quests.size(); i++) {
            String questId = quests.getStringOr(i, "");
            if (!questId.isBlank()) {
                completed.add(questId);
            }
        }
        return new QuestProgress(server, player.getUUID(), completed);
    }

    public boolean isCompleted(Identifier questId) {
        return completed.contains(questId.toString());
    }

    public boolean complete(Identifier questId) {
        // Set.add returns false for an id that is already present, so a repeat completion neither
        // saves nor returns true.
        if (completed.add(questId.toString())) {
            save();
            return true;
        }
        return false;
    }

    public int completedCount() {
        return completed.size();
    }

    private void save() {
        CompoundTag tag = new CompoundTag();
        ListTag quests = new ListTag();
        // Sorting keeps the stored order stable regardless of HashSet iteration order.
        completed.stream()
            .sorted()
            .forEach(id -> quests.add(StringTag.valueOf(id)));
        tag.put("completed", quests);
        server.getCommandStorage().set(storageKey(playerId), tag);
    }

    private static Identifier storageKey(UUID playerId) {
        return Identifier.fromNamespaceAndPath("ion-quests", "players/" + playerId);
    }
}
