package com.example.xianxia_cultivation;

import com.example.xianxia_cultivation.capability.CultivationProvider;
import com.example.xianxia_cultivation.capability.ICultivationData;
import com.mojang.authlib.GameProfile;

import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.UUID;

import net.minecraft.launcher.HostLauncher;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.EventPriority;

/**
 * Test support (not a test): a stand-in server and players built directly, each player carrying the
 * mod's CultivationProvider. registries() loads the mod the way the start does, once per JVM, for
 * the few tests that need registered items, blocks or effects.
 */
public final class TestWorld {
    private static boolean attaching;
    private static MinecraftServer server;
    private static boolean modLoaded;

    static {
        // Attaches only to players made here, and only if the mod's own listener has not.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, false, AttachCapabilitiesEvent.class, e -> {
            if (attaching && e.getObject() instanceof Player
                    && e.getCapabilities().values().stream().noneMatch(p -> p instanceof CultivationProvider)) {
                e.addCapability(new ResourceLocation("xianxia_test", "cultivation"), new CultivationProvider());
            }
        });
    }

    private TestWorld() {
    }

    public static synchronized MinecraftServer server() {
        if (server == null) {
            try {
                server = new MinecraftServer(Files.createTempDirectory("xianxia-test-world"));
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** A new online player of the test server with a fresh capability. */
    public static synchronized ServerPlayer player(String name) {
        attaching = true;
        try {
            ServerPlayer p = new ServerPlayer(server(), server().m_129783_(), new GameProfile(UUID.randomUUID(), name));
            server().m_6846_().m_11314_().add(p);
            return p;
        } finally {
            attaching = false;
        }
    }

    public static ICultivationData data(Player player) {
        return player.getCapability(CultivationProvider.CULTIVATION).orElseThrow();
    }

    /** Registries (items, blocks, block entities, effects) as the start fills them. */
    public static synchronized void registries() throws Exception {
        if (!modLoaded) {
            HostLauncher.boot(Files.createTempDirectory("xianxia-test-run"), new PrintStream(OutputStream.nullOutputStream()));
            modLoaded = true;
        }
    }
}
