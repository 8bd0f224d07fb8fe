/*
 * Checks how quest files become ids and definitions. Datapack files come from
 * data/<namespace>/ion_quests/ and config files from config/ion-quests/quests/, and a config file
 * replaces a datapack quest with the same id. Broken files are logged and skipped, each reload
 * replaces the whole registry, and missing fields get defaults. Ids are compared as sets of
 * strings because order is tested separately.
 */
package com.evbero.ionquests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import com.evbero.ionquests.quest.IonQuestRegistry;
import com.evbero.ionquests.quest.QuestDefinition;
import com.evbero.ionquests.quest.QuestReward;
import com.evbero.ionquests.quest.QuestTask;

import net.minecraft.resources.Identifier;

class QuestLoaderTest extends HostFixture {
    private static Set<String> ids() {
        return IonQuestRegistry.all().stream().map(quest -> quest.id().toString()).collect(Collectors.toSet());
    }

    @Test
    void datapackAndConfigPathsBecomeIdsAndConfigWins() throws Exception {
        write("data/modpack/ion_quests/intro/first.json", "{'title': 'Pack first'}");
        write("data/modpack/ion_quests/shared.json", "{'title': 'Pack'}");
        write("data/modpack/other_folder/skipped.json", "{}");
        write("data/modpack/ion_quests/notes.txt", "{}");
        write("config/ion-quests/quests/modpack/shared.json", "{'title': 'Config'}");
        write("config/ion-quests/quests/start.json", "{}");
        write("config/ion-quests/quests/extra/deep/quest.json", "{}");
        String log = captureLog(HOST::reload);

        assertEquals(Set.of("modpack:intro/first", "modpack:shared", "ion-quests:start", "extra:deep/quest"), ids());
        // Datapack quests come first, in id order; the override keeps its place.
        assertEquals(List.of("Pack first", "Config"), IonQuestRegistry.all().stream().limit(2).map(QuestDefinition::title).toList());
        // The log count is 4: the overridden datapack quest counts once.
        assertTrue(log.contains("Loaded 4 Ion Quests."), log);
    }

    @Test
    void brokenFilesAreLoggedAndSkippedAndTheRegistryIsReplacedWhole() throws Exception {
        // gone.json is loaded and then deleted, so the check can show that the next reload drops
        // it instead of merging with the old registry.
        write("config/ion-quests/quests/gone.json", "{}");
        HOST.reload();
        Files.delete(GAME.resolve("config/ion-quests/quests/gone.json"));
        write("data/modpack/ion_quests/syntax.json", "{'title': ");
        write("data/modpack/ion_quests/wrong_kind.json", "{'dependencies': 'modpack:a'}");
        // The space and capital letters make this path an invalid id, and empty.json fails because
        // it has no JSON at all. Only z/good.json survives.
        write("config/ion-quests/quests/a/Bad Name.json", "{}");
        write("config/ion-quests/quests/empty.json", "");
        write("config/ion-quests/quests/z/good.json", "{}");
        String log = captureLog(HOST::reload);

        assertEquals(Set.of("z:good"), ids());
        // Datapack failures name the file as namespace:path under data/<namespace>.
        assertTrue(log.contains("Failed to load quest modpack:ion_quests/syntax.json"), log);
        assertTrue(log.contains("Failed to load quest modpack:ion_quests/wrong_kind.json"), log);
        assertTrue(log.contains("Bad Name.json") && log.contains("empty.json"), log);
    }

    @Test
    void missingFieldsTakeTheirDefaults() throws Exception {
        write("data/modpack/ion_quests/bare.json", "{'tasks': [{}], 'rewards': [{}]}");
        HOST.reload();
        QuestDefinition quest = IonQuestRegistry.get(Identifier.parse("modpack:bare")).orElseThrow();

        // The title defaults to the quest's id. A task defaults to one minecraft:air of type item,
        // and a reward to one xp with an empty command.
        assertEquals(List.of("Getting Started", "modpack:bare", ""), List.of(quest.chapter(), quest.title(), quest.description()));
        assertEquals(List.of(), quest.dependencies());
        assertEquals(List.of(new QuestTask("item", Identifier.parse("minecraft:air"), 1)), quest.tasks());
        assertEquals(List.of(new QuestReward("xp", Identifier.parse("minecraft:air"), 1, "")), quest.rewards());
    }
}
