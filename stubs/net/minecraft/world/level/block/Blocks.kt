// Stand-ins for Minecraft's Block, here a name, a tag and at most one flag, LeverBlock and Blocks.
package net.minecraft.world.level.block

import net.minecraft.tags.*
import net.minecraft.world.level.block.state.BlockState

open class Block(val name: String, val tag: TagKey<Block>?, val flag: String?) {
    fun defaultBlockState() = BlockState(this, false)

    companion object {
        const val UPDATE_CLIENTS = 2
        const val UPDATE_KNOWN_SHAPE = 16
    }
}

class LeverBlock : Block("lever", null, "powered")

/** The few blocks that the console host and the tests use. */
object Blocks {
    @JvmField val AIR = Block("air", null, null)
    @JvmField val STONE = Block("stone", null, null)
    @JvmField val COBBLESTONE = Block("cobblestone", null, null)
    @JvmField val OAK_DOOR = Block("oak_door", BlockTags.DOORS, "open")
    @JvmField val LEVER = LeverBlock()
}
