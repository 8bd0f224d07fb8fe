/*
 * Registers the quest book key mapping once and opens IonQuestScreen for each press counted at the
 * end of a client tick. initClient must run first, since onEndClientTick reads questBookKey
 * without a null check.
 */
package com.evbero.ionquests.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;

public final class IonQuestsClient {
   public static KeyMapping questBookKey;

   private IonQuestsClient() {
   }

   public static void initClient() {
      if (questBookKey == null) {
         KeyMapping.Category category = KeyMapping.Category.register(Identifier.fromNamespaceAndPath("ion-quests", "keybindings"));
         questBookKey = new KeyMapping(
            "key.ion-quests.open_quest_book",
            InputConstants.Type.KEYSYM,
            InputConstants.KEY_G,
            category
         );
      }
   }

   public static void onEndClientTick(Minecraft client) {
      // Loops so every queued press is consumed.
      while (questBookKey.consumeClick()) {
         client.gui.setScreen(new IonQuestScreen());
      }
   }
}
