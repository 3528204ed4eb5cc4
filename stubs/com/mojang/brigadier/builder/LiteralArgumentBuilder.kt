// Stand-in for Brigadier's LiteralArgumentBuilder.
package com.mojang.brigadier.builder

import com.mojang.brigadier.Command
import java.util.function.Predicate

class LiteralArgumentBuilder<S> private constructor(private val literal: String) {
    val children = HashMap<String, LiteralArgumentBuilder<S>>()
    var requirement = Predicate<S> { true }
    var command: Command<S>? = null

    fun requires(requirement: Predicate<S>) = apply { this.requirement = requirement }

    fun executes(command: Command<S>) = apply { this.command = command }

    /**
     * A second child with the same literal replaces the first here; Brigadier merges them.
     */
    fun then(child: LiteralArgumentBuilder<S>) = apply { children[child.literal] = child }

    companion object {
        @JvmStatic fun <S> literal(name: String) = LiteralArgumentBuilder<S>(name)
    }
}
