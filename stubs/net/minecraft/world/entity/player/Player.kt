// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player

class Player : net.minecraft.world.entity.Entity() {
    var gameMode = "survival"

    fun isSpectator() = gameMode == "spectator"

    fun isCreative() = gameMode == "creative"
}
