/*
 * Holds the mod's ID and shared logger, and runs one-time startup through init, which a static
 * flag turns into a no-op after its first call.
 */
package com.evbero.ionquests;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class IonQuests {
    public static final String MOD_ID = "ion-quests";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private static boolean initialized;

    private IonQuests() {
    }

    public static void init() {
        if (initialized) {
            return;
        }

        initialized = true;
        LOGGER.info("Ion Quests loaded.");
    }
}
