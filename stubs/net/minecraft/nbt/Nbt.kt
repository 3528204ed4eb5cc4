// Stand-ins for Minecraft's NBT: Tag, StringTag, CompoundTag and NbtOps.
package net.minecraft.nbt

/**
 * Serializable only in this stub.
 */
interface Tag : java.io.Serializable

data class StringTag(val value: String) : Tag

class CompoundTag : Tag {
    private val tags = LinkedHashMap<String, Tag>()

    val allKeys get() = tags.keys

    fun get(key: String) = tags[key]

    fun put(key: String, value: Tag) = tags.put(key, value)
}

object NbtOps : com.mojang.serialization.DynamicOps<Tag>
