// Stand-in for Minecraft's BlockHitResult.
package net.minecraft.world.phys

/**
 * Keeps only the position; the real class also holds location, face and inside flag.
 */
class BlockHitResult(val blockPos: net.minecraft.core.BlockPos)
