/*
 * Exercises the /ionquests command through the example host: the summary, the list states, claim
 * refusals and rewards, dropping rewards that do not fit, stored progress, the three task kinds
 * and a source with no player. Each test starts from HostFixture's empty world, writes quest JSON
 * under data/ and reloads. It then runs commands as the player and compares the chat lines they
 * return. Progress is read directly from command storage at STORAGE, as the list under
 * "completed".
 */
package com.evbero.ionquests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.evbero.ionquests.quest.QuestProgress;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

class CommandsTest extends HostFixture {
    /**
     * A reset store has no "completed" key; getListOrEmpty turns that into an empty list, so
     * stored() gives [].
     */
    private static List<String> stored() {
        ListTag list = HOST.server.getCommandStorage().get(STORAGE).getListOrEmpty("completed");
        return java.util.stream.IntStream.range(0, list.size()).mapToObj(i -> list.getStringOr(i, "")).toList();
    }

    /**
     * a_start has no dependencies. b_next needs a_start and two oak logs. Its rewards run in
     * order: bread with count 0, which still gives one bread as a later assertion shows, then 20
     * XP points, then a give command.
     */
    private static void quests() throws Exception {
        write("data/mp/ion_quests/a_start.json", "{'title': 'Start'}");
        write("data/mp/ion_quests/b_next.json", "{'title': 'Next', 'dependencies': ['mp:a_start'],"
            + " 'tasks': [{'type': 'item', 'item': 'minecraft:oak_log', 'count': 2}],"
            + " 'rewards': [{'type': 'item', 'item': 'minecraft:bread', 'count': 0}, {'type': 'xp', 'count': 20},"
            + " {'type': 'command', 'command': '/give @s minecraft:emerald 2'}]}");
        HOST.reload();
    }

    @Test
    void summaryCountsCompletedOfAllQuests() throws Exception {
        quests();
        // The total counts every loaded quest, not only the unlocked ones.
        assertEquals(List.of("Ion Quests: 0/2 completed. Use /ionquests list."), run("/ionquests"));
        run("/ionquests claim mp:a_start");
        assertEquals(List.of("Ion Quests: 1/2 completed. Use /ionquests list."), run("/ionquests"));
    }

    @Test
    void listShowsEachStateInLoadOrderAndDoneBeforeLocked() throws Exception {
        quests();
        assertEquals(List.of("Ion Quests", "[Ready] mp:a_start - Start", "[Locked] mp:b_next - Next"), run("/ionquests list"));
        // Progress is reset, and b_next is then completed directly, bypassing claim's checks. Done
        // must still win over Locked even though a_start is not completed.
        HOST.server.getCommandStorage().set(STORAGE, new CompoundTag());
        QuestProgress.load(PLAYER).complete(Identifier.parse("mp:b_next"));
        assertEquals(List.of("Ion Quests", "[Ready] mp:a_start - Start", "[Done] mp:b_next - Next"), run("/ionquests list"));
    }

    @Test
    void claimRefusesWithoutGrantingAndThenGrantsRewardsInOrder() throws Exception {
        quests();
        // Each refusal must change nothing. The checks after it show that the one log is still in
        // the inventory and that only a_start is stored.
        assertEquals(List.of("Unknown quest: mp:missing"), run("/ionquests claim mp:missing"));
        assertEquals(List.of("Quest is locked by dependencies."), run("/ionquests claim mp:b_next"));
        assertEquals(List.of("Completed quest: Start"), run("/ionquests claim mp:a_start"));
        assertEquals(List.of("Quest already completed: Start"), run("/ionquests claim mp:a_start"));
        PLAYER.getInventory().add(new ItemStack(Items.OAK_LOG, 1));
        assertEquals(List.of("Quest tasks are not complete yet."), run("/ionquests claim mp:b_next"));
        assertEquals("[1 minecraft:oak_log]", PLAYER.getInventory().items.toString());
        assertEquals(List.of("mp:a_start"), stored());

        // The second log lies in the crafting grid.
        PLAYER.inventoryMenu.getCraftSlots().items.add(new ItemStack(Items.OAK_LOG, 1));
        // The client's connection is used here, with no slash. The command goes through the packet
        // listener into the host's command method and reaches the same handler.
        HOST.minecraft.getConnection().sendCommand("ionquests claim mp:b_next");
        assertEquals(List.of("Completed quest: Next"), messages());
        // The task counted the log in the crafting grid as well as the one in the inventory. The
        // inventory log is still there, and the rewards follow it in order.
        assertEquals("[1 minecraft:oak_log, 1 minecraft:bread, 2 minecraft:emerald]", PLAYER.getInventory().items.toString());
        // 20 points from level 0: 7 points reach level 1 and 9 more reach level 2, so 20 - 7 - 9
        // leaves 4 points.
        assertEquals(List.of(2, 4), List.of(PLAYER.experienceLevel, PLAYER.experiencePoints));
        assertEquals(List.of("mp:a_start", "mp:b_next"), stored());
    }

    @Test
    void anItemRewardThatDoesNotFitIsDropped() throws Exception {
        write("data/mp/ion_quests/bread.json", "{'rewards': [{'type': 'item', 'item': 'minecraft:bread', 'count': 3}]}");
        HOST.reload();
        // 2304 logs is 36 slots of 64, so the inventory has no room and the 3 bread end up in
        // dropped.
        run("/give @s minecraft:oak_log 2304");
        assertEquals(List.of("Completed quest: mp:bread"), run("/ionquests claim mp:bread"));
        assertEquals("[3 minecraft:bread]", PLAYER.getInventory().dropped.toString());
    }

    @Test
    void progressIsStoredSortedAndASecondCompletionIsNotWritten() {
        QuestProgress progress = QuestProgress.load(PLAYER);
        progress.complete(Identifier.parse("mp:z"));
        progress.complete(Identifier.parse("mp:a"));
        assertEquals(List.of("mp:a", "mp:z"), stored());
        // The storage is wiped, but the progress object still records mp:a. The repeat completion
        // returns false and writes nothing back.
        HOST.server.getCommandStorage().set(STORAGE, new CompoundTag());
        assertFalse(progress.complete(Identifier.parse("mp:a")));
        assertEquals(List.of(), stored());
    }

    @Test
    void levelDimensionAndUnknownTasks() throws Exception {
        // An xp_levels task passes at a level of count or more, so it fails at 4 and passes at 5.
        // visit_dimension takes the dimension from the "item" field, and the unknown type "kill"
        // never completes, even with count 0.
        write("data/mp/ion_quests/levels.json", "{'tasks': [{'type': 'xp_levels', 'count': 5}]}");
        write("data/mp/ion_quests/nether.json", "{'tasks': [{'type': 'visit_dimension', 'item': 'minecraft:the_nether'}]}");
        write("data/mp/ion_quests/odd.json", "{'tasks': [{'type': 'kill', 'count': 0}]}");
        HOST.reload();
        PLAYER.experienceLevel = 4;
        assertEquals(List.of("Quest tasks are not complete yet."), run("/ionquests claim mp:levels"));
        PLAYER.experienceLevel = 5;
        assertEquals(List.of("Completed quest: mp:levels"), run("/ionquests claim mp:levels"));
        assertEquals(List.of("Quest tasks are not complete yet."), run("/ionquests claim mp:nether"));
        // "the_nether" has no namespace, yet the task's minecraft:the_nether counts as reached.
        PLAYER.setServerLevel(new ServerLevel(HOST.server, new ResourceKey<>(Identifier.parse("the_nether"))));
        assertEquals(List.of("Completed quest: mp:nether"), run("/ionquests claim mp:nether"));
        assertEquals(List.of("Quest tasks are not complete yet."), run("/ionquests claim mp:odd"));
    }

    @Test
    void commandsNeedAPlayer() throws Exception {
        quests();
        // The server's own source has no player. The refusal goes to the log, which is captured
        // from System.err, and nothing is stored.
        String log = captureLog(() -> HOST.server.getCommands().performPrefixedCommand(HOST.server.createCommandSourceStack(), "ionquests claim mp:a_start"));
        assertTrue(log.contains("A player is required"), log);
        assertEquals(List.of(), stored());
    }
}
