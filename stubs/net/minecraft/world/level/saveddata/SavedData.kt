// Stand-in for Minecraft's SavedData.
package net.minecraft.world.level.saveddata

import java.util.function.*
import net.minecraft.core.HolderLookup
import net.minecraft.nbt.CompoundTag

abstract class SavedData {
    internal var dirty = false

    abstract fun save(tag: CompoundTag, registries: HolderLookup.Provider?): CompoundTag

    fun setDirty() {
        dirty = true
    }

    data class Factory<T : SavedData>(
        val constructor: Supplier<T>,
        val deserializer: BiFunction<CompoundTag, HolderLookup.Provider?, T>,
        val type: net.minecraft.util.datafix.DataFixTypes?,
    )
}
