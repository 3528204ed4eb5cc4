// Stand-in for NeoForge's RegisterCommandsEvent.
package net.neoforged.neoforge.event

import com.mojang.brigadier.CommandDispatcher
import net.minecraft.commands.CommandSourceStack

/**
 * Only the dispatcher; NeoForge's event also gives selection and build context.
 */
class RegisterCommandsEvent(val dispatcher: CommandDispatcher<CommandSourceStack>) : net.neoforged.bus.api.Event()
