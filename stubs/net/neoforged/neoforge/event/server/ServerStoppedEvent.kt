// Stand-in for NeoForge's ServerStoppedEvent.
package net.neoforged.neoforge.event.server

/**
 * Carries no server, unlike NeoForge's, which extends ServerLifecycleEvent.
 */
class ServerStoppedEvent : net.neoforged.bus.api.Event()
