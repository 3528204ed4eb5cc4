package org.example.worldcopiesme.tiling;

import net.minecraft.core.BlockPos;

/** A position inside a chunk: x and z from 0 to 15, y absolute. */
public record LocalPos(int x, int y, int z) {
    /** The mask keeps x = -1 at offset 15 of chunk -1. */
    public static LocalPos of(BlockPos pos) {
        // x = 17 gives 1 and x = -17 gives 15; y is kept as is.
        return new LocalPos(pos.getX() & 15, pos.getY(), pos.getZ() & 15);
    }
}
