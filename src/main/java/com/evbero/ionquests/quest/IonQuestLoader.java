/*
 * Rebuilds the whole quest set on every server data reload. Quests come first from JSON files
 * under ion_quests in data packs and then from JSON files under the config folder. Both sources go
 * into one insertion-ordered map, which replaces the registry contents at the end. Each file is
 * parsed on its own, so a malformed file is logged and skipped while the rest still load.
 */
package com.evbero.ionquests.quest;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evbero.ionquests.IonQuests;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;

public class IonQuestLoader implements ResourceManagerReloadListener {
    public static final IonQuestLoader INSTANCE = new IonQuestLoader();
    private static final Gson GSON = new Gson();
    /**
     * This is a relative path, so it resolves against the process's working directory.
     */
    private static final Path CONFIG_QUESTS = Path.of("config", "ion-quests", "quests");

    @Override
    public void onResourceManagerReload(ResourceManager resourceManager) {
        Map<Identifier, QuestDefinition> quests = new LinkedHashMap<>();
        // Data pack files at data/<namespace>/ion_quests/<path>.json are listed with ids such as
        // foo:ion_quests/intro/a.json, which become quest ids such as foo:intro/a.
        for (Map.Entry<Identifier, Resource> entry : resourceManager.listResources("ion_quests", id -> id.getPath().endsWith(".json")).entrySet()) {
            Identifier resourceId = entry.getKey();
            Identifier questId = Identifier.fromNamespaceAndPath(
                resourceId.getNamespace(),
                trimQuestPath(resourceId.getPath()));
            try (Reader reader = entry.getValue().openAsReader()) {
                quests.put(questId, parseQuest(questId, GSON.fromJson(reader, JsonObject.class)));
            } catch (Exception exception) {
                IonQuests.LOGGER.error("Failed to load quest {}", resourceId, exception);
            }
        }
        // Config quests are read after data pack quests. On an id clash the config definition
        // replaces the data pack one but keeps the earlier position in the map.
        loadConfigQuests(quests);
        IonQuestRegistry.replace(quests);
        IonQuests.LOGGER.info("Loaded {} Ion Quests.", quests.size());
    }

    private static void loadConfigQuests(Map<Identifier, QuestDefinition> quests) {
        if (!Files.isDirectory(CONFIG_QUESTS)) {
            return;
        }

        // An error while walking the tree ends the scan and keeps whatever quests were already
        // added. Errors in a single file are caught inside loadConfigQuest and don't stop the
        // scan.
        try (Stream<Path> files = Files.walk(CONFIG_QUESTS)) {
            files.filter(Files::isRegularFile)
                .filter(path -> path.getFileName().toString().endsWith(".json"))
                .forEach(path -> loadConfigQuest(quests, path));
        } catch (Exception exception) {
            IonQuests.LOGGER.error("Failed to scan config quests in {}", CONFIG_QUESTS, exception);
        }
    }

    private static void loadConfigQuest(Map<Identifier, QuestDefinition> quests, Path path) {
        try (Reader reader = Files.newBufferedReader(path)) {
            Identifier questId = configQuestId(path);
            quests.put(questId, parseQuest(questId, GSON.fromJson(reader, JsonObject.class)));
        } catch (Exception exception) {
            IonQuests.LOGGER.error("Failed to load config quest {}", path, exception);
        }
    }

    // The first directory below the config folder is the namespace; files directly inside it use the mod namespace.
    private static Identifier configQuestId(Path path) {
        Path relative = CONFIG_QUESTS.relativize(path);
        int nameCount = relative.getNameCount();
        if (nameCount <= 1) {
            // A file directly in the folder, such as quests/intro.json, becomes ion-quests:intro.
            return Identifier.fromNamespaceAndPath("ion-quests", stripJson(relative.toString()).replace('\\', '/'));
        }

        // For bar/x/y.json, the first name bar becomes the namespace and the remaining names are
        // joined with forward slashes, which gives bar:x/y.
        String namespace = relative.getName(0).toString();
        StringBuilder questPath = new StringBuilder();
        for (int i = 1; i < nameCount; i++) {
            if (i > 1) {
                questPath.append('/');
            }
            questPath.append(relative.getName(i));
        }
        return Identifier.fromNamespaceAndPath(namespace, stripJson(questPath.toString()).replace('\\', '/'));
    }

    private static QuestDefinition parseQuest(Identifier id, JsonObject json) {
        // Missing fields fall back to defaults: chapter Getting Started, the id's short form as
        // title, an empty description, and empty dependency, task and reward lists. A field that
        // is present but has the wrong JSON type throws, and the caller then skips the whole
        // quest.
        String chapter = readString(json, "chapter", "Getting Started");
        String title = readString(json, "title", id.toShortString());
        String description = readString(json, "description", "");
        // getAsJsonArray returns null for an absent key, and the readers turn that into an empty
        // list.
        List<Identifier> dependencies = readIdentifiers(json.getAsJsonArray("dependencies"));
        List<QuestTask> tasks = readTasks(json.getAsJsonArray("tasks"));
        List<QuestReward> rewards = readRewards(json.getAsJsonArray("rewards"));
        return new QuestDefinition(id, chapter, title, description, dependencies, tasks, rewards);
    }

    private static List<Identifier> readIdentifiers(JsonArray array) {
        List<Identifier> ids = new ArrayList<>();
        if (array == null) {
            return ids;
        }
        for (JsonElement element : array) {
            ids.add(Identifier.parse(element.getAsString()));
        }
        return ids;
    }

    private static List<QuestTask> readTasks(JsonArray array) {
        List<QuestTask> tasks = new ArrayList<>();
        if (array == null) {
            return tasks;
        }
        for (JsonElement element : array) {
            JsonObject task = element.getAsJsonObject();
            // A task object with no fields becomes an item task for minecraft:air with a count of
            // 1.
            tasks.add(new QuestTask(
                readString(task, "type", "item"),
                Identifier.parse(readString(task, "item", "minecraft:air")),
                readInt(task, "count", 1)));
        }
        return tasks;
    }

    private static List<QuestReward> readRewards(JsonArray array) {
        List<QuestReward> rewards = new ArrayList<>();
        if (array == null) {
            return rewards;
        }
        for (JsonElement element : array) {
            JsonObject reward = element.getAsJsonObject();
            // A reward without a type is an experience reward of 1 point. The command stays empty
            // unless one is given.
            rewards.add(new QuestReward(
                readString(reward, "type", "xp"),
                Identifier.parse(readString(reward, "item", "minecraft:air")),
                readInt(reward, "count", 1),
                readString(reward, "command", "")));
        }
        return rewards;
    }

    private static String readString(JsonObject json, String name, String fallback) {
        return json.has(name) ? json.get(name).getAsString() : fallback;
    }

    private static int readInt(JsonObject json, String name, int fallback) {
        return json.has(name) ? json.get(name).getAsInt() : fallback;
    }

    private static String trimQuestPath(String path) {
        // Drops the ion_quests/ prefix and the .json suffix. It relies on listResources returning
        // only paths that start with that folder and end in .json.
        return path.substring("ion_quests/".length(), path.length() - ".json".length());
    }

    private static String stripJson(String path) {
        // Callers only pass names that were already filtered to end in .json.
        return path.substring(0, path.length() - ".json".length());
    }
}
