/*
 * Shows a client-side form that builds one quest with one task and one reward, then saves it as
 * pretty-printed JSON under the game directory's config/ion-quests/quests folder and passes the
 * parsed definition to IonQuestRegistry. init creates the edit boxes and buttons once, and
 * updateWidgetLayout moves them whenever the window resizes or the form scrolls. Both use the same
 * row offsets that extractRenderState draws labels at, so the three must change together. The
 * taskType string, fixed at construction, picks the icon, title, target label, hint and default
 * target. saveQuest validates the ID and reward type, writes the file, and then returns to the
 * parent screen or shows an error in the footer.
 */
package com.evbero.ionquests.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.evbero.ionquests.quest.IonQuestRegistry;
import com.evbero.ionquests.quest.QuestDefinition;
import com.evbero.ionquests.quest.QuestReward;
import com.evbero.ionquests.quest.QuestTask;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class IonQuestEditorScreen extends Screen {
    /**
     * Pretty printing keeps the saved quest files readable and hand-editable.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final int PANEL_MAX_W = 560;
    private static final int PANEL_MIN_W = 330;
    private static final int PANEL_MAX_H = 382;
    private static final int HEADER_H = 28;
    private static final int FOOTER_H = 34;
    private static final int ROW_H = 20;
    private static final int FIELD_W = 210;
    private static final int LABEL_COLOR = 0xFFCAD7E8;
    private static final int MUTED_COLOR = 0xFF8FA1B6;
    private static final int ACCENT_COLOR = 0xFF7DD3FC;
    private static final int GREEN_COLOR = 0xFF46D34D;
    private static final int PANEL_COLOR = 0xF0111720;
    private static final int ROW_COLOR = 0x55374650;
    private static final int HEADER_COLOR = 0xDD475263;
    private static final int GRID_COLOR = 0x22374650;

    private final Screen parent;
    /**
     * Any value other than "xp_levels" or "visit_dimension" gets the item-task icon, labels and
     * default target, but is still written unchanged as the task's type.
     */
    private final String taskType;

    private EditBox id;
    private EditBox chapter;
    private EditBox questTitle;
    private EditBox description;
    private EditBox dependency;
    private EditBox taskItem;
    private EditBox taskCount;
    private EditBox rewardType;
    private EditBox rewardItem;
    private EditBox rewardCount;
    private EditBox rewardCommand;
    private Button saveButton;
    private Button cancelButton;

    /**
     * Pixels the form is scrolled down, kept within 0..maxScroll() by mouseScrolled; contentY
     * subtracts it, so every row and widget moves with it.
     */
    private int scrollOffset;
    /**
     * Footer message and its color; saveQuest overwrites both to report validation errors,
     * failures or success.
     */
    private String status = "Accept saves the quest JSON and updates the book immediately.";
    private int statusColor = 0xFFE6D37A;

    /**
     * Opens the editor for an item task.
     */
    public IonQuestEditorScreen(Screen parent) {
        this(parent, "item");
    }

    public IonQuestEditorScreen(Screen parent, String taskType) {
        super(Component.literal("Create Ion Quest"));
        this.parent = parent;
        this.taskType = taskType;
    }

    @Override
    protected void init() {
        // Widgets are created here with the same geometry that updateWidgetLayout recomputes, so a
        // later layout pass only moves them and keeps their text.
        int panelW = panelWidth();
        int fieldW = fieldWidth(panelW);
        int x = fieldX(panelW, fieldW);
        int y = contentY();

        id = field(x, y, fieldW, "modpack:getting_started", "modpack:getting_started");
        y += ROW_H;
        chapter = field(x, y, fieldW, "Getting Started", "Getting Started");
        y += ROW_H;
        questTitle = field(x, y, fieldW, "First Quest", "First Quest");
        y += ROW_H;
        description = field(x, y, fieldW, "Collect the requested item.", "Collect the requested item.");
        y += ROW_H;
        // The dependency starts empty, so a new quest has no prerequisite unless one is typed.
        dependency = field(x, y, fieldW, "optional:previous_quest", "");

        // The task rows start 134 px below the first row, 22 px under the "Task" group header that
        // extractRenderState draws at +112; the reward rows use +214 against the header at +192.
        y = contentY() + 134;
        taskItem = field(x, y, fieldW, targetHint(), defaultTarget());
        y += ROW_H;
        taskCount = field(x, y, fieldW, "1", "1");

        y = contentY() + 214;
        rewardType = field(x, y, fieldW, "item, xp, command", "item");
        y += ROW_H;
        rewardItem = field(x, y, fieldW, "minecraft:bread", "minecraft:bread");
        y += ROW_H;
        rewardCount = field(x, y, fieldW, "3", "3");
        y += ROW_H;
        rewardCommand = field(x, y, fieldW, "give @s minecraft:emerald 1", "");

        // Buttons start at 0,0 and get their real position from updateWidgetLayout at the end of
        // init.
        saveButton = Button.builder(Component.literal("Accept"), button -> saveQuest())
                .bounds(0, 0, 76, 20)
                .build();
        cancelButton = Button.builder(Component.literal("Cancel"), button -> minecraft.gui.setScreen(parent))
                .bounds(0, 0, 76, 20)
                .build();

        addRenderableWidget(saveButton);
        addRenderableWidget(cancelButton);

        updateWidgetLayout();
    }

    /**
     * Creates, prefills and registers one edit box; it sits 2 px above the row's y and is 16 px
     * tall so its text lines up with the label drawn at y + 2.
     */
    private EditBox field(int x, int y, int w, String hint, String value) {
        EditBox box = new EditBox(font, x, y - 2, w, 16, Component.literal(hint));
        box.setMaxLength(256);
        box.setHint(Component.literal(hint));
        box.setValue(value);
        addRenderableWidget(box);
        return box;
    }

    /**
     * Draws the backdrop, panel, header, group bars, row labels, footer and scrollbar, then calls
     * super last so the registered edit boxes and buttons are drawn on top of the panel.
     */
    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float tickProgress) {
        drawBackground(graphics);

        int panelW = panelWidth();
        int panelH = panelHeight();
        int left = panelLeft(panelW);
        int top = panelTop(panelH);
        int fieldW = fieldWidth(panelW);
        int labelX = left + 24;
        int valueX = fieldX(panelW, fieldW);

        panel(graphics, left, top, panelW, panelH, PANEL_COLOR);
        graphics.fill(left, top, left + panelW, top + HEADER_H, HEADER_COLOR);
        graphics.item(taskIcon(), left + 7, top + 6);
        graphics.text(font, Component.literal("Create " + taskTitle()), left + 29, top + 9, 0xFFFFFF77);
        graphics.text(font, Component.literal("x"), left + panelW - 15, top + 9, 0xFFFFFFFF);

        int contentTop = contentY();
        drawGroup(graphics, left + 10, contentTop - 19, panelW - 20, "Quest");
        int y = contentTop;
        row(graphics, labelX, valueX, y, fieldW, "ID", false);
        y += ROW_H;
        row(graphics, labelX, valueX, y, fieldW, "Chapter", true);
        y += ROW_H;
        row(graphics, labelX, valueX, y, fieldW, "Title", false);
        y += ROW_H;
        row(graphics, labelX, valueX, y, fieldW, "Description", true);
        y += ROW_H;
        row(graphics, labelX, valueX, y, fieldW, "Dependency", false);

        drawGroup(graphics, left + 10, contentTop + 112, panelW - 20, "Task");
        y = contentTop + 134;
        row(graphics, labelX, valueX, y, fieldW, targetLabel(), false);
        y += ROW_H;
        row(graphics, labelX, valueX, y, fieldW, "Count", true);
        // The strip sits at +178, between the Count row at +154 and the Reward header at +192.
        drawTaskTypeStrip(graphics, left + 18, contentTop + 178, panelW - 36);

        drawGroup(graphics, left + 10, contentTop + 192, panelW - 20, "Reward");
        y = contentTop + 214;
        row(graphics, labelX, valueX, y, fieldW, "Type", false);
        y += ROW_H;
        row(graphics, labelX, valueX, y, fieldW, "Item", true);
        y += ROW_H;
        row(graphics, labelX, valueX, y, fieldW, "Count", false);
        y += ROW_H;
        row(graphics, labelX, valueX, y, fieldW, "Command", true);

        drawFooter(graphics, left, top, panelW, panelH);
        drawScrollbar(graphics, left, top, panelW, panelH);

        super.extractRenderState(graphics, mouseX, mouseY, tickProgress);
    }

    /**
     * Fills the screen, lays a 1 px grid every 8 px over it, then darkens everything with a
     * translucent black layer.
     */
    private void drawBackground(GuiGraphicsExtractor graphics) {
        graphics.fill(0, 0, width, height, 0xC8172029);
        for (int x = 0; x < width; x += 8) {
            graphics.fill(x, 0, x + 1, height, GRID_COLOR);
        }
        for (int y = 0; y < height; y += 8) {
            graphics.fill(0, y, width, y + 1, GRID_COLOR);
        }
        graphics.fill(0, 0, width, height, 0x66000000);
    }

    private void drawGroup(GuiGraphicsExtractor graphics, int x, int y, int w, String label) {
        graphics.fill(x, y, x + w, y + 16, 0xCC475263);
        graphics.text(font, Component.literal("v " + label), x + 7, y + 5, 0xFFAAFF6A);
    }

    /**
     * Shaded rows alternate with plain ones for striping; the thin vertical line just left of
     * valueX separates label from field.
     */
    private void row(GuiGraphicsExtractor graphics, int labelX, int valueX, int y, int fieldW, String label, boolean shaded) {
        if (shaded) {
            graphics.fill(labelX - 8, y - 3, valueX + fieldW + 4, y + 15, ROW_COLOR);
        }
        graphics.text(font, Component.literal(label), labelX, y + 2, LABEL_COLOR);
        graphics.fill(valueX - 5, y - 3, valueX - 4, y + 15, 0x88475569);
    }

    private void drawTaskTypeStrip(GuiGraphicsExtractor graphics, int x, int y, int w) {
        graphics.text(font, Component.literal("Task type"), x, y + 3, MUTED_COLOR);
        int pillX = x + 72;
        // The pill width follows the strip width but stays between 96 and 126 px; with w = 150 it
        // is max(96, 74) = 96.
        int pillW = Math.min(126, Math.max(96, w - 76));
        graphics.fill(pillX, y - 2, pillX + pillW, y + 16, 0x66111827);
        graphics.outline(pillX, y - 2, pillW, 18, 0x88475569);
        graphics.item(taskIcon(), pillX + 4, y - 3);
        graphics.text(font, Component.literal(taskTitle()), pillX + 23, y + 3, ACCENT_COLOR);
    }

    private void drawFooter(GuiGraphicsExtractor graphics, int left, int top, int panelW, int panelH) {
        int footerY = top + panelH - FOOTER_H;
        graphics.fill(left, footerY, left + panelW, footerY + 1, 0xAA000000);
        graphics.fill(left, footerY + 1, left + panelW, top + panelH, 0xDD0B1118);
        graphics.text(font, Component.literal(status), left + 12, footerY + 8, statusColor);
        // The save-path hint appears only on wide panels, where it fits beside the buttons.
        if (panelW > 460) {
            graphics.text(font, Component.literal("config/ion-quests/quests/..."), left + 12, footerY + 21, MUTED_COLOR);
        }
    }

    /**
     * Draws nothing when the whole form fits; otherwise the thumb's size follows the visible share
     * of contentHeight and its position follows scrollOffset / maxScroll. With panelH 180 the
     * track is 110 px, visible height 102, so the thumb is max(18, 110*102/312) = 35 px and
     * travels 75 px over the 210 px scroll range.
     */
    private void drawScrollbar(GuiGraphicsExtractor graphics, int left, int top, int panelW, int panelH) {
        int max = maxScroll();
        if (max == 0) {
            return;
        }

        int trackX = left + panelW - 7;
        int trackTop = top + HEADER_H + 4;
        int trackBottom = top + panelH - FOOTER_H - 4;
        int trackH = Math.max(1, trackBottom - trackTop);
        int thumbH = Math.max(18, trackH * visibleContentHeight() / contentHeight());
        int thumbY = trackTop + (trackH - thumbH) * scrollOffset / max;
        graphics.fill(trackX, trackTop, trackX + 3, trackBottom, 0x66111827);
        graphics.fill(trackX - 1, thumbY, trackX + 4, thumbY + thumbH, 0xCC7DD3FC);
    }

    /**
     * Recomputes every widget's position from the current window size and scrollOffset; it must
     * mirror the offsets used in init and extractRenderState, or fields drift away from their
     * labels.
     */
    private void updateWidgetLayout() {
        int panelW = panelWidth();
        int fieldW = fieldWidth(panelW);
        int valueX = fieldX(panelW, fieldW);
        int y = contentY();

        place(id, valueX, y, fieldW);
        y += ROW_H;
        place(chapter, valueX, y, fieldW);
        y += ROW_H;
        place(questTitle, valueX, y, fieldW);
        y += ROW_H;
        place(description, valueX, y, fieldW);
        y += ROW_H;
        place(dependency, valueX, y, fieldW);

        y = contentY() + 134;
        place(taskItem, valueX, y, fieldW);
        y += ROW_H;
        place(taskCount, valueX, y, fieldW);

        y = contentY() + 214;
        place(rewardType, valueX, y, fieldW);
        y += ROW_H;
        place(rewardItem, valueX, y, fieldW);
        y += ROW_H;
        place(rewardCount, valueX, y, fieldW);
        y += ROW_H;
        place(rewardCommand, valueX, y, fieldW);

        int panelH = panelHeight();
        int left = panelLeft(panelW);
        int top = panelTop(panelH);
        // The buttons are 7 px above the panel bottom and are not shifted by scrollOffset, so they
        // stay in the footer while the form scrolls.
        int buttonY = top + panelH - 27;
        place(saveButton, left + panelW - 164, buttonY, 76, 20);
        place(cancelButton, left + panelW - 84, buttonY, 76, 20);
    }

    @Override
    protected void repositionElements() {
        // A resize keeps the fields and what was typed; only the layout follows the window.
        updateWidgetLayout();
    }

    /**
     * Keeps the same 2 px upward offset and 16 px height that field() used at creation.
     */
    private void place(EditBox box, int x, int y, int w) {
        place(box, x, y - 2, w, 16);
    }

    private void place(AbstractWidget widget, int x, int y, int w, int h) {
        widget.setX(x);
        widget.setY(y);
        widget.setWidth(w);
        widget.setHeight(h);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        int maxScroll = maxScroll();
        if (maxScroll == 0) {
            return super.mouseScrolled(mouseX, mouseY, horizontalAmount, verticalAmount);
        }

        // Each wheel notch moves 18 px, clamped to 0..maxScroll; scrolling down gives a negative
        // amount, so from 0 one notch gives 0 - (-18) = 18.
        int next = Math.max(0, Math.min(maxScroll, scrollOffset - (int) Math.round(verticalAmount * 18)));
        // At either end the event is still consumed, but no relayout happens.
        if (next == scrollOffset) {
            return true;
        }

        scrollOffset = next;
        updateWidgetLayout();
        return true;
    }

    /**
     * The window width minus a 14 px margin per side, clamped to 330..560; a 400 px window gives
     * 372.
     */
    private int panelWidth() {
        return Math.min(PANEL_MAX_W, Math.max(PANEL_MIN_W, width - 28));
    }

    /**
     * The window height minus 16, clamped to 180..382, so short windows get a panel that may
     * extend past the screen edges.
     */
    private int panelHeight() {
        return Math.min(PANEL_MAX_H, Math.max(180, height - 16));
    }

    private int panelLeft(int panelW) {
        return (width - panelW) / 2;
    }

    private int panelTop(int panelH) {
        return (height - panelH) / 2;
    }

    /**
     * The first row sits 32 px below the header, moved up by the scroll offset.
     */
    private int contentY() {
        return panelTop(panelHeight()) + HEADER_H + 32 - scrollOffset;
    }

    /**
     * Takes up to 210 px but leaves 170 px for labels, never going below 122; with panelW 372 it
     * is min(210, 202) = 202.
     */
    private int fieldWidth(int panelW) {
        return Math.max(122, Math.min(FIELD_W, panelW - 170));
    }

    /**
     * Right-aligns the fields with a 22 px margin, which leaves room for the scrollbar track at
     * panelW - 7.
     */
    private int fieldX(int panelW, int fieldW) {
        return panelLeft(panelW) + panelW - fieldW - 22;
    }

    /**
     * Fixed height of the scrollable form in pixels; maxScroll and the thumb size depend on it, so
     * it must grow if rows are added below the reward group.
     */
    private int contentHeight() {
        return 312;
    }

    private int visibleContentHeight() {
        // The panel height left after header, footer and 16 px padding; a 382 px panel shows 304
        // px, giving a max scroll of 8.
        return Math.max(1, panelHeight() - HEADER_H - FOOTER_H - 16);
    }

    private int maxScroll() {
        return Math.max(0, contentHeight() - visibleContentHeight());
    }

    private ItemStack taskIcon() {
        return switch (taskType) {
            case "xp_levels" -> new ItemStack(Items.EXPERIENCE_BOTTLE);
            case "visit_dimension" -> new ItemStack(Items.ENDER_EYE);
            default -> new ItemStack(Items.DIAMOND);
        };
    }

    private String taskTitle() {
        return switch (taskType) {
            case "xp_levels" -> "XP Levels Task";
            case "visit_dimension" -> "Dimension Task";
            default -> "Item Task";
        };
    }

    /**
     * Fills the panel, then draws light top and left edges and dark right and bottom edges for a
     * raised look.
     */
    private void panel(GuiGraphicsExtractor graphics, int x, int y, int w, int h, int color) {
        graphics.fill(x, y, x + w, y + h, color);
        graphics.fill(x, y, x + w, y + 1, 0x66FFFFFF);
        graphics.fill(x, y, x + 1, y + h, 0x66FFFFFF);
        graphics.fill(x + w - 1, y, x + w, y + h, 0xCC000000);
        graphics.fill(x, y + h - 1, x + w, y + h, 0xCC000000);
    }

    /**
     * Only the ID and reward type are checked up front; blank text fields fall back to defaults,
     * and counts that are not numbers become 1.
     */
    private void saveQuest() {
        // tryParse returns null on a malformed ID, so the form can report it instead of throwing.
        Identifier questId = Identifier.tryParse(id.getValue().trim());
        if (questId == null) {
            status = "Quest ID must look like namespace:path.";
            statusColor = 0xFFFF8A8A;
            return;
        }

        // Lower-casing with Locale.ROOT lets "Item" or "XP" pass and keeps the stored type
        // lower-case whatever the system locale.
        String reward = rewardType.getValue().trim().toLowerCase(Locale.ROOT);
        if (!reward.equals("item") && !reward.equals("xp") && !reward.equals("command")) {
            status = "Reward type must be item, xp, or command.";
            statusColor = 0xFFFF8A8A;
            return;
        }

        JsonObject root = new JsonObject();
        root.addProperty("chapter", fallback(chapter.getValue(), "Getting Started"));
        // A blank title falls back to the ID's short form.
        root.addProperty("title", fallback(questTitle.getValue(), questId.toShortString()));
        // Description and command are stored as typed, without trimming or a fallback.
        root.addProperty("description", description.getValue());

        JsonArray dependencies = new JsonArray();
        String dependencyValue = dependency.getValue().trim();
        if (!dependencyValue.isBlank()) {
            dependencies.add(dependencyValue);
        }
        root.add("dependencies", dependencies);

        JsonArray tasks = new JsonArray();
        JsonObject task = new JsonObject();
        task.addProperty("type", taskType);
        task.addProperty("item", fallback(taskItem.getValue(), defaultTarget()));
        // Counts below 1 are raised to 1, so "0" or "-5" are saved as 1.
        task.addProperty("count", parsePositiveInt(taskCount.getValue(), 1));
        tasks.add(task);
        root.add("tasks", tasks);

        JsonArray rewards = new JsonArray();
        JsonObject rewardJson = new JsonObject();
        rewardJson.addProperty("type", reward);
        // A blank reward item is written as minecraft:air, even for xp and command rewards.
        rewardJson.addProperty("item", fallback(rewardItem.getValue(), "minecraft:air"));
        rewardJson.addProperty("count", parsePositiveInt(rewardCount.getValue(), 1));
        rewardJson.addProperty("command", rewardCommand.getValue());
        rewards.add(rewardJson);
        root.add("rewards", rewards);

        try {
            // The definition is built before the file is written, so a dependency or item ID that
            // does not parse shows its error and writes nothing.
            QuestDefinition definition = toQuestDefinition(questId);
            // For modpack:getting_started this is
            // config/ion-quests/quests/modpack/getting_started.json, and missing folders are
            // created first.
            Path path = questPath(questId);
            Files.createDirectories(path.getParent());
            Files.writeString(path, GSON.toJson(root));
            // The registry is updated only after the file write succeeds, so a failed write leaves
            // the in-memory quests unchanged.
            IonQuestRegistry.put(definition);
            status = "Saved " + questId + ".";
            statusColor = 0xFF86EFAC;
            // On success the screen closes, so the "Saved" status is seen only if minecraft is
            // null and the screen stays open.
            if (minecraft != null) {
                minecraft.gui.setScreen(parent);
            }
        } catch (Exception exception) {
            status = "Failed to save quest: " + exception.getMessage();
            statusColor = 0xFFFF8A8A;
        }
    }

    /**
     * Rebuilds the same quest as saveQuest's JSON from the same fields and fallbacks; the two must
     * stay in step, or the file and the registry would disagree. Identifier.parse throws on a
     * malformed dependency or item ID, which saveQuest catches and shows before anything is
     * written.
     */
    private QuestDefinition toQuestDefinition(Identifier questId) {
        List<Identifier> dependencies = new ArrayList<>();
        String dependencyValue = dependency.getValue().trim();
        if (!dependencyValue.isBlank()) {
            dependencies.add(Identifier.parse(dependencyValue));
        }

        List<QuestTask> tasks = List.of(new QuestTask(
                taskType,
                Identifier.parse(fallback(taskItem.getValue(), defaultTarget())),
                parsePositiveInt(taskCount.getValue(), 1)
        ));
        List<QuestReward> rewards = List.of(new QuestReward(
                rewardType.getValue().trim().toLowerCase(Locale.ROOT),
                Identifier.parse(fallback(rewardItem.getValue(), "minecraft:air")),
                parsePositiveInt(rewardCount.getValue(), 1),
                rewardCommand.getValue()
        ));
        return new QuestDefinition(
                questId,
                fallback(chapter.getValue(), "Getting Started"),
                fallback(questTitle.getValue(), questId.toShortString()),
                description.getValue(),
                dependencies,
                tasks,
                rewards
        );
    }

    private Path questPath(Identifier questId) {
        Path root = Minecraft.getInstance().gameDirectory.toPath()
                .resolve("config")
                .resolve("ion-quests")
                .resolve("quests");
        // Each "/" in the path becomes a folder, so quests:a/b is stored as quests/a/b.json.
        String[] parts = questId.getPath().split("/");
        Path path = root.resolve(questId.getNamespace());
        for (String part : parts) {
            path = path.resolve(part);
        }
        // Appends .json to the last segment rather than adding a new path level.
        return path.resolveSibling(path.getFileName() + ".json");
    }

    /**
     * Blank or null input gives the default; anything else is returned trimmed.
     */
    private static String fallback(String value, String fallback) {
        return value == null || value.isBlank() ? fallback : value.trim();
    }

    /**
     * Non-numeric text, such as "abc", returns the fallback, while a parsed value below 1 is
     * raised to 1 instead.
     */
    private static int parsePositiveInt(String value, int fallback) {
        try {
            return Math.max(1, Integer.parseInt(value.trim()));
        } catch (NumberFormatException exception) {
            return fallback;
        }
    }

    /**
     * Placeholder text shown in the target field while it is empty.
     */
    private String targetHint() {
        return switch (taskType) {
            case "visit_dimension" -> "minecraft:overworld";
            case "xp_levels" -> "ignored for XP quests";
            default -> "minecraft:oak_log";
        };
    }

    /**
     * Prefills the target field and replaces it on save when it is left blank.
     */
    private String defaultTarget() {
        return switch (taskType) {
            case "visit_dimension" -> "minecraft:overworld";
            case "xp_levels" -> "minecraft:experience";
            default -> "minecraft:oak_log";
        };
    }

    private String targetLabel() {
        return switch (taskType) {
            case "visit_dimension" -> "Dimension";
            case "xp_levels" -> "Levels";
            default -> "Item";
        };
    }

    /**
     * Returning false keeps the game running while the editor is open.
     */
    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
