// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity

open class Entity
