/*
 * Gives the mod tests one shared host and a clean world for each test. A static initialiser builds
 * the single ExampleHost in the working directory and keeps its start-up log in START_LOG for
 * ModLoadTest. Because statics of this abstract class are initialised once per class loader, every
 * subclass drives the same host, player and command storage. emptyWorld deletes data/ and config/,
 * reloads so the registry empties, and resets the screen, the stored progress and the player's
 * state. The static helpers run commands, collect chat, click, type and render, all against that
 * shared host.
 */
package com.evbero.ionquests;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeEach;

import example.ExampleHost;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * Starts the example host once, in the test working directory (under target/) as the game
 * directory, and gives each test an empty world: no data/, no config/, a fresh player.
 */
abstract class HostFixture {
    static final Path GAME = Path.of("").toAbsolutePath();
    static final String START_LOG;
    static final ExampleHost HOST;
    static final ServerPlayer PLAYER;
    /** The player's progress in command storage. */
    static final Identifier STORAGE;

    static {
        // A lambda can only capture effectively final locals, so the host comes out of the
        // captured action through a one-element array.
        ExampleHost[] host = new ExampleHost[1];
        START_LOG = captureLog(() -> host[0] = new ExampleHost(GAME));
        HOST = host[0];
        PLAYER = HOST.player;
        // Progress is stored per player under ion-quests:players/<uuid>, and CommandsTest reads
        // the same key.
        STORAGE = Identifier.fromNamespaceAndPath("ion-quests", "players/" + PLAYER.getUUID());
    }

    @BeforeEach
    void emptyWorld() throws IOException {
        for (String folder : List.of("data", "config")) {
            if (Files.exists(GAME.resolve(folder))) {
                try (Stream<Path> files = Files.walk(GAME.resolve(folder))) {
                    // Walking lists a folder before its contents, so the list is sorted in reverse
                    // to delete files before their folders. Files.delete fails on a folder that is
                    // not empty.
                    for (Path file : files.sorted(Comparator.reverseOrder()).toList()) {
                        Files.delete(file);
                    }
                }
            }
        }
        // The reload runs after the deletion so the quest registry ends up empty. Without it, a
        // previous test's quests would remain.
        HOST.reload();
        HOST.minecraft.gui.setScreen(null);
        HOST.server.getCommandStorage().set(STORAGE, new CompoundTag());
        PLAYER.getInventory().items.clear();
        PLAYER.getInventory().dropped.clear();
        PLAYER.inventoryMenu.getCraftSlots().items.clear();
        PLAYER.experienceLevel = 0;
        PLAYER.experiencePoints = 0;
        PLAYER.setServerLevel(new ServerLevel(HOST.server, new ResourceKey<>(Identifier.parse("overworld"))));
        PLAYER.messages.clear();
    }

    /**
     * What the action logs (SLF4J writes to System.err).
     */
    static String captureLog(Runnable action) {
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The original stream is put back in finally, so a throwing action does not leave
        // System.err redirected for later tests.
        System.setErr(new PrintStream(out, true));
        try {
            action.run();
        } finally {
            System.setErr(err);
        }
        return out.toString();
    }

    /**
     * Writes a file under the game directory; ' stands for " in the text.
     */
    static void write(String path, String text) throws IOException {
        Files.createDirectories(GAME.resolve(path).getParent());
        Files.writeString(GAME.resolve(path), text.replace('\'', '"'));
    }

    static String read(String path) throws IOException {
        // Every whitespace character is removed, including spaces inside JSON strings. "Getting
        // Started" therefore reads as "GettingStarted", as ScreensTest expects.
        return Files.readString(GAME.resolve(path)).replaceAll("\\s", "");
    }

    /**
     * Runs a command as the player and returns the messages received.
     */
    static List<String> run(String command) {
        HOST.command(command);
        return messages();
    }

    static List<String> messages() {
        List<String> received = PLAYER.messages.stream().map(Component::getString).toList();
        // The messages are cleared after reading, so each call returns only those received since
        // the previous one.
        PLAYER.messages.clear();
        return received;
    }

    static Screen screen() {
        return HOST.minecraft.gui.screen();
    }

    static void click(int x, int y, int button) {
        screen().mouseClicked(new MouseButtonEvent(x, y, button), false);
    }

    static void type(int x, int y, String text) {
        // The left click focuses the field under the point. The cast then throws
        // ClassCastException if the click focused something other than an edit box.
        click(x, y, 0);
        ((EditBox) screen().getFocused()).setValue(text);
    }

    /**
     * One line per text or item drawn: "kind x,y value".
     */
    static String render(int mouseX, int mouseY) {
        // The lines are joined with newlines, so tests can look for a whole "kind x,y value" entry
        // with contains.
        return HOST.render(mouseX, mouseY).drawn.stream().map(Object::toString).collect(Collectors.joining("\n"));
    }
}
