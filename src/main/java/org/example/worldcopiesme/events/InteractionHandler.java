package org.example.worldcopiesme.events;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.LeverBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.example.worldcopiesme.config.ConfigManager;
import org.example.worldcopiesme.config.ModConfig;
import org.example.worldcopiesme.tiling.TilingCore;

/**
 * Mirrors interactions with doors, trapdoors, fence gates, buttons and
 * levers into every tile.
 *
 * The clicked block's state is sampled when the interaction starts; it is
 * recorded later only if the block really changed state.
 */
public final class InteractionHandler {
    private InteractionHandler() {}

    /**
     * Holds the clicked block state from before the interaction so it can be compared with the
     * state afterwards.
     */
    private record Pending(Player player, BlockPos pos, BlockState before) {}

    /**
     * Samples are keyed by dimension and drained by processPending; duplicate clicks on one
     * position are allowed and each is checked.
     */
    private static final Map<ResourceKey<Level>, List<Pending>> PENDING = new HashMap<>();

    /** Queues a sample of an interesting clicked block; never consumes the interaction. */
    public static InteractionResult onUseBlock(Player player, Level world,
                                               InteractionHand hand, BlockHitResult hit) {
        if (!(world instanceof ServerLevel level)) return InteractionResult.PASS;
        // Interactions caused by the core's own stamping must not be recorded again, or every copy
        // would echo back into the map.
        if (TilingCore.isReplaying() || player.isSpectator()) return InteractionResult.PASS;
        ModConfig cfg = ConfigManager.get();
        if (!cfg.enabled || !cfg.copyInteractions) return InteractionResult.PASS;
        if (player.isCreative() && !cfg.affectCreative) return InteractionResult.PASS;

        // The position is made immutable because the hit result's position may be reused after the
        // event returns.
        BlockPos pos = hit.getBlockPos().immutable();
        BlockState state = level.getBlockState(pos);
        if (isInteresting(state)) {
            PENDING.computeIfAbsent(level.dimension(), k -> new ArrayList<>())
                    .add(new Pending(player, pos, state));
        }
        // Always returns PASS, so the vanilla interaction and other handlers still run.
        return InteractionResult.PASS;
    }

    private static boolean isInteresting(BlockState state) {
        return state.is(BlockTags.DOORS) || state.is(BlockTags.TRAPDOORS)
                || state.is(BlockTags.FENCE_GATES) || state.is(BlockTags.BUTTONS)
                || state.getBlock() instanceof LeverBlock;
    }

    /** Records queued samples whose block changed state but stayed the same block. */
    public static void processPending(ServerLevel level) {
        // Removing the whole list means each sample is checked only once, even if it is unchanged.
        List<Pending> list = PENDING.remove(level.dimension());
        if (list == null) return;
        for (Pending p : list) {
            BlockState now = level.getBlockState(p.pos());
            // An unchanged state means the click had no effect, such as a lock or a cancelled use,
            // so there is nothing to mirror.
            if (now.equals(p.before())) continue;
            if (now.getBlock() != p.before().getBlock()) continue; // block was replaced
            TilingCore.recordEdit(level, p.pos(), now);
        }
    }

    /** Drops all queued interaction samples. */
    public static void clearAll() {
        PENDING.clear();
    }
}
