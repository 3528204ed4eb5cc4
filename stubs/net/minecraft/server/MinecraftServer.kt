// Stand-in for Minecraft's MinecraftServer: the overworld and the nether, run from a console.
package net.minecraft.server

import com.mojang.brigadier.CommandDispatcher
import java.io.File
import net.minecraft.commands.CommandSourceStack
import net.minecraft.core.BlockPos
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.ChunkPos
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.chunk.ChunkAccess
import net.minecraft.world.phys.BlockHitResult
import net.neoforged.neoforge.common.NeoForge.EVENT_BUS
import net.neoforged.neoforge.event.RegisterCommandsEvent
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent.RightClickBlock
import net.neoforged.neoforge.event.level.BlockEvent.*
import net.neoforged.neoforge.event.level.ChunkEvent.*
import net.neoforged.neoforge.event.server.ServerStoppedEvent
import net.neoforged.neoforge.event.tick.LevelTickEvent

/** Starts with the commands registered and chunks -1..1 x -1..1 of each level loaded. */
class MinecraftServer(world: File) {
    private val player = Player()
    val allLevels = listOf("overworld", "the_nether").map { ServerLevel(it, world) }
    private var level = allLevels[0]
    private val dispatcher = CommandDispatcher<CommandSourceStack>()
    private var permission = 4

    init {
        EVENT_BUS.post(RegisterCommandsEvent(dispatcher))
        for (i in 17 downTo 0) {
            level = allLevels[i / 9]
            run("load ${i % 3 - 1} ${i / 3 % 3 - 1}")
        }
    }

    fun run(line: String) {
        val w = line.split(" ")
        val n = w.mapNotNull(String::toIntOrNull)
        val pos by lazy { BlockPos(n[0], n[1], n[2]) }
        val state by lazy { if (w.size > 4) BlockState.parse(w[4]).resultOrPartial {}.get() else level.getBlockState(pos) }
        try {
            when (if (line.startsWith("/")) "/" else w[0] + w.size) {
                "/" -> dispatcher.execute(line.substring(1), CommandSourceStack(this, permission))
                "break4" -> if (!EVENT_BUS.post(BreakEvent(level, pos, state, player)).isCanceled) level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3)
                "place5" -> EVENT_BUS.post(EntityPlaceEvent(level, pos, state, player).also { level.setBlock(pos, state, 3) })
                // Then a lever or door flips.
                "use4" -> EVENT_BUS.post(RightClickBlock(player, level, BlockHitResult(pos)))
                    .also { level.setBlock(pos, state.copy(on = state.on xor (state.block.flag != null)), 3) }
                "fluid5" -> level.setBlock(pos, EVENT_BUS.post(FluidPlaceBlockEvent(level, pos, state)).newState, 3)
                "get4" -> println(state)
                "tick1" -> allLevels.forEach { EVENT_BUS.post(LevelTickEvent.Post(it)) }
                "load3", "unload3" -> ChunkAccess(ChunkPos(n[0], n[1])).let { EVENT_BUS.post(if (w[0] == "load") Load(level, it) else Unload(level, it)) }
                "mode2" -> player.gameMode = w[1].takeIf { it in listOf("survival", "creative", "spectator") }!!
                "dim2" -> level = allLevels.first { it.dimension().location().path == w[1] }
                "border2" -> level.worldBorder.size = w[1].toDouble()
                "perm2" -> permission = n[0]
                else -> throw IllegalArgumentException()
            }
        } catch (e: RuntimeException) {
            println(if (line.startsWith("/")) e.message else "usage: /worldcopies ...|break|use|get X Y Z|place|fluid X Y Z BLOCK|tick|load|unload X Z|mode|dim|border|perm VALUE|stop")
        }
    }

    fun stop() {
        // Only dirty saved data is written; the levels' blocks are not saved here, unlike
        // Minecraft.
        allLevels.forEach { it.dataStorage.save() }
        EVENT_BUS.post(ServerStoppedEvent())
    }

    companion object {
        init {
            // As by the loader: once a process, before any server.
            Class.forName("org.example.worldcopiesme.WorldCopiesMeNeoForge").getConstructor().newInstance()
        }

        @JvmStatic fun main(args: Array<String>) {
            val server = MinecraftServer(File("world"))
            generateSequence(::readLine).takeWhile { it != "stop" }.forEach(server::run)
            server.stop()
        }
    }
}
