/*
 * Plain public fields that Gson fills from the config file; a key missing from the file keeps the
 * default written here, since Gson starts from the no-argument constructor.
 */
package org.example.worldcopiesme.config;

/** The mod's settings, read everywhere through {@link ConfigManager#get()}. */
public final class ModConfig {
    public boolean enabled = true;
    public boolean copyBreaks = true;
    public boolean copyPlaces = true;
    public boolean copyFluids = true;
    public boolean copyInteractions = true;
    public boolean stampNewChunks = true;
    public boolean respectWorldBorder = true;
    public boolean dropItemsFromCopies = false;
    public boolean affectCreative = true;
    public boolean persistEdits = true;
    public int tickSpreadThreshold = 64;
}
