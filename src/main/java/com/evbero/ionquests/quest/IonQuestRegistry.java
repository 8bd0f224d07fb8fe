/*
 * Holds the current quest definitions in one static map keyed by id, kept in the order they were
 * added so listings follow load order. The loader fills it wholesale through replace on each
 * reload, and the commands read it through get, all and size.
 */
package com.evbero.ionquests.quest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.Identifier;

public final class IonQuestRegistry {
    private static final Map<Identifier, QuestDefinition> QUESTS = new LinkedHashMap<>();

    private IonQuestRegistry() {
    }

    public static void replace(Map<Identifier, QuestDefinition> quests) {
        QUESTS.clear();
        QUESTS.putAll(quests);
    }

    public static void put(QuestDefinition quest) {
        QUESTS.put(quest.id(), quest);
    }

    public static void remove(Identifier id) {
        QUESTS.remove(id);
    }

    public static Collection<QuestDefinition> all() {
        // Returns a read-only copy, so later registry changes don't alter a collection already
        // handed out.
        return Collections.unmodifiableList(new ArrayList<>(QUESTS.values()));
    }

    public static Optional<QuestDefinition> get(Identifier id) {
        return Optional.ofNullable(QUESTS.get(id));
    }

    public static int size() {
        return QUESTS.size();
    }
}
