/*
 * Each test gets a fresh world folder named by the clock, deletes the config and reloads so the
 * defaults are written again, then feeds console lines through run. Run builds the server lazily
 * and reuses it until a test sets it to null. Assertions search the captured output with newlines
 * turned into spaces.
 */
package org.example.worldcopiesme;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.*;
import org.junit.jupiter.params.*;
import org.junit.jupiter.params.provider.*;

/** Drives the mod through the console host, as the game joins it. */
class WorldCopiesMeTest {
    private static final Path CONFIG = Path.of("config", "worldcopiesme.json");
    private static final ByteArrayOutputStream PRINTED = new ByteArrayOutputStream();
    private final File world = new File("worlds", "" + System.nanoTime());
    private MinecraftServer server;

    static {
        System.setOut(new PrintStream(PRINTED, true));
        // Errors go to the same buffer, so their messages can be asserted too.
        System.setErr(System.out);
    }

    /** Runs console lines, a JSON line as a config to reload; returns what they print, each line then a space. */
    private String run(String... lines) throws IOException {
        PRINTED.reset();
        server = server == null ? new MinecraftServer(world) : server;
        for (String line : lines) {
            if (line.startsWith("{")) {
                Files.writeString(CONFIG, line);
            }
            server.run(line.startsWith("{") ? "/worldcopies reload" : line);
        }
        return PRINTED.toString().replace('\n', ' ');
    }

    @BeforeEach
    void startWritesTheDefaults() throws IOException {
        Files.deleteIfExists(CONFIG);
        run("/worldcopies reload");
        assertTrue(Files.exists(CONFIG));
    }

    /** A job a row: its name, its console lines, then what they print. */
    @ParameterizedTest(name = "{0}")
    @CsvSource(delimiter = '|', textBlock = """
        status | /worldcopies | 9 loaded chunks, 0 queued jobs   copyBreaks: true
        places | mode creative; place -1 70 -1 stone; get 31 70 31; get 47 70 -1; dim the_nether; get 31 70 31 | stone air air
        breaks | get 17 70 1; place 1 70 1 stone; break 1 70 1; get 17 70 1 | air air
        fluids | fluid 1 70 1 stone; get 17 70 1 | stone
        height | place 1 400 1 stone; get 17 400 1 | air
        uses | place 1 70 1 lever; mode spectator; break 17 70 1; mode creative; use 1 70 1; tick; get 17 70 1 | lever[powered=true]
        spread | {"tickSpreadThreshold": 4}; place 1 70 1 stone; tick; /worldcopies status | 9 loaded chunks, 4 queued jobs
        later chunks | place 1 70 1 stone; load 5 5; tick; get 81 70 81 | stone
        clear | place 1 70 1 stone; dim the_nether; place 2 70 2 stone; /worldcopies clear | Cleared 2 recorded
        restamp | border 32; place 1 70 1 stone; get 17 70 1; /worldcopies restamp | air [WorldCopiesMe] Queued restamping of 4
        reload | {"copyPlaces": false}; {broken; place 1 70 1 stone; get 17 70 1 | kept air
        permission | perm 1; /worldcopies status; perm 2; /worldcopies | worldcopies status WorldCopiesMe status
        """)
    void job(String job, String lines, String printed) throws IOException {
        String output = run(lines.split("; "));
        // The added space ends a match at a line break. In places, -1 70 -1 is offset 15, 70, 15
        // of chunk -1, -1, so its copy at 31 70 31 in chunk 1, 1 reads stone; chunk 2, -1 is not
        // loaded and the nether holds no edit, so both of those read air.
        assertTrue(output.contains(printed + " "), output);
    }

    @Test
    void toggleStopsRecordingAndTheFileKeepsIt() throws IOException {
        assertTrue(run("/worldcopies toggle", "place 1 70 1 stone", "get 17 70 1").endsWith("DISABLED air "));
        assertTrue(Files.readString(CONFIG).contains("\"enabled\": false"));
    }

    @Test
    void editsComeBackAfterARestartAndADamagedEntryIsLoggedWhileTheRestLoad() throws IOException {
        run("place 1 70 1 stone", "place 2 70 2 lever");
        server.stop();
        server = null;
        Path saved = world.toPath().resolve("overworld/worldcopiesme_edits");
        // ISO-8859-1 maps each byte to one char and back, so the Java-serialized file survives the
        // edit; levex is as long as lever, which keeps the stored string length valid.
        Files.writeString(saved, Files.readString(saved, ISO_8859_1).replace("lever", "levex"), ISO_8859_1);
        // The tick runs the stamps that the new server queues as it loads its chunks. The stone
        // entry loads, but the damaged lever entry is reported and left out, so 18 70 2 stays air.
        String printed = run("tick", "get 17 70 1", "get 18 70 2");
        assertTrue(printed.contains("Unknown block: levex") && printed.endsWith("stone air "), printed);
    }
}
