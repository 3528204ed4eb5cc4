package org.example.worldcopiesme.tiling;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;

/** The chunks each level has loaded, keyed by level so that a new server starts clean. */
public final class LoadedChunks {
    /**
     * Weak keys: an entry goes once its level is no longer reachable.
     */
    private static final Map<ServerLevel, Set<ChunkPos>> LOADED = new WeakHashMap<>();

    private LoadedChunks() {}

    public static Set<ChunkPos> of(ServerLevel level) {
        // Insertion order is kept; loading a chunk twice adds nothing.
        return LOADED.computeIfAbsent(level, k -> new LinkedHashSet<>());
    }

    public static List<ChunkPos> snapshot(ServerLevel level) {
        // A copy, so callers can iterate while chunks load and unload.
        return new ArrayList<>(of(level));
    }

    public static int count(ServerLevel level) {
        return of(level).size();
    }
}
