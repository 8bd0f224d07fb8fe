/*
 * Drives the quest book and the quest editor through clicks, scrolls, typing and recorded draws,
 * in the host's 480 by 270 window. Coordinates are screen pixels, and each render line reads "kind
 * x,y value". Tests check what is drawn, which screen is open and what the registry holds after an
 * action. For edits, they also check the JSON file written under config/ion-quests/quests.
 */
package com.evbero.ionquests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.evbero.ionquests.client.IonQuestEditorScreen;
import com.evbero.ionquests.client.IonQuestScreen;
import com.evbero.ionquests.quest.IonQuestRegistry;
import com.evbero.ionquests.quest.QuestDefinition;

import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

class ScreensTest extends HostFixture {
    /**
     * b lives in config so that the book's unlink, link and delete actions can rewrite it and
     * remove it.
     */
    private static final String B_FILE = "config/ion-quests/quests/mp/b.json";

    private static QuestDefinition quest(String id) {
        return IonQuestRegistry.get(Identifier.parse(id)).orElse(null);
    }

    /**
     * Opens the book, opens the task-type popup at (190,250), and picks the entry at (150,195).
     * The editor that entry opens saves an item task.
     */
    private static void openEditor() {
        HOST.pressKey();
        click(190, 250, 0);
        click(150, 195, 0);
    }

    @Test
    void questBookKeyOpensTheBookOnTheNextTick() {
        // A tick with no key click opens nothing. The book appears only on the tick after
        // pressKey's click.
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        assertNull(screen());
        HOST.pressKey();
        assertInstanceOf(IonQuestScreen.class, screen());
    }

    @Test
    void bookShowsHintOrNodesByDepthWithTooltipSelectionPanAndClose() throws Exception {
        HOST.pressKey();
        // The hint is centred at x 240, half the 480-pixel width.
        assertTrue(render(-1, -1).contains("centered 240,54 No quests loaded yet."));

        write("data/mp/ion_quests/a.json", "{'title': 'A', 'chapter': 'One', 'tasks': [{'item': 'minecraft:diamond', 'count': 2}],"
            + " 'rewards': [{'type': 'item', 'item': 'minecraft:bread', 'count': 3}]}");
        write("data/mp/ion_quests/b.json", "{'title': 'B', 'dependencies': ['mp:a']}");
        write("data/mp/ion_quests/c.json", "{'title': 'A quest with a long title', 'dependencies': ['mp:b', 'mp:missing']}");
        write("data/mp/ion_quests/d.json", "{'title': 'D'}");
        HOST.reload();
        String drawn = render(60, 64);
        // Columns follow dependency depth, 96 pixels apart: A at 64, B at 160 and C at 256. The
        // missing dependency does not stop C from being placed. D has no dependencies and takes
        // the next row, at y 151. A node's icon is its first task's item, or a book when it has no
        // tasks, and long titles are cut with "...". The tooltip for the mouse at (60,64) starts
        // 20 pixels right and below, at (80,84).
        for (String node : List.of("item 56,60 minecraft:diamond", "centered 64,89 A", "item 152,60 minecraft:book", "centered 160,89 B",
            "centered 256,89 A quest wit...", "centered 64,151 D", "text 80,84 A", "text 80,97 One", "text 80,114 Collect 2x minecraft:diamond",
            "text 80,127 Reward: 3x minecraft:bread")) {
            assertTrue(drawn.contains(node), node + " in\n" + drawn);
        }

        click(60, 64, 0);
        assertTrue(render(-1, -1).contains("Selected: A"));
        // Scrolling by -1 moves every node up 24 pixels, so A's title goes from y 89 to y 65.
        screen().mouseScrolled(0, 0, 0, -1);
        assertTrue(render(-1, -1).contains("centered 64,65 A"));
        click(290, 250, 0);
        assertNull(screen());
    }

    @Test
    void nodeMenuClaimsLinksUnlinksAndDeletes() throws Exception {
        write("data/mp/ion_quests/a.json", "{}");
        write(B_FILE, "{'dependencies': ['mp:a']}");
        HOST.reload();
        HOST.pressKey();
        click(60, 64, 0);
        // With A selected, a right click on B opens its menu, which offers to unlink the selected
        // quest because B depends on it. Opened at (148,56), the menu's entries sit at y 80
        // (claim), 100 (unlink) and 120 (delete).
        click(148, 56, 1);
        assertTrue(render(-1, -1).contains("Unlink Selected"));
        click(100, 100, 0);
        assertEquals(List.of(), quest("mp:b").dependencies());
        assertTrue(read(B_FILE).contains("\"dependencies\":[]"));

        // Unlinked, b stands below a.
        click(52, 118, 1);
        // A is still selected, so this entry adds mp:a back to B's dependencies and rewrites the
        // file.
        click(20, 160, 0);
        assertEquals(List.of(Identifier.parse("mp:a")), quest("mp:b").dependencies());
        assertTrue(read(B_FILE).contains("\"dependencies\":[\"mp:a\"]"));

        click(148, 56, 1);
        click(100, 80, 0);
        // The claim goes through the client's connection as a command, so the refusal arrives as
        // chat.
        assertEquals(List.of("Quest is locked by dependencies."), messages());
        click(148, 56, 1);
        click(100, 120, 0);
        assertNull(quest("mp:b"));
        assertFalse(Files.exists(GAME.resolve(B_FILE)));
    }

    @Test
    void createOpensTaskTypePopupWhichPicksAnEditorOrClosesOnAClickOutside() {
        HOST.pressKey();
        click(190, 250, 0);
        // XP Levels shows in the popup, and a left click outside it closes the popup.
        assertTrue(render(-1, -1).contains("text 161,212 XP Levels"));
        click(10, 10, 0);
        assertFalse(render(-1, -1).contains("XP Levels"));
        // A right click on empty space opens the popup at that point, and the entry at (250,190)
        // opens the XP Levels editor.
        click(300, 150, 1);
        click(250, 190, 0);
        assertInstanceOf(IonQuestEditorScreen.class, screen());
        assertTrue(render(-1, -1).contains("Create XP Levels Task"));
    }

    @Test
    void editorRefusesBadInputThenSavesAQuestThatReloadsUnderItsId() throws Exception {
        openEditor();
        // The ID field starts at modpack:getting_started. "Bad ID" is refused on save with the
        // message shown.
        assertTrue(render(-1, -1).contains("text 238,70 modpack:getting_started"));
        type(240, 72, "Bad ID");
        click(340, 245, 0);
        assertTrue(render(-1, -1).contains("Quest ID must look like namespace:path."));

        type(240, 72, "mp:ch1/wood");
        // The field at y 112 is cleared, and the saved title falls back to the id.
        type(240, 112, "");
        // A resize keeps what was typed.
        HOST.minecraft.gui.resize(640, 360);
        HOST.minecraft.gui.resize(480, 270);
        // Scrolling by -3 moves the form so that the lower fields come into the 270-pixel view.
        screen().mouseScrolled(0, 0, 0, -3);
        assertTrue(render(-1, -1).contains("text 38,16 ID"));
        type(240, 170, "abc");
        type(240, 234, "gold");
        click(340, 245, 0);
        // An unknown reward type is refused. " XP " with spaces and capitals is accepted and saved
        // as "xp".
        assertTrue(render(-1, -1).contains("Reward type must be item, xp, or command."));
        type(240, 234, " XP ");
        type(240, 274, "0");
        click(340, 245, 0);

        assertInstanceOf(IonQuestScreen.class, screen());
        assertTrue(render(-1, -1).contains("centered 64,89 mp:ch1/wood"));
        assertEquals("{'chapter':'GettingStarted','title':'mp:ch1/wood','description':'Collecttherequesteditem.','dependencies':[],"
            .replace('\'', '"') + "\"tasks\":[{\"type\":\"item\",\"item\":\"minecraft:oak_log\",\"count\":1}],"
            + "\"rewards\":[{\"type\":\"xp\",\"item\":\"minecraft:bread\",\"count\":1,\"command\":\"\"}]}",
            read("config/ion-quests/quests/mp/ch1/wood.json"));
        QuestDefinition saved = quest("mp:ch1/wood");
        // The reload reads the written file back and must yield an equal definition, so the saved
        // JSON round-trips.
        HOST.reload();
        assertEquals(saved, quest("mp:ch1/wood"));
    }

    @Test
    void editorCancelWritesNothing() {
        openEditor();
        // Cancel is at (420,245). It returns to the book without creating config/ or adding a
        // quest.
        click(420, 245, 0);
        assertInstanceOf(IonQuestScreen.class, screen());
        assertFalse(render(-1, -1).contains("Add Quest Task"));
        assertFalse(Files.exists(GAME.resolve("config")));
        assertEquals(0, IonQuestRegistry.size());
    }
}
