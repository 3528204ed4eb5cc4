// Stand-ins for Minecraft's Block, with at most one flag, LeverBlock and Blocks.
package net.minecraft.world.level.block

import net.minecraft.tags.TagKey
import net.minecraft.world.level.block.state.BlockState

open class Block(val name: String, val tag: TagKey<Block>?, val flag: String?) {
    fun defaultBlockState() = BlockState(this, false)

    companion object {
        const val UPDATE_CLIENTS = 2
        const val UPDATE_KNOWN_SHAPE = 16
    }
}

class LeverBlock : Block("lever", null, "powered")

object Blocks {
    @JvmField val AIR = Block("air", null, null)
    @JvmField val STONE = Block("stone", null, null)
    @JvmField val LEVER = LeverBlock()
}
