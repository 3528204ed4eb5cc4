package org.example.worldcopiesme;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import org.junit.jupiter.api.*;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** Drives the mod through the console host, as the loader and the game join it. */
class WorldCopiesMeTest {
    private static final Path CONFIG = Path.of("config", "worldcopiesme.json");
    private final File world = new File("worlds", "" + System.nanoTime());
    private MinecraftServer server;

    /**
     * Starts a server if none runs, runs the console lines and returns what they printed and logged,
     * each line ended by a space; a line of JSON is first written to the config file, then reloaded.
     */
    private String run(String... lines) throws IOException {
        var out = System.out;
        var printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        System.setErr(System.out);
        try {
            server = server == null ? new MinecraftServer(world) : server;
            for (String line : lines) {
                if (line.startsWith("{")) {
                    Files.writeString(CONFIG, line);
                }
                server.run(line.startsWith("{") ? "/worldcopies reload" : line);
            }
        } finally {
            System.setOut(out);
            System.setErr(out);
        }
        return printed.toString().replace('\n', ' ');
    }

    @BeforeEach
    void startWritesTheDefaults() throws IOException {
        Files.deleteIfExists(CONFIG);
        assertTrue(run("/worldcopies reload").contains("Config reloaded") && Files.exists(CONFIG));
    }

    @ParameterizedTest(name = "{0}")
    @CsvSource(delimiter = '|', textBlock = """
        status lists each level and setting | place 1 70 1 stone; /worldcopies | overworld: 1 recorded edits, 9 loaded chunks, 0 queued jobs
        status lists each setting | /worldcopies status | persistEdits: true  tickSpreadThreshold: 64
        places are copied to the loaded chunks of their dimension | place 1 70 1 stone; get -15 70 17; get 33 70 1; dim the_nether; get 17 70 1 | stone air air
        breaks are copied, and their copies drop nothing by default | get 17 70 1; place 1 70 1 stone; break 1 70 1; get 17 70 1 | air air
        a block that a fluid makes is copied | fluid 1 70 1 cobblestone; get 17 70 1 | cobblestone
        a lever's use is copied, and a spectator's break is not | place 1 70 1 lever; mode spectator; break 17 70 1; mode survival; use 1 70 1; tick; get 17 70 1 | lever[powered=true]
        above tickSpreadThreshold loaded chunks, copies spread over the ticks | {"tickSpreadThreshold": 4}; place 1 70 1 stone; tick; /worldcopies status | 9 loaded chunks, 4 queued jobs
        a chunk that loads later is stamped | place 1 70 1 stone; load 5 5; tick; get 81 70 81 | stone
        toggle stops the recording | /worldcopies toggle; place 1 70 1 stone; get 17 70 1 | is now DISABLED air
        clear counts the edits of every dimension | place 1 70 1 stone; dim the_nether; place 2 70 2 stone; /worldcopies clear | Cleared 2 recorded edits
        copies and restamp stay inside the world border | border 32; place 1 70 1 stone; get 17 70 1; /worldcopies restamp | air [WorldCopiesMe] Queued restamping of 4 loaded chunks
        reload applies the file, and a broken one keeps the settings in force | {"copyPlaces": false}; {broken; place 1 70 1 stone; get 17 70 1 | previous settings kept air
        commands need permission level 2 | perm 1; /worldcopies status | Unknown or incomplete command: worldcopies status
        """)
    void job(String job, String lines, String printed) throws IOException {
        String output = run(lines.split("; "));
        assertTrue(output.contains(printed + " "), output);
    }

    @Test
    void toggleIsKeptInTheConfigFile() throws IOException {
        run("/worldcopies toggle");
        assertTrue(Files.readString(CONFIG).contains("\"enabled\": false"));
    }

    @Test
    void aClickThatChangesNothingIsNotCopied() throws IOException {
        run("place 1 70 1 lever", "mode spectator", "break 17 70 1");
        NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(server.player, server.level, new BlockHitResult(new BlockPos(1, 70, 1))));
        assertEquals("air ", run("tick", "get 17 70 1"));
    }

    @Test
    void editsComeBackAfterARestartAndADamagedEntryIsLoggedWhileTheRestLoad() throws Exception {
        run("place 1 70 1 stone");
        server.stop();
        server = null;
        var data = new File(world, "overworld/worldcopiesme_edits");
        CompoundTag tag;
        try (var in = new ObjectInputStream(new FileInputStream(data))) {
            tag = (CompoundTag) in.readObject();
        }
        ((CompoundTag) tag.get("edits")).put("2,70,2", new StringTag("no_such_block"));
        try (var out = new ObjectOutputStream(new FileOutputStream(data))) {
            out.writeObject(tag);
        }
        String printed = run("tick", "get 17 70 1");
        assertTrue(printed.contains("Unknown block: no_such_block") && printed.endsWith("stone "), printed);
    }
}
