/*
 * Checks both ways the mod starts. On the client host, the mod logs its load message exactly once
 * and registers the G key, the quest reload listener and the command. On a dedicated server, a
 * separate child-first class loader constructs the mod, and afterwards none of the listed client
 * classes has been loaded through it.
 */
package com.evbero.ionquests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.evbero.ionquests.neoforge.IonQuestsNeoForge;
import com.evbero.ionquests.quest.IonQuestLoader;

import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

class ModLoadTest extends HostFixture {
    @Test
    void clientLoadRegistersKeyTickReloadAndCommands() {
        // A limit of -1 keeps trailing empty pieces, so the piece count minus one is the number of
        // matches. For example, "x Ion Quests loaded.\n" splits into 2 pieces, which is 1 match.
        assertEquals(1, START_LOG.split("Ion Quests loaded\\.", -1).length - 1, START_LOG);
        KeyMapping key = HOST.keys.getMappings().getFirst();
        // 71 is InputConstants.KEY_G.
        assertEquals(List.of(71, "key.ion-quests.open_quest_book"), List.of(key.key, key.name));
        assertSame(IonQuestLoader.INSTANCE, HOST.reloadListeners.getListeners().get(Identifier.parse("ion-quests:quests")));
        assertEquals(List.of("Ion Quests: 0/0 completed. Use /ionquests list."), run("/ionquests"));
    }

    @Test
    void dedicatedServerLoadsNoClientClass() throws Exception {
        // A fresh copy of the mod and stand-ins, whose FMLEnvironment starts as a dedicated server.
        URL classes = IonQuestsNeoForge.class.getProtectionDomain().getCodeSource().getLocation();
        try (Isolated loader = new Isolated(classes)) {
            IEventBus modBus = BusBuilder.builder().build();
            loader.loadClass(IonQuestsNeoForge.class.getName()).getConstructor(IEventBus.class).newInstance(modBus);
            // findLoadedClass only sees classes this loader defined, so null means the class was
            // never loaded through it.
            assertNotNull(loader.loaded("com.evbero.ionquests.IonQuests"));
            for (String client : List.of("com.evbero.ionquests.neoforge.IonQuestsNeoForgeClient", "com.evbero.ionquests.client.IonQuestsClient", "net.minecraft.client.KeyMapping")) {
                assertNull(loader.loaded(client), client);
            }
        }
    }

    /**
     * Child-first loader: it defines its own copy of every class it finds under the given location
     * and only asks the parent for the rest. Those copies, FMLEnvironment included, start with
     * fresh static state, so the client dist set by the shared host does not carry over.
     */
    private static final class Isolated extends URLClassLoader {
        Isolated(URL classes) {
            super(new URL[] {classes}, Isolated.class.getClassLoader());
        }

        Class<?> loaded(String name) {
            return findLoadedClass(name);
        }

        @Override
        protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            // The per-name lock keeps two threads from defining the same class twice.
            synchronized (getClassLoadingLock(name)) {
                Class<?> loaded = findLoadedClass(name);
                if (loaded != null) {
                    return loaded;
                }
                try {
                    return findClass(name);
                } catch (ClassNotFoundException notHere) {
                    // Classes missing from the location, such as JUnit, come from the parent.
                    return super.loadClass(name, resolve);
                }
            }
        }
    }
}
