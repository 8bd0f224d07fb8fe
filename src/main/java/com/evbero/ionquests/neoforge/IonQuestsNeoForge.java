/*
 * Mod entry point that runs common setup and registers client hooks only on the client
 * distribution. It also attaches the quest data reload listener and the command registration to
 * the game event bus. The reload listener rebuilds the quest registry whenever server data is
 * loaded or reloaded, and the commands read from that registry.
 */
package com.evbero.ionquests.neoforge;

import com.evbero.ionquests.IonQuests;
import com.evbero.ionquests.command.IonQuestCommands;
import com.evbero.ionquests.quest.IonQuestLoader;

import net.minecraft.resources.Identifier;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddServerReloadListenersEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@Mod("ion-quests")
public final class IonQuestsNeoForge {
    public IonQuestsNeoForge(IEventBus modBus) {
        IonQuests.init();
        if (FMLEnvironment.getDist() == Dist.CLIENT) {
            IonQuestsNeoForgeClient.register(modBus);
        }
        NeoForge.EVENT_BUS.addListener(this::addReloadListeners);
        NeoForge.EVENT_BUS.addListener(this::registerCommands);
    }

    private void addReloadListeners(AddServerReloadListenersEvent event) {
        // This id names the loader among the server's reload listeners; the loader itself decides
        // which files it reads.
        event.addListener(Identifier.fromNamespaceAndPath("ion-quests", "quests"), IonQuestLoader.INSTANCE);
    }

    private void registerCommands(RegisterCommandsEvent event) {
        IonQuestCommands.register(event.getDispatcher());
    }
}
