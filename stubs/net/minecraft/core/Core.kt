// Stand-ins for Minecraft's BlockPos and HolderLookup.
package net.minecraft.core

data class BlockPos(val x: Int, val y: Int, val z: Int) {
    fun immutable() = this
}

interface HolderLookup {
    interface Provider
}
