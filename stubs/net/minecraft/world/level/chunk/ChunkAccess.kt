// Stand-in for Minecraft's ChunkAccess.
package net.minecraft.world.level.chunk

class ChunkAccess(val pos: net.minecraft.world.level.ChunkPos)
