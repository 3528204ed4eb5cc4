// Stand-ins for Minecraft's ResourceKey and ResourceLocation.
package net.minecraft.resources

data class ResourceKey<T>(private val location: ResourceLocation) {
    fun location() = location
}

data class ResourceLocation(val path: String) {
    /**
     * The namespace is always minecraft in this stub.
     */
    override fun toString() = "minecraft:$path"
}
