package org.example.worldcopiesme;

import net.neoforged.bus.api.EventPriority;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;

/**
 * Entry point for the NeoForge loader; the core and event listeners are set up from this
 * constructor.
 */
@Mod("worldcopiesme")
public class WorldCopiesMeNeoForge {
    public WorldCopiesMeNeoForge() {
        // Core initialisation runs before the event listeners are registered.
        WorldCopiesMe.init();
        NeoForgeEvents.register();
        // Break hook at LOWEST priority, so other listeners run first and
        // cancelled breaks are not seen.
        NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST,
                (BlockEvent.BreakEvent e) ->
                        NeoForgeEvents.onBreak(e.getLevel(), e.getPlayer(),
                                e.getPos(), e.getState()));
    }
}
