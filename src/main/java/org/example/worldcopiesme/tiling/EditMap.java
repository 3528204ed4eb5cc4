package org.example.worldcopiesme.tiling;

import java.util.LinkedHashMap;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import net.minecraft.world.level.block.state.BlockState;

/** The recorded edits of one dimension: the latest block state at each local position. */
public final class EditMap extends LinkedHashMap<LocalPos, BlockState> {
    /** From "x,y,z" to the block state; an entry that can't be read is reported and left out. */
    public static final Codec<EditMap> CODEC = Codec.unboundedMap(
            Codec.STRING.comapFlatMap(EditMap::parseKey, p -> p.x() + "," + p.y() + "," + p.z()),
            BlockState.CODEC).comapFlatMap(edits -> {
                // Copied because the map codec decodes to a plain map; encoding hands the EditMap
                // over as it is.
                EditMap map = new EditMap();
                map.putAll(edits);
                return DataResult.success(map);
            }, map -> map);

    private static DataResult<LocalPos> parseKey(String key) {
        // "1,70,2" gives (1, 70, 2). Fewer than three parts or a non-number is an error, and extra
        // parts are ignored.
        String[] xyz = key.split(",");
        try {
            return DataResult.success(new LocalPos(Integer.parseInt(xyz[0]), Integer.parseInt(xyz[1]), Integer.parseInt(xyz[2])));
        } catch (RuntimeException e) {
            return DataResult.error(() -> "Not a local position: " + key);
        }
    }
}
