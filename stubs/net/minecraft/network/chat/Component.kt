// Stand-in for Minecraft's Component: plain text.
package net.minecraft.network.chat

fun interface Component {
    fun getString(): String

    companion object {
        @JvmStatic fun literal(text: String) = Component { text }
    }
}
