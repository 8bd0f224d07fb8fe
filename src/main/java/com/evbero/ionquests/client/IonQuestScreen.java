/*
 * Draws the quest registry as a scrollable node graph and lets the player select, link, unlink,
 * claim and delete quests from it. Each frame, buildNodes lays quests out in dependency columns.
 * Links, nodes, hint text and a hover tooltip are drawn before the widgets, and the two popups are
 * drawn last. Clicks go first to whichever popup is open, since both popups share popupX and
 * popupY and opening one closes the other. Edits rebuild the QuestDefinition, store it in
 * IonQuestRegistry and rewrite its JSON file under the game's config directory.
 */
package com.evbero.ionquests.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.evbero.ionquests.IonQuests;
import com.evbero.ionquests.quest.IonQuestRegistry;
import com.evbero.ionquests.quest.QuestDefinition;
import com.evbero.ionquests.quest.QuestReward;
import com.evbero.ionquests.quest.QuestTask;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class IonQuestScreen extends Screen  {
   private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
   private static final int NODE = 32;
   private static final int NODE_GAP_X = 96;
   private static final int NODE_GAP_Y = 62;
   private static final int TOP_Y = 52;
   private static final int TASK_POPUP_W = 214;
   private static final int TASK_POPUP_H = 82;
   private static final int TASK_POPUP_ROW_H = 19;
   private static final int QUEST_MENU_W = 154;
   private static final int QUEST_MENU_H = 96;
   private static final int QUEST_MENU_ROW_H = 19;
   private static final int CYAN = -14821144;
   private static final int GREEN = -12135603;
   private static final int MUTED = -5589823;
   private static final int YELLOW = -665746;
   private static final int PANEL = -300869593;
   private static final int GRID = 574047824;
   /**
    * Row order here is the order shown in the popup and tested by hoveredTaskType. The id is
    * passed to IonQuestEditorScreen, and the third string names the row's icon item.
    */
   private static final TaskType[] TASK_TYPES = new TaskType[]{
      new TaskType("item", "Item Task", "minecraft:diamond"),
      new TaskType("xp_levels", "XP Levels", "minecraft:experience_bottle"),
      new TaskType("visit_dimension", "Dimension Visit", "minecraft:ender_eye")
   };
   /**
    * The quest picked with a left click; it becomes the parent when the context menu links or
    * unlinks.
    */
   private QuestDefinition selected;
   /**
    * The quest whose context menu is open. drawNodes compares it by identity, so updateQuest swaps
    * in the rebuilt instance.
    */
   private QuestDefinition menuQuest;
   private boolean taskTypePopupOpen;
   private boolean questMenuOpen;
   /**
    * Top-left corner of whichever popup is open; both popups share it.
    */
   private int popupX;
   private int popupY;
   /**
    * Scroll offset added to every node position and to the grid phase; mouseScrolled changes
    * viewY.
    */
   private int viewX;
   private int viewY;

   public IonQuestScreen() {
      super(Component.literal("Ion Quests"));
   }

   @Override
   protected void init() {
      // The Create popup is anchored above the buttons. With height 240, buttonY is 210 and the
      // popup is requested at y 148, which openTaskTypePopup moves up 12 and clamps to 136.
      int buttonY = this.height - 30;
      this.addRenderableWidget(
         Button.builder(Component.literal("Create"), button -> this.openTaskTypePopup(this.width / 2, buttonY - 62))
            .bounds(this.width / 2 - 86, buttonY, 80, 20)
            .build()
      );
      this.addRenderableWidget(
         Button.builder(Component.literal("Close"), button -> this.onClose())
            .bounds(this.width / 2 + 6, buttonY, 80, 20)
            .build()
      );
   }

   public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float tickProgress) {
      // Order matters: the graph is drawn before super so the buttons sit on top of it, and the
      // popups come after super so they cover the buttons.
      this.extractTransparentBackground(graphics);
      this.drawBackground(graphics);
      graphics.centeredText(this.font, this.title, this.width / 2, 20, -1);
      // With no quests the graph, hint and context menu are skipped, but the task popup is still
      // drawn because Create or a right click can open it.
      if (IonQuestRegistry.size() == 0) {
         graphics.centeredText(this.font, Component.literal("No quests loaded yet."), this.width / 2, 54, MUTED);
         graphics.centeredText(this.font, Component.literal("Use Create to add one; it appears immediately."), this.width / 2, 70, CYAN);
         super.extractRenderState(graphics, mouseX, mouseY, tickProgress);
         this.drawTaskTypePopup(graphics, mouseX, mouseY);
      } else {
         Map<Identifier, NodePos> nodes = this.buildNodes();
         this.drawLinks(graphics, nodes);
         this.drawNodes(graphics, nodes, mouseX, mouseY);
         this.drawSelectedHint(graphics);
         this.drawHoverTooltip(graphics, nodes, mouseX, mouseY);
         super.extractRenderState(graphics, mouseX, mouseY, tickProgress);
         this.drawTaskTypePopup(graphics, mouseX, mouseY);
         this.drawQuestContextMenu(graphics, mouseX, mouseY);
      }
   }

   private void drawBackground(GuiGraphicsExtractor graphics) {
      graphics.fill(0, 0, this.width, this.height, -938008535);

      // floorMod keeps the first grid line in 0..7 even for a negative offset, so the grid scrolls
      // with the nodes; e.g. viewY -20 starts the horizontal lines at y 4.
      for (int x = Math.floorMod(this.viewX, 8); x < this.width; x += 8) {
         graphics.fill(x, 0, x + 1, this.height, GRID);
      }

      for (int y = Math.floorMod(this.viewY, 8); y < this.height; y += 8) {
         graphics.fill(0, y, this.width, y + 1, GRID);
      }
   }

   private Map<Identifier, NodePos> buildNodes() {
      List<QuestDefinition> quests = this.quests();
      Map<Identifier, Integer> columns = new LinkedHashMap<>();
      Map<Integer, Integer> rows = new LinkedHashMap<>();

      // Columns are assigned in registry order, so a dependency's column only counts if it appears
      // earlier in the list.
      for (QuestDefinition quest : quests) {
         columns.put(quest.id(), this.columnFor(quest, columns));
      }

      Map<Identifier, NodePos> nodes = new LinkedHashMap<>();
      // Keeps a 120 px margin. For example, width 400 gives graphW 280 and maxColumns 2, so a
      // quest computed for column 3 is drawn in column 1.
      int graphW = Math.max(NODE_GAP_X, this.width - 120);
      int maxColumns = Math.max(1, graphW / NODE_GAP_X);

      for (QuestDefinition quest : quests) {
         // Columns past the screen are clamped into the last one. Rows count quests per column in
         // list order, so clamped quests stack below that column's own quests.
         int col = Math.min(columns.getOrDefault(quest.id(), 0), maxColumns - 1);
         int row = rows.getOrDefault(col, 0);
         rows.put(col, row + 1);
         // The 48 px left margin and TOP_Y place column 0, row 0; the view offset is added so all
         // nodes scroll together.
         int x = 48 + this.viewX + col * NODE_GAP_X;
         int y = TOP_Y + this.viewY + row * NODE_GAP_Y;
         nodes.put(quest.id(), new NodePos(quest, x, y));
      }

      return nodes;
   }

   // A quest sits one column to the right of its deepest already-placed dependency.
   private int columnFor(QuestDefinition quest, Map<Identifier, Integer> columns) {
      // A dependency missing from columns counts as column 0, so the quest still goes to column 1.
      // Example: A has no dependencies (0), B depends on A (1), and C depends on A and B, giving
      // max(1, 2) = 2.
      int column = 0;

      for (Identifier dependency : quest.dependencies()) {
         column = Math.max(column, columns.getOrDefault(dependency, 0) + 1);
      }

      return column;
   }

   private void drawLinks(GuiGraphicsExtractor graphics, Map<Identifier, NodePos> nodes) {
      for (NodePos child : nodes.values()) {
         for (Identifier dependency : child.quest.dependencies()) {
            NodePos parent = nodes.get(dependency);
            if (parent != null) {
               // Each link runs between node centres (16 is half of NODE) as an elbow: horizontal
               // to the midpoint x, vertical to the child's row, then horizontal to the child.
               // Dependencies with no node are skipped.
               int x1 = parent.x + 16;
               int y1 = parent.y + 16;
               int x2 = child.x + 16;
               int y2 = child.y + 16;
               int midX = (x1 + x2) / 2;
               this.line(graphics, x1, y1, midX, y1, -867773619);
               this.line(graphics, midX, y1, midX, y2, -867773619);
               this.line(graphics, midX, y2, x2, y2, -867773619);
            }
         }
      }
   }

   private void line(GuiGraphicsExtractor graphics, int x1, int y1, int x2, int y2, int color) {
      // Handles only horizontal or vertical segments. Each is two pixels thick, and the +1 on the
      // far end includes the last pixel.
      if (x1 == x2) {
         graphics.fill(x1 - 1, Math.min(y1, y2), x1 + 1, Math.max(y1, y2) + 1, color);
      } else {
         graphics.fill(Math.min(x1, x2), y1 - 1, Math.max(x1, x2) + 1, y1 + 1, color);
      }
   }

   private void drawNodes(GuiGraphicsExtractor graphics, Map<Identifier, NodePos> nodes, int mouseX, int mouseY) {
      for (NodePos node : nodes.values()) {
         boolean hovered = this.overNode(node, mouseX, mouseY);
         boolean active = node.quest == this.selected || node.quest == this.menuQuest;
         // The selected quest and the quest with the open menu both get the highlight border,
         // which takes precedence over hover.
         int border = active ? YELLOW : (hovered ? CYAN : -7035976);
         // The two overlapping fills form a square with each corner cut by 4 px.
         graphics.fill(node.x + 4, node.y, node.x + NODE - 4, node.y + NODE, PANEL);
         graphics.fill(node.x, node.y + 4, node.x + NODE, node.y + NODE - 4, PANEL);
         graphics.outline(node.x + 3, node.y + 3, 26, 26, border);
         graphics.item(this.icon(node.quest), node.x + 8, node.y + 8);
         graphics.centeredText(this.font, Component.literal(trim(node.quest.title(), 14)), node.x + 16, node.y + NODE + 5, active ? -1 : MUTED);
      }
   }

   private void drawSelectedHint(GuiGraphicsExtractor graphics) {
      if (this.selected == null) {
         graphics.text(this.font, Component.literal("Left-click a node to select it. Right-click another node to link or delete."), 10, this.height - 48, MUTED);
      } else {
         graphics.text(this.font, Component.literal("Selected: " + trim(this.selected.title(), 34)), 10, this.height - 48, YELLOW);
         graphics.text(this.font, Component.literal("Right-click a node to link/unlink from selected."), 10, this.height - 36, MUTED);
      }
   }

   /**
    * Hidden while either popup is open so it does not cover the popup rows.
    */
   private void drawHoverTooltip(GuiGraphicsExtractor graphics, Map<Identifier, NodePos> nodes, int mouseX, int mouseY) {
      if (this.taskTypePopupOpen || this.questMenuOpen) {
         return;
      }

      NodePos node = this.hoveredNode(nodes, mouseX, mouseY);
      if (node == null) {
         return;
      }

      int w = 188;
      // The panel shifts left or up to stay on screen; 82 leaves the 72 px panel a 10 px bottom
      // margin.
      int x = Math.min(this.width - w - 8, mouseX + 12);
      int y = Math.min(this.height - 82, mouseY + 12);
      this.panel(graphics, x, y, w, 72, -233760736);
      graphics.text(this.font, Component.literal(trim(node.quest.title(), 28)), x + 8, y + 8, -1);
      graphics.text(this.font, Component.literal(node.quest.chapter()), x + 8, y + 21, CYAN);
      graphics.text(this.font, Component.literal(taskSummary(node.quest)), x + 8, y + 38, -1710101);
      graphics.text(this.font, Component.literal(rewardSummary(node.quest)), x + 8, y + 51, YELLOW);
   }

   @Override
   public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
      int mouseX = (int)event.x();
      int mouseY = (int)event.y();
      // Any click while the task popup is open is consumed. A row opens the editor for that task
      // type; a click anywhere else just closes the popup.
      if (this.taskTypePopupOpen) {
         TaskType taskType = this.hoveredTaskType(mouseX, mouseY);
         if (taskType == null) {
            this.taskTypePopupOpen = false;
            return true;
         }

         this.taskTypePopupOpen = false;
         this.minecraft.gui.setScreen(new IonQuestEditorScreen(this, taskType.id()));
         return true;
      } else if (this.questMenuOpen) {
         // Rows are 0 Claim, 1 Link/Unlink and 2 Delete, as drawn in drawQuestContextMenu. The
         // link row acts only when a selected quest differs from the menu quest; otherwise the
         // click reaches the last branch and only closes the menu.
         if (this.overQuestMenuRow(mouseX, mouseY, 0)) {
            this.claim(this.menuQuest);
            this.questMenuOpen = false;
         } else if (this.overQuestMenuRow(mouseX, mouseY, 1) && this.selected != null && this.menuQuest != null && this.selected != this.menuQuest) {
            this.toggleLink(this.selected, this.menuQuest);
            this.questMenuOpen = false;
         } else if (this.overQuestMenuRow(mouseX, mouseY, 2)) {
            this.deleteQuest(this.menuQuest);
            this.questMenuOpen = false;
         } else {
            this.questMenuOpen = false;
         }

         return true;
      } else {
         // Layout is rebuilt with the same viewY as the last frame, so hit-testing matches what
         // was drawn. Button 1 is the right button: on a node it opens the context menu, and on
         // empty space it opens the task popup.
         NodePos node = this.hoveredNode(this.buildNodes(), mouseX, mouseY);
         if (event.button() == 1 && node != null) {
            this.openQuestContextMenu(node.quest, mouseX, mouseY);
            return true;
         } else if (event.button() == 1) {
            this.openTaskTypePopup(mouseX, mouseY);
            return true;
         } else if (node != null) {
            this.selected = node.quest;
            return true;
         } else {
            return super.mouseClicked(event, doubleClick);
         }
      }
   }

   @Override
   public boolean mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
      // One scroll step of 1.0 moves the graph 24 px; a positive amount moves nodes down.
      this.viewY += (int)Math.round(verticalAmount * 24.0);
      return true;
   }

   @Override
   public boolean isPauseScreen() {
      return false;
   }

   /**
    * Returns the registry's own List when it is one, avoiding a copy; otherwise it copies in the
    * collection's iteration order.
    */
   private List<QuestDefinition> quests() {
      Collection<QuestDefinition> all = IonQuestRegistry.all();
      if (all instanceof List<QuestDefinition> list) {
         return list;
      } else {
         return new ArrayList<>(all);
      }
   }

   /**
    * When nodes overlap, the first in layout order wins.
    */
   private NodePos hoveredNode(Map<Identifier, NodePos> nodes, int mouseX, int mouseY) {
      for (NodePos node : nodes.values()) {
         if (this.overNode(node, mouseX, mouseY)) {
            return node;
         }
      }

      return null;
   }

   private boolean overNode(NodePos node, int mouseX, int mouseY) {
      return mouseX >= node.x && mouseX < node.x + NODE && mouseY >= node.y && mouseY < node.y + NODE;
   }

   /**
    * Claiming goes to the server as a command carrying the quest id; without a connection nothing
    * happens.
    */
   private void claim(QuestDefinition quest) {
      if (quest != null && this.minecraft != null && this.minecraft.getConnection() != null) {
         this.minecraft.getConnection().sendCommand("ionquests claim " + quest.id());
      }
   }

   private void toggleLink(QuestDefinition parent, QuestDefinition child) {
      // Works on a copy. If parent is already a dependency it is removed (unlink); otherwise it is
      // appended (link).
      List<Identifier> dependencies = new ArrayList<>(child.dependencies());
      if (dependencies.remove(parent.id())) {
         this.updateQuest(child, dependencies);
      } else {
         dependencies.add(parent.id());
         this.updateQuest(child, dependencies);
      }
   }

   private void updateQuest(QuestDefinition quest, List<Identifier> dependencies) {
      QuestDefinition updated = new QuestDefinition(
         quest.id(),
         quest.chapter(),
         quest.title(),
         quest.description(),
         dependencies,
         quest.tasks(),
         quest.rewards()
      );
      // The registry entry changes first so the graph redraws at once; the file write follows and
      // logs on failure. The selected and menu references are replaced because drawNodes compares
      // quests by identity.
      IonQuestRegistry.put(updated);
      this.writeQuest(updated);
      if (this.selected != null && this.selected.id().equals(updated.id())) {
         this.selected = updated;
      }

      if (this.menuQuest != null && this.menuQuest.id().equals(updated.id())) {
         this.menuQuest = updated;
      }
   }

   private void deleteQuest(QuestDefinition quest) {
      if (quest != null) {
         try {
            // A failed file delete is logged, but the quest is still dropped from the registry.
            Files.deleteIfExists(this.questPath(quest.id()));
         } catch (IOException e) {
            IonQuests.LOGGER.error("Failed to delete quest file for {}", quest.id(), e);
         }

         IonQuestRegistry.remove(quest.id());
         if (this.selected != null && this.selected.id().equals(quest.id())) {
            this.selected = null;
         }

         // Cleared unconditionally, since the menu closes after a delete.
         this.menuQuest = null;
      }
   }

   private void writeQuest(QuestDefinition quest) {
      try {
         Path path = this.questPath(quest.id());
         // Creates the namespace and subfolders so a nested path can be written.
         Files.createDirectories(path.getParent());
         Files.writeString(path, GSON.toJson(this.toJson(quest)));
      } catch (IOException e) {
         IonQuests.LOGGER.error("Failed to write quest {}", quest.id(), e);
      }
   }

   private JsonObject toJson(QuestDefinition quest) {
      // The quest id is not written here; it is carried by the file path from questPath.
      JsonObject root = new JsonObject();
      root.addProperty("chapter", quest.chapter());
      root.addProperty("title", quest.title());
      root.addProperty("description", quest.description());
      JsonArray dependencies = new JsonArray();
      quest.dependencies().forEach(id -> dependencies.add(id.toString()));
      root.add("dependencies", dependencies);
      JsonArray tasks = new JsonArray();

      for (QuestTask questTask : quest.tasks()) {
         JsonObject task = new JsonObject();
         task.addProperty("type", questTask.type());
         task.addProperty("item", questTask.item().toString());
         task.addProperty("count", questTask.count());
         tasks.add(task);
      }

      root.add("tasks", tasks);
      JsonArray rewards = new JsonArray();

      for (QuestReward questReward : quest.rewards()) {
         JsonObject reward = new JsonObject();
         reward.addProperty("type", questReward.type());
         reward.addProperty("item", questReward.item().toString());
         reward.addProperty("count", questReward.count());
         reward.addProperty("command", questReward.command());
         rewards.add(reward);
      }

      root.add("rewards", rewards);
      return root;
   }

   private Path questPath(Identifier questId) {
      // Path segments of the id become subdirectories: example:ch1/start maps to
      // config/ion-quests/quests/example/ch1/start.json under the game directory.
      Path root = Minecraft.getInstance().gameDirectory.toPath().resolve("config").resolve("ion-quests").resolve("quests");
      String[] parts = questId.getPath().split("/");
      Path path = root.resolve(questId.getNamespace());

      for (String part : parts) {
         path = path.resolve(part);
      }

      return path.resolveSibling(path.getFileName() + ".json");
   }

   private void openQuestContextMenu(QuestDefinition quest, int mouseX, int mouseY) {
      this.menuQuest = quest;
      // Centres the menu on the cursor (77 is half of QUEST_MENU_W) and keeps a 4 px margin from
      // every screen edge.
      this.popupX = Math.max(4, Math.min(mouseX - 77, this.width - QUEST_MENU_W - 4));
      this.popupY = Math.max(4, Math.min(mouseY - 8, this.height - QUEST_MENU_H - 4));
      this.questMenuOpen = true;
      this.taskTypePopupOpen = false;
   }

   private void drawQuestContextMenu(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
      if (this.questMenuOpen && this.menuQuest != null) {
         this.panel(graphics, this.popupX, this.popupY, QUEST_MENU_W, QUEST_MENU_H, -233760736);
         graphics.fill(this.popupX, this.popupY, this.popupX + QUEST_MENU_W, this.popupY + 20, -582528413);
         graphics.text(this.font, Component.literal(trim(this.menuQuest.title(), 18)), this.popupX + 8, this.popupY + 7, -137);
         // Rows are drawn at popupY + 27 + row * 19, with the highlight starting 3 px above, which
         // matches the hit area in overQuestMenuRow.
         this.drawMenuRow(graphics, mouseX, mouseY, 0, "Claim", -1710101);
         this.drawMenuRow(
            graphics,
            mouseX,
            mouseY,
            1,
            this.linkMenuText(),
            this.selected != null && this.selected != this.menuQuest ? CYAN : MUTED
         );
         this.drawMenuRow(graphics, mouseX, mouseY, 2, "Delete Quest", -30070);
      }
   }

   private String linkMenuText() {
      if (this.selected == null || this.menuQuest == null || this.selected == this.menuQuest) {
         return "Select a parent first";
      } else {
         // The label shows what toggleLink will do: Unlink when the selected quest is already a
         // dependency of the menu quest.
         return this.menuQuest.dependencies().contains(this.selected.id()) ? "Unlink Selected" : "Link From Selected";
      }
   }

   private void drawMenuRow(GuiGraphicsExtractor graphics, int mouseX, int mouseY, int row, String text, int color) {
      int y = this.popupY + 27 + row * QUEST_MENU_ROW_H;
      if (this.overQuestMenuRow(mouseX, mouseY, row)) {
         graphics.fill(this.popupX + 5, y - 3, this.popupX + QUEST_MENU_W - 6, y + 15, 1429685840);
      }

      graphics.text(this.font, Component.literal(text), this.popupX + 10, y, color);
   }

   private boolean overQuestMenuRow(int mouseX, int mouseY, int row) {
      // The hit area starts 3 px above the row text to line up with drawMenuRow's highlight, and
      // is false whenever the menu is closed.
      int y = this.popupY + 24 + row * QUEST_MENU_ROW_H;
      return this.questMenuOpen
         && mouseX >= this.popupX + 5
         && mouseX < this.popupX + QUEST_MENU_W - 6
         && mouseY >= y
         && mouseY < y + QUEST_MENU_ROW_H;
   }

   private void openTaskTypePopup(int mouseX, int mouseY) {
      // 107 is half of TASK_POPUP_W, so the popup centres on the cursor and is clamped 4 px inside
      // the screen.
      this.popupX = Math.max(4, Math.min(mouseX - 107, this.width - TASK_POPUP_W - 4));
      this.popupY = Math.max(4, Math.min(mouseY - 12, this.height - TASK_POPUP_H - 4));
      this.taskTypePopupOpen = true;
      this.questMenuOpen = false;
   }

   private void drawTaskTypePopup(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
      if (this.taskTypePopupOpen) {
         this.panel(graphics, this.popupX, this.popupY, TASK_POPUP_W, TASK_POPUP_H, -233760736);
         graphics.fill(this.popupX, this.popupY, this.popupX + TASK_POPUP_W, this.popupY + 20, -582528413);
         graphics.text(this.font, Component.literal("Add Quest Task"), this.popupX + 8, this.popupY + 7, -137);

         for (int i = 0; i < TASK_TYPES.length; i++) {
            TaskType taskType = TASK_TYPES[i];
            int x = this.popupX + 8;
            int y = this.popupY + 27 + i * TASK_POPUP_ROW_H;
            // This hit rectangle must stay identical to the one in hoveredTaskType, or a click
            // would pick a different row from the highlighted one.
            boolean hovered = mouseX >= x - 3 && mouseX < x + TASK_POPUP_W - 16 && mouseY >= y - 2 && mouseY < y + 15;
            if (hovered) {
               graphics.fill(x - 4, y - 3, x + TASK_POPUP_W - 15, y + 15, 1429685840);
            }

            graphics.item(icon(taskType.iconId()), x, y - 4);
            graphics.text(this.font, Component.literal(taskType.label()), x + 20, y, hovered ? CYAN : -1710101);
         }
      }
   }

   private TaskType hoveredTaskType(int mouseX, int mouseY) {
      if (!this.taskTypePopupOpen) {
         return null;
      } else {
         for (int i = 0; i < TASK_TYPES.length; i++) {
            int x = this.popupX + 8;
            int y = this.popupY + 27 + i * TASK_POPUP_ROW_H;
            if (mouseX >= x - 3 && mouseX < x + TASK_POPUP_W - 16 && mouseY >= y - 2 && mouseY < y + 15) {
               return TASK_TYPES[i];
            }
         }

         return null;
      }
   }

   private ItemStack icon(QuestDefinition quest) {
      // The node icon is the item of the first task; a null or air result, or no tasks at all,
      // gives a book.
      if (!quest.tasks().isEmpty()) {
         Item item = BuiltInRegistries.ITEM.getValue(quest.tasks().getFirst().item());
         if (item != null && item != Items.AIR) {
            return new ItemStack(item);
         }
      }

      return new ItemStack(Items.BOOK);
   }

   private ItemStack icon(String itemId) {
      // An unparsable id, or a null or air item, falls back to a book.
      Identifier id = Identifier.tryParse(itemId);
      if (id != null) {
         Item item = BuiltInRegistries.ITEM.getValue(id);
         if (item != null && item != Items.AIR) {
            return new ItemStack(item);
         }
      }

      return new ItemStack(Items.BOOK);
   }

   private static String taskSummary(QuestDefinition quest) {
      if (quest.tasks().isEmpty()) {
         return "No tasks";
      } else {
         return quest.tasks().getFirst().describe();
      }
   }

   private static String rewardSummary(QuestDefinition quest) {
      if (quest.rewards().isEmpty()) {
         return "No rewards";
      } else {
         return "Reward: " + quest.rewards().getFirst().describe();
      }
   }

   private void panel(GuiGraphicsExtractor graphics, int x, int y, int w, int h, int color) {
      graphics.fill(x, y, x + w, y + h, color);
      graphics.fill(x, y, x + w, y + 1, 1728053247);
      graphics.fill(x, y, x + 1, y + h, 1728053247);
      graphics.fill(x + w - 1, y, x + w, y + h, -872415232);
      graphics.fill(x, y + h - 1, x + w, y + h, -872415232);
   }

   /**
    * Over-long text keeps max - 3 characters plus "...": "Hello world quest" with max 14 becomes
    * "Hello world...". Null gives an empty string.
    */
   private static String trim(String value, int max) {
      if (value == null) {
         return "";
      } else {
         String trimmed = value.trim();
         return trimmed.length() <= max ? trimmed : trimmed.substring(0, Math.max(0, max - 3)) + "...";
      }
   }

   /**
    * The top-left screen corner of a quest node for the current frame.
    */
   private record NodePos(QuestDefinition quest, int x, int y) {
   }

   private record TaskType(String id, String label, String iconId) {
   }
}
