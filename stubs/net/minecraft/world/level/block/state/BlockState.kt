// Stand-in for Minecraft's BlockState, written "name[flag=value]".
package net.minecraft.world.level.block.state

import com.mojang.serialization.*
import net.minecraft.tags.TagKey
import net.minecraft.world.level.block.*

data class BlockState(val block: Block, val on: Boolean) {
    // A block has at most one tag here, unlike Minecraft.
    fun `is`(tag: TagKey<Block>) = tag == block.tag

    fun isAir() = block === Blocks.AIR

    override fun toString() = block.name + (block.flag?.let { "[$it=$on]" } ?: "")

    companion object {
        @JvmField val CODEC = Codec.STRING.comapFlatMap(::parse, BlockState::toString)

        /** Reads the written form; a name that is no field of [Blocks] is an error. */
        @JvmStatic fun parse(text: String): DataResult<BlockState> = try {
            val block = Blocks::class.java.getField(text.substringBefore('[').uppercase()).get(null) as Block
            DataResult.success(BlockState(block, text.endsWith("=true]")))
        } catch (e: ReflectiveOperationException) {
            DataResult.error { "Unknown block: $text" }
        }
    }
}
