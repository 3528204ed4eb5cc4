/*
 * Keeps one dimension's edit map in that level's saved data under a fixed ID, so recorded edits
 * survive restarts. get() creates an empty state or loads the stored one; save() encodes the map
 * through EditMap.CODEC into the "edits" NBT entry.
 */
package org.example.worldcopiesme.persistence;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

import org.example.worldcopiesme.WorldCopiesMe;
import org.example.worldcopiesme.tiling.EditMap;

/**
 * Persists a dimension's {@link EditMap} in that level's saved data so
 * recorded edits survive restarts.
 */
public class TilingState extends SavedData {
    private static final String ID = "worldcopiesme_edits";

    private final EditMap map;

    public TilingState() {
        this(new EditMap());
    }

    private TilingState(EditMap map) {
        this.map = map;
    }

    public EditMap map() {
        return map;
    }

    /**
     * computeIfAbsent returns the cached instance for this level, else loads it from disk or
     * builds an empty one; the null argument means no data fixer is applied.
     */
    public static TilingState get(ServerLevel level) {
        return level.getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(TilingState::new, TilingState::load, null), ID);
    }

    /**
     * Decode errors are logged; a partial result is kept if the codec gives one, otherwise an
     * empty map is used.
     */
    private static TilingState load(CompoundTag tag, HolderLookup.Provider registries) {
        EditMap map = EditMap.CODEC.parse(NbtOps.INSTANCE, tag.get("edits"))
                .resultOrPartial(WorldCopiesMe.LOGGER::error)
                .orElseGet(EditMap::new);
        return new TilingState(map);
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        // If encoding fails, the error is logged and no "edits" entry is written.
        EditMap.CODEC.encodeStart(NbtOps.INSTANCE, map)
                .resultOrPartial(WorldCopiesMe.LOGGER::error)
                .ifPresent(encoded -> tag.put("edits", encoded));
        return tag;
    }
}
