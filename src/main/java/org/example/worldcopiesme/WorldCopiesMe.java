package org.example.worldcopiesme;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import org.example.worldcopiesme.config.ConfigManager;

/** The loader-independent start of the mod. */
public final class WorldCopiesMe {
    public static final Logger LOGGER = LoggerFactory.getLogger("worldcopiesme");

    private WorldCopiesMe() {}

    /** Loads the config before any listener can read it. */
    public static void init() {
        // A failed read leaves ConfigManager on its built-in defaults.
        ConfigManager.load();
    }
}
