// Stand-ins for Minecraft's Commands and CommandSourceStack.
package net.minecraft.commands

import com.mojang.brigadier.builder.LiteralArgumentBuilder
import java.util.function.Supplier
import net.minecraft.network.chat.Component
import net.minecraft.server.MinecraftServer

object Commands {
    @JvmStatic fun literal(name: String) = LiteralArgumentBuilder.literal<CommandSourceStack>(name)
}

class CommandSourceStack(val server: MinecraftServer, private val permission: Int) {
    fun hasPermission(level: Int) = permission >= level

    /**
     * Prints to stdout, ignoring broadcast; Minecraft messages the source instead.
     */
    fun sendSuccess(message: Supplier<Component>, broadcast: Boolean) = sendFailure(message.get())

    fun sendFailure(message: Component) = println(message.getString())
}
