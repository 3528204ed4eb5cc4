/*
 * Registers the operator-only "/worldcopies" command tree: its subcommands flip the enabled flag,
 * wipe or report each dimension's recorded edits, queue a replay of those edits into the loaded
 * chunks, and reload the JSON config. Every subcommand reads the shared config through
 * ConfigManager.get() and walks all server levels, so each one acts on all dimensions at once. The
 * bare command and "status" share one report method.
 */
package org.example.worldcopiesme.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;

import org.example.worldcopiesme.config.ConfigManager;
import org.example.worldcopiesme.config.ModConfig;
import org.example.worldcopiesme.persistence.EditMaps;
import org.example.worldcopiesme.tiling.LoadedChunks;
import org.example.worldcopiesme.tiling.TilingCore;
import org.example.worldcopiesme.tiling.WorkQueue;

/**
 * Operator commands: status, enable toggle, config reload, manual clear, and
 * restamping of the currently loaded chunks.
 */
public final class WorldCopiesCommand {
    private WorldCopiesCommand() {}

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Permission level 2 is checked once on the root, so it gates every subcommand; running
        // "/worldcopies" with no argument shows the status report.
        LiteralArgumentBuilder<CommandSourceStack> root = Commands
                .literal("worldcopies")
                .requires(source -> source.hasPermission(2))
                .executes(ctx -> status(ctx.getSource()));

        root.then(Commands.literal("toggle").executes(ctx -> {
            ModConfig cfg = ConfigManager.get();
            // The flag is flipped on the live config object and written to disk right away, so the
            // change applies at once and survives a restart.
            cfg.enabled = !cfg.enabled;
            ConfigManager.save();
            feedback(ctx.getSource(), "WorldCopiesMe is now "
                    + (cfg.enabled ? "ENABLED" : "DISABLED"));
            return 1;
        }));

        root.then(Commands.literal("clear").executes(ctx -> {
            int removed = 0;
            for (ServerLevel level : ctx.getSource().getServer().getAllLevels()) {
                // EditMaps.clear returns how many edits a dimension held; the sum over all levels
                // becomes both the message count and the command result.
                removed += EditMaps.clear(level);
            }
            feedback(ctx.getSource(), "Cleared " + removed
                    + " recorded edits across all dimensions (already-stamped"
                    + " blocks are NOT reverted)");
            return removed;
        }));

        root.then(Commands.literal("restamp").executes(ctx -> {
            ModConfig cfg = ConfigManager.get();
            int queued = 0;
            for (ServerLevel level : ctx.getSource().getServer().getAllLevels()) {
                // A dimension with no recorded edits is skipped, because stamping its chunks would
                // write nothing.
                if (EditMaps.get(level).isEmpty()) continue;
                // Only chunks loaded at this moment are queued; chunks that load later are not
                // covered by this loop.
                for (ChunkPos chunk : LoadedChunks.snapshot(level)) {
                    // This border test skips whole chunks; applyToChunk checks the border again
                    // for each block when the setting is on.
                    if (cfg.respectWorldBorder
                            && !level.getWorldBorder().isWithinBounds(chunk)) {
                        continue;
                    }
                    // Each job captures its level and chunk and runs later through WorkQueue, so
                    // the count returned is of queued jobs, not finished writes.
                    WorkQueue.enqueue(level, () -> TilingCore.stampChunk(level, chunk));
                    queued++;
                }
            }
            feedback(ctx.getSource(), "Queued restamping of " + queued
                    + " loaded chunks (spread over the coming ticks)");
            return queued;
        }));

        root.then(Commands.literal("reload").executes(ctx -> {
            // On failure the user gets an error message and the command returns 0 instead of 1.
            boolean ok = ConfigManager.load();
            if (ok) {
                feedback(ctx.getSource(),
                        "Config reloaded from worldcopiesme.json");
            } else {
                ctx.getSource().sendFailure(Component.literal(
                        "Config reload failed — see server log; previous settings kept"));
            }
            return ok ? 1 : 0;
        }));

        root.then(Commands.literal("status").executes(ctx -> status(ctx.getSource())));

        dispatcher.register(root);
    }

    private static int status(CommandSourceStack source) {
        ModConfig cfg = ConfigManager.get();
        String mcVersion = "1.21.1";
        StringBuilder msg = new StringBuilder("WorldCopiesMe status (Minecraft ")
                .append(mcVersion).append("):")
                .append("\n  enabled: ").append(cfg.enabled);
        for (ServerLevel level : source.getServer().getAllLevels()) {
            msg.append("\n  ").append(level.dimension().location())
                    .append(": ").append(EditMaps.get(level).size()).append(" recorded edits, ")
                    .append(LoadedChunks.count(level)).append(" loaded chunks, ")
                    .append(WorkQueue.pending(level)).append(" queued jobs");
        }
        msg.append("\n  copyBreaks: ").append(cfg.copyBreaks)
                .append("  copyPlaces: ").append(cfg.copyPlaces)
                .append("\n  copyFluids: ").append(cfg.copyFluids)
                .append("  copyInteractions: ").append(cfg.copyInteractions)
                .append("\n  stampNewChunks: ").append(cfg.stampNewChunks)
                .append("  respectWorldBorder: ").append(cfg.respectWorldBorder)
                .append("\n  dropItemsFromCopies: ").append(cfg.dropItemsFromCopies)
                .append("  affectCreative: ").append(cfg.affectCreative)
                .append("\n  persistEdits: ").append(cfg.persistEdits)
                .append("  tickSpreadThreshold: ").append(cfg.tickSpreadThreshold);
        // The report is built once into a final local so the feedback supplier captures a fixed
        // string.
        String text = msg.toString();
        // Passing false means the report goes only to the caller and is not announced to other
        // operators.
        source.sendSuccess(() -> Component.literal(text), false);
        return 1;
    }

    private static void feedback(CommandSourceStack source, String message) {
        // Passing true sends the change to other operators and the log as well, unlike the status
        // report.
        source.sendSuccess(() -> Component.literal("[WorldCopiesMe] " + message), true);
    }
}
