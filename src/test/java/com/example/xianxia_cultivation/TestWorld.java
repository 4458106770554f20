package com.example.xianxia_cultivation;

import com.example.xianxia_cultivation.capability.CultivationProvider;
import com.example.xianxia_cultivation.capability.ICultivationData;
import com.mojang.authlib.GameProfile;

import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.UUID;

import net.minecraft.launcher.HostLauncher;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

import org.junit.jupiter.api.BeforeAll;

/**
 * Test base: the host booted as the start does, in a fresh run folder (the mod's configs loaded at
 * their defaults, its handlers on the buses), and players on its server, each with the capability
 * the mod's attach handler gives it.
 */
public class TestWorld {
    private static HostLauncher host;

    /** Each test class runs in a JVM of its own (see the pom), so this boots once a class. */
    @BeforeAll
    public static void boot() throws Exception {
        host = HostLauncher.boot(Files.createTempDirectory("xianxia-test-run"), new PrintStream(OutputStream.nullOutputStream()));
    }

    public static MinecraftServer server() {
        return host.server;
    }

    public static ServerPlayer player(String name) {
        ServerPlayer p = new ServerPlayer(server(), server().m_129783_(), new GameProfile(UUID.randomUUID(), name));
        server().m_6846_().m_11314_().add(p);
        return p;
    }

    public static ICultivationData data(Player player) {
        return player.getCapability(CultivationProvider.CULTIVATION).map(d -> d).orElseThrow();
    }
}
