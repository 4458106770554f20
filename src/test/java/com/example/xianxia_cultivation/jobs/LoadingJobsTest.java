/*
 * Tests what survives a boot, a quit or a death: the config files written on first start and the
 * clamping of edited values, the renaming of legacy config keys in a separate JVM, the player's
 * cultivation data on server and client after a restart and respawn, and a founded sect after a
 * restart. j02 launches HostLauncher as a child process on this JVM's rebuilt classpath and feeds
 * it commands on standard input. classPath() adds the URLs from the launcher's class loaders to
 * the class path property.
 */
package com.example.xianxia_cultivation.jobs;

import static org.junit.jupiter.api.Assertions.*;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.example.xianxia_cultivation.HostTest;
import com.example.xianxia_cultivation.capability.CultivationRealm;
import com.example.xianxia_cultivation.capability.PlayerRace;
import com.example.xianxia_cultivation.client.ClientCultivationCache;
import com.example.xianxia_cultivation.sect.SectManager;
import com.example.xianxia_cultivation.sect.SectRank;
import java.io.File;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import net.minecraft.launcher.HostLauncher;
import org.junit.jupiter.api.Test;

/** J1-J4: the mod's configs, the player's data and the sects through boots, quits and deaths. */
class LoadingJobsTest extends HostTest {

    @Test
    void j01_load() throws Exception {
        // All six config files must exist after the first boot.
        Path dir = runDir.resolve("config/cultivatorasc_configs");
        for (String name : List.of("traits_and_talents", "pills_and_alchemy", "player_attributes", "mob_spawns", "progression", "karma")) {
            assertTrue(Files.isRegularFile(dir.resolve(name + ".toml")), name);
        }
        Path progression = dir.resolve("progression.toml");
        String defaults = Files.readString(progression);
        assertTrue(defaults.contains("qiCondensationLevel1 = 100") && defaults.contains("foundationLevel1 = 3000"), defaults);

        // The player edits the file (one value in range, one below its minimum of 1) and starts again.
        Files.writeString(progression, defaults.replace("qiCondensationLevel1 = 100", "qiCondensationLevel1 = 250")
                .replace("foundationLevel1 = 3000", "foundationLevel1 = -5"));
        restart();

        play("/css setRealm 1 stage 1");
        // The edited 250 becomes the maximum qi at Qi Condensation stage 1.
        assertEquals(250, data().getMaxQi());
        play("/css setRealm 2 stage 1");
        // The -5 is raised to the minimum of 1, and the corrected value is written back to the
        // file.
        assertEquals(1, data().getMaxQi());
        assertTrue(Files.readString(progression).contains("foundationLevel1 = 1\n"));
    }

    /** The migration runs when the mod is constructed, once a start: a start of its own, the launcher in a new JVM. */
    @Test
    void j02_legacyConfigKeys() throws Exception {
        // A separate game directory gives the child process its own config, holding only the
        // legacy file.
        Path game = runDir.resolve("fresh");
        Path file = Files.createDirectories(game.resolve("config/cultivatorasc_configs")).resolve("traits_and_talents.toml");
        // The file uses the legacy keys "comum" and "astuto"; after the run, their values must sit
        // under the new names.
        Files.writeString(file, "[talents.comum]\nqiMultiplier = 3.3\nrollWeight = 777\n[traits]\nastutoCriticalChanceMultiplier = 2.5\n");

        // The child runs the java binary from this JVM's java.home, with this JVM's classpath.
        Process start = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", classPath(), HostLauncher.class.getName()).directory(game.toFile()).redirectErrorStream(true).start();
        try (var lines = start.getOutputStream()) { // the start reads a short script from standard input
            lines.write("/css setRealm 1 stage 1\n/css addQi 10\nquit\n".getBytes(StandardCharsets.UTF_8));
        }
        // Reading standard output to its end blocks until the child closes it; error output is
        // merged in, so a failure shows in the message.
        String printed = new String(start.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(start.waitFor(60, TimeUnit.SECONDS) && start.exitValue() == 0, printed);
        assertTrue(printed.contains("[chat] Added 10 Qi."), printed);

        String text = Files.readString(file);
        assertFalse(text.contains("comum") || text.contains("astuto"), text);
        Config toml = new TomlParser().parse(text);
        assertEquals(3.3, toml.<Number>get("talents.common.qiMultiplier").doubleValue());
        assertEquals(777, toml.<Number>get("talents.common.rollWeight").intValue());
        assertEquals(2.5, toml.<Number>get("traits.cunningCriticalChanceMultiplier").doubleValue());
    }

    @Test
    void j03_playerData() throws Exception {
        play("/css setRealm 2 stage 3", "/css addQi 700", "/css setRace dragon");
        restart();
        // Death and respawn come after the restart, so the data must survive both.
        play("die", "respawn", "tick");

        assertEquals(CultivationRealm.FOUNDATION_ESTABLISHMENT, data().getRealm());
        assertEquals(3, data().getCultivationStage());
        assertEquals(700, data().getQi());
        assertEquals(PlayerRace.DRAGON, data().getRace());
        ClientCultivationCache.CultivationSnapshot client = ClientCultivationCache.local();
        assertEquals(CultivationRealm.FOUNDATION_ESTABLISHMENT, client.realm());
        assertEquals(700, client.qi());
        String hud = play("hud");
        // Stage 3 of Foundation Establishment is labelled "Late Stage", with a maximum qi of 5000.
        assertTrue(hud.contains("700 / 5000") && hud.contains("Realm: Foundation Establishment (Late Stage)"), hud);
        // the client's new player got the respawn's sync: the cultivator's menu key works
        String menu = play("key cultivation_menu");
        assertTrue(menu.contains("[screen] opened \"Cultivation\""), menu);
    }

    @Test
    void j04_sectSurvivesRestart() throws Exception {
        // The mouse move focuses the name field before the sect name is typed and founded.
        play("/css setRealm 1 stage 1", "key sect_menu", "mouse 200 160", "type Azure Cloud", "click Found Sect", "tick");
        restart();

        var sect = SectManager.get(host.server.overworld()).getSect("Azure Cloud").orElseThrow();
        // The founder is stored as Patriarch under the player's id.
        assertEquals(SectRank.PATRIARCH, sect.getRank(host.player.m_20148_()));
        String screen = play("key sect_menu", "tick", "screen");
        assertTrue(screen.contains("Azure Cloud") && screen.contains("Your Rank: Patriarch"), screen);
    }

    /** The classpath this JVM runs the host from (the test launcher's class loader holds it). */
    private static String classPath() throws Exception {
        // Starts from the java.class.path property, then walks up the launcher's class loader
        // chain to its root, adding every URL a URLClassLoader holds; entries may repeat.
        List<String> parts = new ArrayList<>(List.of(System.getProperty("java.class.path").split(File.pathSeparator)));
        for (ClassLoader l = HostLauncher.class.getClassLoader(); l != null; l = l.getParent()) {
            if (l instanceof URLClassLoader u) for (var url : u.getURLs()) parts.add(Paths.get(url.toURI()).toString());
        }
        return String.join(File.pathSeparator, parts);
    }
}
