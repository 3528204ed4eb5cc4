// Stand-in for Minecraft's WorldBorder: a square around 0, 0.
package net.minecraft.world.level.border

import kotlin.math.*
import net.minecraft.core.BlockPos
import net.minecraft.world.level.ChunkPos

class WorldBorder {
    var size = 59999968.0

    fun isWithinBounds(pos: BlockPos) = isWithinBounds(pos.x, pos.z)

    fun isWithinBounds(c: ChunkPos) = isWithinBounds(c.minBlockX, c.minBlockZ) && isWithinBounds(c.minBlockX + 15, c.minBlockZ + 15)

    private fun isWithinBounds(x: Int, z: Int) = max(abs(x + 0.5), abs(z + 0.5)) < size / 2
}
