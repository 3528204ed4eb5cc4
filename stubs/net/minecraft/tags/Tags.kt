// Stand-ins for Minecraft's TagKey and BlockTags.
package net.minecraft.tags

import net.minecraft.world.level.block.Block

/**
 * Only a name here; Minecraft's TagKey also names its registry.
 */
data class TagKey<T>(val name: String)

object BlockTags {
    @JvmField val DOORS = TagKey<Block>("doors")
    @JvmField val TRAPDOORS = TagKey<Block>("trapdoors")
    @JvmField val FENCE_GATES = TagKey<Block>("fence_gates")
    @JvmField val BUTTONS = TagKey<Block>("buttons")
}
