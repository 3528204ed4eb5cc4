// Stand-ins for Minecraft's InteractionHand and InteractionResult.
package net.minecraft.world

/**
 * Only MAIN_HAND here; Minecraft also has OFF_HAND.
 */
enum class InteractionHand { MAIN_HAND }

enum class InteractionResult { PASS }
