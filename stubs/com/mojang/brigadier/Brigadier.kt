// Stand-ins for Brigadier's Command and CommandDispatcher.
package com.mojang.brigadier

import com.mojang.brigadier.builder.LiteralArgumentBuilder
import com.mojang.brigadier.context.CommandContext

fun interface Command<S> {
    fun run(context: CommandContext<S>): Int
}

class CommandDispatcher<S> {
    private val root = LiteralArgumentBuilder.literal<S>("")

    fun register(command: LiteralArgumentBuilder<S>) {
        root.then(command)
    }

    /** Runs a line of literals; a command that the source may not use is unknown to it. */
    fun execute(input: String, source: S): Int {
        var node: LiteralArgumentBuilder<S>? = root
        for (word in input.split(" ")) node = node?.children?.get(word)?.takeIf { it.requirement.test(source) }
        // Brigadier throws CommandSyntaxException; this stub throws IllegalArgumentException.
        val command = node?.command ?: throw IllegalArgumentException("Unknown or incomplete command: $input")
        return command.run(CommandContext(source))
    }
}
