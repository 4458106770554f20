package com.example.xianxia_cultivation;

import com.example.xianxia_cultivation.capability.CultivationProvider;
import com.example.xianxia_cultivation.capability.ICultivationData;
import net.minecraft.launcher.HostLauncher;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

/** Boots the host as the start does, in a fresh run folder for each test, and plays lines as the player. */
public abstract class HostTest {
    @TempDir
    protected Path runDir;
    protected HostLauncher host;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @BeforeEach
    void bootHost() throws Exception {
        host = HostLauncher.boot(runDir, new PrintStream(out, true, StandardCharsets.UTF_8));
    }

    /** Plays the lines and returns what the host printed for them. */
    protected String play(String... lines) {
        int from = out.size();
        for (String line : lines) host.run(line);
        return new String(out.toByteArray(), from, out.size() - from, StandardCharsets.UTF_8); // from counts bytes, not chars
    }

    /** Saves, then starts the host again on the same run folder (a quit and restart). */
    protected void restart() throws Exception {
        host.quit();
        host = HostLauncher.boot(runDir, new PrintStream(out, true, StandardCharsets.UTF_8));
    }

    /** The server player's cultivation data. */
    protected ICultivationData data() {
        return host.player.getCapability(CultivationProvider.CULTIVATION).map(d -> d).orElseThrow();
    }
}
