// Stand-ins for NeoForge's BlockEvent and ChunkEvent.
package net.neoforged.neoforge.event.level

import net.minecraft.core.BlockPos
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.LevelAccessor
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.chunk.ChunkAccess
import net.neoforged.bus.api.*

abstract class BlockEvent(val level: LevelAccessor, val pos: BlockPos, val state: BlockState) : Event() {
    class BreakEvent(level: LevelAccessor, pos: BlockPos, state: BlockState, val player: Player) : BlockEvent(level, pos, state), ICancellableEvent

    class EntityPlaceEvent(level: LevelAccessor, pos: BlockPos, val placedBlock: BlockState, val entity: Entity) :
        BlockEvent(level, pos, placedBlock), ICancellableEvent

    // newState is fixed here; NeoForge lets handlers replace it via setNewState.
    class FluidPlaceBlockEvent(level: LevelAccessor, pos: BlockPos, val newState: BlockState) : BlockEvent(level, pos, newState)
}

abstract class ChunkEvent(val level: LevelAccessor, val chunk: ChunkAccess) : Event() {
    /**
     * Lacks NeoForge's isNewChunk flag.
     */
    class Load(level: LevelAccessor, chunk: ChunkAccess) : ChunkEvent(level, chunk)

    class Unload(level: LevelAccessor, chunk: ChunkAccess) : ChunkEvent(level, chunk)
}
