/*
 * Client-side wiring, reached only when the mod loads on a client distribution. After client setup
 * it registers the quest book key on the mod bus and calls the client handler once per client
 * tick, after that tick has run.
 */
package com.evbero.ionquests.neoforge;

import com.evbero.ionquests.client.IonQuestsClient;

import net.minecraft.client.Minecraft;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;

public final class IonQuestsNeoForgeClient {
    private IonQuestsNeoForgeClient() {
    }

    public static void register(IEventBus modBus) {
        IonQuestsClient.initClient();
        modBus.addListener(IonQuestsNeoForgeClient::registerKeyMappings);
        NeoForge.EVENT_BUS.addListener(IonQuestsNeoForgeClient::onClientTick);
    }

    private static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(IonQuestsClient.questBookKey);
    }

    private static void onClientTick(ClientTickEvent.Post event) {
        IonQuestsClient.onEndClientTick(Minecraft.getInstance());
    }
}
