// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level

import java.io.File
import net.minecraft.resources.*
import net.minecraft.world.level.Level
import net.minecraft.world.level.storage.DimensionDataStorage

class ServerLevel(name: String, world: File) : Level(ResourceKey(ResourceLocation(name))) {
    val dataStorage = DimensionDataStorage(File(world, name))
}
