package org.example.worldcopiesme.persistence;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

import org.example.worldcopiesme.config.ConfigManager;
import org.example.worldcopiesme.tiling.EditMap;
import org.example.worldcopiesme.tiling.LocalPos;

/** The way to a dimension's {@link EditMap}: the level's {@link TilingState}, saved only under persistEdits. */
public final class EditMaps {
    private EditMaps() {}

    public static EditMap get(ServerLevel level) {
        // Each call looks the state up again; it is never held here.
        return TilingState.get(level).map();
    }

    public static void put(ServerLevel level, LocalPos local, BlockState state) {
        get(level).put(local, state);
        changed(level);
    }

    /** Removes the level's edits and returns how many there were. */
    public static int clear(ServerLevel level) {
        // Counted before the clear; an empty map gives 0.
        int removed = get(level).size();
        get(level).clear();
        changed(level);
        return removed;
    }

    private static void changed(ServerLevel level) {
        // Only a dirty map is saved.
        if (ConfigManager.get().persistEdits) {
            TilingState.get(level).setDirty();
        }
    }
}
