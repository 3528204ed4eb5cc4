package org.example.worldcopiesme.persistence;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

import org.example.worldcopiesme.config.ConfigManager;
import org.example.worldcopiesme.tiling.EditMap;
import org.example.worldcopiesme.tiling.LocalPos;

/** The way to a dimension's {@link EditMap}: saved with the level under persistEdits, else in memory. */
public final class EditMaps {
    /** Keyed by the level, so that a new server in the same process starts without edits. */
    private static final Map<ServerLevel, EditMap> IN_MEMORY = new WeakHashMap<>();

    private EditMaps() {}

    public static EditMap get(ServerLevel level) {
        return ConfigManager.get().persistEdits ? TilingState.get(level).map()
                : IN_MEMORY.computeIfAbsent(level, k -> new EditMap());
    }

    public static void put(ServerLevel level, LocalPos local, BlockState state) {
        get(level).put(local, state);
        changed(level);
    }

    /** Removes the level's edits and returns how many there were. */
    public static int clear(ServerLevel level) {
        int removed = get(level).size();
        get(level).clear();
        changed(level);
        return removed;
    }

    private static void changed(ServerLevel level) {
        // Marked dirty, the saved map is written by the level's next save.
        if (ConfigManager.get().persistEdits) {
            TilingState.get(level).setDirty();
        }
    }
}
