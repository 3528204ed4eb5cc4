// Stand-in for Minecraft's DimensionDataStorage: a file each, Java-serialized.
package net.minecraft.world.level.storage

import java.io.*
import net.minecraft.nbt.CompoundTag
import net.minecraft.world.level.saveddata.SavedData

class DimensionDataStorage(private val folder: File) {
    private val cache = HashMap<String, SavedData>()

    @Suppress("UNCHECKED_CAST")
    fun <T : SavedData> computeIfAbsent(factory: SavedData.Factory<T>, name: String) = cache.getOrPut(name) {
        // No .dat suffix here; Minecraft adds it.
        val file = File(folder, name)
        if (!file.exists()) factory.constructor.get()
        else ObjectInputStream(file.inputStream()).use { factory.deserializer.apply(it.readObject() as CompoundTag, null) }
    } as T

    fun save() {
        folder.mkdirs()
        for ((name, data) in cache.filterValues { it.dirty }) {
            ObjectOutputStream(File(folder, name).outputStream()).use { it.writeObject(data.save(CompoundTag(), null)) }
            data.dirty = false
        }
    }
}
