package org.example.worldcopiesme.config;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Objects;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.example.worldcopiesme.WorldCopiesMe;

/** Holds the settings in force and their file under the game folder. */
public final class ConfigManager {
    /**
     * Relative, so it resolves against the working directory.
     */
    private static final Path FILE = Path.of("config", "worldcopiesme.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static ModConfig config = new ModConfig();

    private ConfigManager() {}

    public static ModConfig get() {
        return config;
    }

    /** Reads the file, or writes the defaults when there is none; false keeps the settings in force. */
    public static boolean load() {
        if (!Files.exists(FILE)) {
            config = new ModConfig();
            save();
            return true;
        }
        try {
            // Gson gives null for an empty file, and this turns that into a failure. Keys absent
            // from the file keep ModConfig's defaults.
            config = Objects.requireNonNull(GSON.fromJson(Files.readString(FILE), ModConfig.class));
            return true;
        } catch (Exception e) {
            WorldCopiesMe.LOGGER.error("Could not read " + FILE, e);
            return false;
        }
    }

    public static void save() {
        try {
            Files.createDirectories(FILE.getParent());
            Files.writeString(FILE, GSON.toJson(config));
        } catch (Exception e) {
            WorldCopiesMe.LOGGER.error("Could not write " + FILE, e);
        }
    }
}
