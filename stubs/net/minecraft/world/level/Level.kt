// Stand-ins for Minecraft's LevelAccessor, ChunkPos and Level: the states it is given, air elsewhere.
package net.minecraft.world.level

import net.minecraft.core.BlockPos
import net.minecraft.resources.ResourceKey
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.border.WorldBorder

interface LevelAccessor

data class ChunkPos(val x: Int, val z: Int) {
    val minBlockX get() = x shl 4
    val minBlockZ get() = z shl 4
}

open class Level(private val dimension: ResourceKey<Level>) : LevelAccessor {
    private val blocks = HashMap<BlockPos, BlockState>()
    val worldBorder = WorldBorder()

    fun getBlockState(pos: BlockPos) = blocks[pos] ?: Blocks.AIR.defaultBlockState()

    /**
     * Flags are ignored and no updates follow, unlike Minecraft.
     */
    fun setBlock(pos: BlockPos, state: BlockState, flags: Int) = blocks.put(pos, state) != state

    fun destroyBlock(pos: BlockPos, dropBlock: Boolean): Boolean {
        if (dropBlock) println("dropped ${getBlockState(pos)}")
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3)
    }

    /**
     * The same range holds in every level here, though Minecraft's nether spans 0 to 255.
     */
    fun isOutsideBuildHeight(pos: BlockPos) = pos.y !in -64..319

    fun dimension() = dimension
}
