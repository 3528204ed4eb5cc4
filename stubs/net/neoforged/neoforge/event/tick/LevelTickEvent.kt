// Stand-in for NeoForge's LevelTickEvent.
package net.neoforged.neoforge.event.tick

import net.minecraft.world.level.Level

abstract class LevelTickEvent(val level: Level) : net.neoforged.bus.api.Event() {
    /**
     * Lacks NeoForge's hasTime().
     */
    class Post(level: Level) : LevelTickEvent(level)
}
