/*
 * Connects NeoForge's event bus to the mod. Most listeners act only on a ServerLevel and read
 * their setting from ConfigManager when the event fires, so a reload applies at once. Placed
 * blocks, fluid placements and broken blocks (through onBreak) become TilingCore edits. Each
 * level's post-tick runs pending interactions and then drains WorkQueue. Chunk loads and unloads
 * keep LoadedChunks current, and a load also queues a stamp once the dimension has edits.
 */
package org.example.worldcopiesme;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.level.ChunkEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

import org.example.worldcopiesme.command.WorldCopiesCommand;
import org.example.worldcopiesme.config.ConfigManager;
import org.example.worldcopiesme.events.InteractionHandler;
import org.example.worldcopiesme.persistence.EditMaps;
import org.example.worldcopiesme.tiling.LoadedChunks;
import org.example.worldcopiesme.tiling.TilingCore;
import org.example.worldcopiesme.tiling.WorkQueue;

/** Joins the host's events to the core. */
public final class NeoForgeEvents {
    private NeoForgeEvents() {}

    /** Adds every listener but the break hook. */
    public static void register() {
        IEventBus bus = NeoForge.EVENT_BUS;
        bus.addListener((RegisterCommandsEvent e) -> WorldCopiesCommand.register(e.getDispatcher()));
        // Goes through record, so copyPlaces and the player checks apply; a block placed by an
        // entity that is not a Player is never recorded.
        bus.addListener((BlockEvent.EntityPlaceEvent e) ->
                record(ConfigManager.get().copyPlaces, e.getLevel(), e.getEntity(), e.getPos(), e.getPlacedBlock()));
        bus.addListener((BlockEvent.FluidPlaceBlockEvent e) -> {
            // A fluid placement has no player, so only copyFluids decides, and the state recorded
            // is the event's new state.
            if (ConfigManager.get().copyFluids && e.getLevel() instanceof ServerLevel level) {
                TilingCore.recordEdit(level, e.getPos(), e.getNewState());
            }
        });
        // Unlike the other level events, this one is passed on without the ServerLevel check.
        bus.addListener((PlayerInteractEvent.RightClickBlock e) ->
                InteractionHandler.onUseBlock(e.getEntity(), e.getLevel(), e.getHand(), e.getHitVec()));
        bus.addListener((LevelTickEvent.Post e) -> {
            if (e.getLevel() instanceof ServerLevel level) {
                InteractionHandler.processPending(level);
                WorkQueue.drain(level);
            }
        });
        bus.addListener((ChunkEvent.Load e) -> {
            if (e.getLevel() instanceof ServerLevel level) {
                LoadedChunks.of(level).add(e.getChunk().getPos());
                // A chunk that is loading can't be written yet, so its stamp waits for a tick.
                if (ConfigManager.get().stampNewChunks && !EditMaps.get(level).isEmpty()) {
                    WorkQueue.enqueue(level, () -> TilingCore.stampChunk(level, e.getChunk().getPos()));
                }
            }
        });
        bus.addListener((ChunkEvent.Unload e) -> {
            if (e.getLevel() instanceof ServerLevel level) {
                LoadedChunks.of(level).remove(e.getChunk().getPos());
            }
        });
        // Clears only InteractionHandler's state; the queues and chunk sets are held per level in
        // weak maps.
        bus.addListener((ServerStoppedEvent e) -> InteractionHandler.clearAll());
    }

    /** Records a player's break as air at the broken position. */
    public static void onBreak(LevelAccessor level, Player player, BlockPos pos, BlockState state) {
        // The broken state is not used: a break always records air at pos, gated by copyBreaks and
        // the same player checks as placement.
        record(ConfigManager.get().copyBreaks, level, player, pos, Blocks.AIR.defaultBlockState());
    }

    private static void record(boolean copy, LevelAccessor world, Entity entity, BlockPos pos, BlockState state) {
        // Example: with affectCreative false, a creative player's placement is dropped while a
        // survival player's is recorded; a spectator's is dropped whatever affectCreative says.
        if (copy && world instanceof ServerLevel level && entity instanceof Player player
                && !player.isSpectator() && (ConfigManager.get().affectCreative || !player.isCreative())) {
            TilingCore.recordEdit(level, pos, state);
        }
    }
}
