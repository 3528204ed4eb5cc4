// Stand-in for NeoForge's NeoForge, with the real event bus.
package net.neoforged.neoforge.common

object NeoForge {
    @JvmField val EVENT_BUS = net.neoforged.bus.api.BusBuilder.builder().build()
}
