/*
 * Runs the mod as a single-player client and server in one process, with a player driven from
 * standard input. The constructor sets the dist to client and constructs IonQuestsNeoForge on a
 * fresh mod bus. It then posts the key mapping, reload listener and command registration events,
 * so the mod fills the objects this class keeps, and loads data/ once before creating the player
 * and the client. Commands the client sends come back through command(), so they run on the server
 * as this player. main hands each input line to handle and then prints and clears the player's
 * chat, so each line's output appears right after it.
 */
package example;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;

import com.evbero.ionquests.neoforge.IonQuestsNeoForge;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddServerReloadListenersEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * Example host, not part of the mod: does the loader's and the game's part for a single-player
 * world, client and server in one process, in the game directory given, and reads a player's
 * input from standard input.
 */
public final class ExampleHost {
    /**
     * Each event below is kept after it is posted, because later calls read what the mod
     * registered into it: pressKey reads the key mappings and reload() reads the listeners.
     */
    public final MinecraftServer server = new MinecraftServer();
    public final RegisterKeyMappingsEvent keys = new RegisterKeyMappingsEvent();
    public final AddServerReloadListenersEvent reloadListeners = new AddServerReloadListenersEvent();
    public final ServerPlayer player;
    public final Minecraft minecraft;
    private final Path gameDirectory;

    /**
     * Order matters here. The mod reads the dist when it is constructed (ModLoadTest shows a
     * server start loading no client class), so the dist is set first. The mod must subscribe
     * before the events are posted, and the listeners must be registered before reload() runs
     * them.
     */
    public ExampleHost(Path gameDirectory) {
        this.gameDirectory = gameDirectory;
        FMLEnvironment.setDist(Dist.CLIENT);
        IEventBus modBus = BusBuilder.builder().build();
        new IonQuestsNeoForge(modBus);
        modBus.post(keys);
        NeoForge.EVENT_BUS.post(reloadListeners);
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        reload();
        player = new ServerPlayer(server, "Player");
        // The window starts at 480 by 270. Giving the packet listener command as its callback
        // means a command the client sends, such as the book's claim entry, runs on the server as
        // this player.
        minecraft = new Minecraft(gameDirectory.toFile(), 480, 270, new ClientPacketListener(this::command));
    }

    /**
     * Runs the reload listeners on the datapack folder data/, as server start and /reload do.
     */
    public void reload() {
        // Every listener gets the same resource manager rooted at gameDirectory/data, in the order
        // that the listener map's values() returns them.
        ResourceManager data = new ResourceManager(gameDirectory.resolve("data"));
        reloadListeners.getListeners().values().forEach(listener -> listener.onResourceManagerReload(data));
    }

    /**
     * Runs a command line on the server as the player.
     */
    public void command(String line) {
        server.getCommands().performPrefixedCommand(new CommandSourceStack(server, player), line);
    }

    /**
     * Presses the quest book key (G) and runs one client tick.
     */
    public void pressKey() {
        // Clicks every mapping bound to G and then posts one client tick. The click alone opens
        // nothing, because the mod acts on it in its tick handler; ScreensTest shows that a tick
        // without a click leaves no screen open.
        keys.getMappings().stream().filter(mapping -> mapping.key == InputConstants.KEY_G).forEach(KeyMapping::click);
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    /**
     * Records what the open screen draws into a fresh recorder, with partial tick 0. It needs an
     * open screen, because screen() gives null when none is open. Callers pass (-1, -1) to keep
     * the mouse off every element.
     */
    public GuiGraphicsExtractor render(int mouseX, int mouseY) {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        minecraft.gui.screen().extractRenderState(graphics, mouseX, mouseY, 0);
        return graphics;
    }

    public static void main(String[] args) throws Exception {
        ExampleHost host = new ExampleHost(Path.of("").toAbsolutePath());
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        // Reads until end of input. Each line's exceptions are caught, so a bad line prints an
        // error and the loop goes on. For example, "levels" with no number throws
        // ArrayIndexOutOfBoundsException, and "levels x" throws NumberFormatException.
        for (String line; (line = input.readLine()) != null; ) {
            try {
                host.handle(line.strip());
            } catch (Exception exception) {
                System.out.println("Error: " + exception);
            }
            // The chat is cleared after printing, so the next line shows only the messages it
            // caused.
            for (Component message : host.player.messages) {
                System.out.println("[chat] " + message.getString());
            }
            host.player.messages.clear();
        }
    }

    private void handle(String line) {
        // The line arrives stripped and is split on single spaces, so "click 60 64" gives three
        // words. An empty line gives one empty word and reaches one of the unknown-input messages.
        String[] words = line.split(" ");
        Screen screen = minecraft.gui.screen();
        // Host actions are checked before the screen test, so they work with no screen open. Every
        // branch after the null check can use screen without testing it again.
        if (line.startsWith("/")) {
            command(line);
        } else if (line.equals("reload")) {
            reload();
        } else if (words[0].equals("levels")) {
            player.experienceLevel = Integer.parseInt(words[1]);
        } else if (words[0].equals("dimension")) {
            player.setServerLevel(new ServerLevel(server, new ResourceKey<>(Identifier.parse(words[1]))));
        } else if (line.equals("player")) {
            System.out.println("Inventory: " + player.getInventory().items + ", crafting grid: " + player.inventoryMenu.getCraftSlots().items + ", dropped: " + player.getInventory().dropped);
            System.out.println("Level " + player.experienceLevel + ", points " + player.experiencePoints + ", in " + player.level().dimension().identifier());
        } else if (words[0].equals("resize")) {
            minecraft.gui.resize(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
        } else if (line.equals("key")) {
            pressKey();
        } else if (screen == null) {
            // A lone "render" gets its own message. Any other word that reaches this branch may be
            // a screen action made while no screen is open, so the message says both.
            System.out.println(words[0].equals("render") ? "No screen is open." : "Unknown input, or no screen is open: " + line);
        } else if (words[0].equals("click") || words[0].equals("rightclick")) {
            // "click" sends button 0 and "rightclick" sends button 1, at the two given
            // coordinates.
            screen.mouseClicked(new MouseButtonEvent(Integer.parseInt(words[1]), Integer.parseInt(words[2]), words[0].equals("click") ? 0 : 1), false);
        } else if (words[0].equals("scroll")) {
            // Only the vertical amount is set, and the mouse position is passed as 0,0. "scroll
            // -1" moves the book's nodes up in ScreensTest.
            screen.mouseScrolled(0, 0, 0, Double.parseDouble(words[1]));
        } else if (words[0].equals("type")) {
            if (screen.getFocused() instanceof EditBox box) {
                // substring(5) drops the "type " prefix and keeps every later space, so "type a b"
                // sets "a b". A bare "type" is length 4 and clears the box.
                box.setValue(line.length() > 5 ? line.substring(5) : "");
            } else {
                System.out.println("No edit box is focused.");
            }
        } else if (words[0].equals("render")) {
            // Exactly two numbers after "render" set the mouse position, for example to show a
            // tooltip. Any other word count renders with the mouse at (-1, -1).
            GuiGraphicsExtractor graphics = words.length == 3 ? render(Integer.parseInt(words[1]), Integer.parseInt(words[2])) : render(-1, -1);
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            graphics.drawn.forEach(drawn -> System.out.println("  " + drawn));
        } else {
            System.out.println("Unknown input: " + line);
        }
    }
}
