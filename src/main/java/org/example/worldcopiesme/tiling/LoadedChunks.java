package org.example.worldcopiesme.tiling;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;

/**
 * The chunks each level has loaded, kept from the host's chunk events. Keyed by the level itself,
 * so that a new server in the same process starts with none.
 */
public final class LoadedChunks {
    private static final Map<ServerLevel, Set<ChunkPos>> LOADED = new WeakHashMap<>();

    private LoadedChunks() {}

    /** Returns the level's set of loaded chunks, for the chunk events to keep. */
    public static Set<ChunkPos> of(ServerLevel level) {
        return LOADED.computeIfAbsent(level, k -> new LinkedHashSet<>());
    }

    /** Returns a copy, so that chunks may load or unload while a caller walks it. */
    public static List<ChunkPos> snapshot(ServerLevel level) {
        return new ArrayList<>(of(level));
    }

    public static int count(ServerLevel level) {
        return of(level).size();
    }
}
