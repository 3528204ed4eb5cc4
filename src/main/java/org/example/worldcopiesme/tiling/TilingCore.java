package org.example.worldcopiesme.tiling;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.example.worldcopiesme.config.ConfigManager;
import org.example.worldcopiesme.config.ModConfig;
import org.example.worldcopiesme.persistence.EditMaps;

/**
 * Loader-independent core. {@link #recordEdit} stores a block change and
 * makes it appear at the same local position in every other currently
 * loaded chunk of the same dimension.
 *
 * Edits stay within the dimension they happened in; each dimension carries
 * its own {@link EditMap}.
 */
public final class TilingCore {
    /**
     * This is thread local so that a replay on one thread does not suppress edits recorded on
     * another.
     */
    private static final ThreadLocal<Boolean> REPLAYING = ThreadLocal.withInitial(() -> false);

    /** UPDATE_CLIENTS | UPDATE_KNOWN_SHAPE: replicate to clients without cascading. */
    private static final int COPY_FLAGS = Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE;

    private TilingCore() {}

    /** True while the core itself is writing a stamped state (loop guard). */
    public static boolean isReplaying() {
        return REPLAYING.get();
    }

    /** Runs {@code work} with the replay guard set. */
    public static void runReplaying(Runnable work) {
        REPLAYING.set(true);
        try {
            work.run();
        } finally {
            // The guard is cleared in finally so that an exception during stamping cannot leave
            // recording disabled.
            REPLAYING.set(false);
        }
    }

    /**
     * Records an edit at {@code origin} and stamps it into all other
     * currently loaded chunks of the origin's dimension. Above
     * {@code tickSpreadThreshold} loaded chunks the writes are queued instead.
     * No-op when disabled or while a replay write is in progress.
     */
    public static void recordEdit(ServerLevel level, BlockPos origin, BlockState state) {
        ModConfig cfg = ConfigManager.get();
        if (!cfg.enabled || isReplaying()) {
            return;
        }
        LocalPos local = LocalPos.of(origin);
        // The edit is stored before stamping, so chunks that are restamped later also get it.
        EditMaps.put(level, local, state);

        List<ChunkPos> chunks = LoadedChunks.snapshot(level);
        // Shifting right by 4 divides by 16 and rounds toward negative infinity; for example x =
        // -1 is in chunk -1, not chunk 0.
        ChunkPos originChunk = new ChunkPos(origin.getX() >> 4, origin.getZ() >> 4);

        // The size is compared with a strict greater-than, so at exactly the threshold the writes
        // still happen at once.
        if (chunks.size() > cfg.tickSpreadThreshold) {
            // Many loaded chunks: spread the writes across ticks.
            // The origin chunk already holds the final state.
            for (ChunkPos chunk : chunks) {
                if (chunk.equals(originChunk)) continue;
                // Queued writes run later and outside runReplaying here, so the replay guard is
                // not set by this call.
                WorkQueue.enqueue(level, () -> applyToChunk(level, chunk, local, state));
            }
        } else {
            // The guard stops the block updates from these writes from reaching the handlers and
            // being recorded as new edits.
            runReplaying(() -> {
                for (ChunkPos chunk : chunks) {
                    if (chunk.equals(originChunk)) continue;
                    applyToChunk(level, chunk, local, state);
                }
            });
        }
    }

    /**
     * Replays the entire {@link EditMap} into one chunk, e.g. for the
     * {@code /worldcopies restamp} command.
     */
    public static void stampChunk(ServerLevel level, ChunkPos chunk) {
        EditMap map = EditMaps.get(level);
        // Each recorded edit is written in turn; edits already present in the chunk are skipped by
        // applyToChunk.
        map.forEach((local, state) -> applyToChunk(level, chunk, local, state));
    }

    /** Writes one recorded state into one chunk, skipping no-op writes. */
    static void applyToChunk(ServerLevel level, ChunkPos chunk, LocalPos local, BlockState state) {
        // The local x and z are offsets inside the chunk, while y is absolute; for example chunk
        // (2,-1) with local (3,70,5) gives block (35,70,-11).
        BlockPos pos = new BlockPos(chunk.getMinBlockX() + local.x(), local.y(), chunk.getMinBlockZ() + local.z());
        if (level.isOutsideBuildHeight(pos)) {
            return;
        }
        if (ConfigManager.get().respectWorldBorder && !level.getWorldBorder().isWithinBounds(pos)) {
            return;
        }
        BlockState current = level.getBlockState(pos);
        // Skipping equal states avoids needless client updates and block drops.
        if (current.equals(state)) {
            return;
        }
        if (state.isAir()) {
            if (ConfigManager.get().dropItemsFromCopies) {
                // destroyBlock drops the old block's items and plays its break effects, unlike a
                // plain setBlock to air.
                level.destroyBlock(pos, true);
            } else {
                level.setBlock(pos, state, COPY_FLAGS);
            }
        } else {
            level.setBlock(pos, state, COPY_FLAGS);
        }
    }
}
