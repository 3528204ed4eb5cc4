package org.example.worldcopiesme.tiling;

import java.util.ArrayDeque;
import java.util.Map;
import java.util.Queue;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerLevel;

import org.example.worldcopiesme.config.ConfigManager;

/** Jobs per level, spread across its ticks, keyed by level so that a new server starts clean. */
public final class WorkQueue {
    private static final Map<ServerLevel, Queue<Runnable>> QUEUES = new WeakHashMap<>();

    private WorkQueue() {}

    private static Queue<Runnable> of(ServerLevel level) {
        return QUEUES.computeIfAbsent(level, k -> new ArrayDeque<>());
    }

    public static void enqueue(ServerLevel level, Runnable job) {
        of(level).add(job);
    }

    public static int pending(ServerLevel level) {
        return of(level).size();
    }

    /** Runs up to tickSpreadThreshold of the level's jobs, with the replay guard set. */
    public static void drain(ServerLevel level) {
        // Read once per drain. With 64 and 100 jobs queued, 64 run this tick and 36 the next.
        int budget = ConfigManager.get().tickSpreadThreshold;
        TilingCore.runReplaying(() -> {
            // Jobs queued by a running job count against the same budget and can run this tick.
            for (int i = 0; i < budget && !of(level).isEmpty(); i++) {
                of(level).poll().run();
            }
        });
    }
}
