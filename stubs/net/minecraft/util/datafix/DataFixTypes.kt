// Stand-in for Minecraft's DataFixTypes.
package net.minecraft.util.datafix

/**
 * Has no constants in this stub, unlike Minecraft's.
 */
enum class DataFixTypes
