// Stand-in for NeoForge's PlayerInteractEvent.
package net.neoforged.neoforge.event.entity.player

import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.Level
import net.minecraft.world.phys.BlockHitResult
import net.neoforged.bus.api.*

abstract class PlayerInteractEvent : Event() {
    class RightClickBlock(val entity: Player, val level: Level, val hitVec: BlockHitResult) : PlayerInteractEvent(), ICancellableEvent {
        /**
         * Always MAIN_HAND here; NeoForge reports the hand used.
         */
        val hand = net.minecraft.world.InteractionHand.MAIN_HAND
    }
}
