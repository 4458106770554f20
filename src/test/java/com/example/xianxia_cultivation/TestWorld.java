package com.example.xianxia_cultivation;

import com.example.xianxia_cultivation.capability.CultivationProvider;
import com.example.xianxia_cultivation.capability.ICultivationData;
import com.example.xianxia_cultivation.config.*;
import com.mojang.authlib.GameProfile;

import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.launcher.HostLauncher;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.EventPriority;

import org.junit.jupiter.api.BeforeAll;

/** Test base: default configs, a stand-in server, players with the mod's capability, the mod's registries. */
public class TestWorld {
    private static boolean attaching, modLoaded;
    private static final MinecraftServer SERVER;

    static {
        try {
            SERVER = new MinecraftServer(Files.createTempDirectory("xianxia-test-world"));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, false, AttachCapabilitiesEvent.class, e -> {
            if (attaching && e.getObject() instanceof Player
                    && e.getCapabilities().values().stream().noneMatch(p -> p instanceof CultivationProvider)) {
                e.addCapability(new ResourceLocation("xianxia_test", "cultivation"), new CultivationProvider());
            }
        });
    }

    /** Every config back to its defaults: another test may have left other values loaded. */
    @BeforeAll
    public static void defaults() throws Exception {
        Path dir = Files.createTempDirectory("xianxia-defaults");
        for (ForgeConfigSpec spec : new ForgeConfigSpec[] {TalentsAndTraitsConfig.SPEC, PillsAndAlchemyConfig.SPEC,
                PlayerAttributesConfig.SPEC, MobSpawnsConfig.SPEC, ProgressionConfig.SPEC, KarmaConfig.SPEC}) {
            spec.load(dir.resolve(spec.hashCode() + ".toml"));
        }
    }

    public static MinecraftServer server() {
        return SERVER;
    }

    public static synchronized ServerPlayer player(String name) {
        attaching = true;
        try {
            ServerPlayer p = new ServerPlayer(SERVER, SERVER.m_129783_(), new GameProfile(UUID.randomUUID(), name));
            SERVER.m_6846_().m_11314_().add(p);
            return p;
        } finally {
            attaching = false;
        }
    }

    public static ICultivationData data(Player player) {
        return player.getCapability(CultivationProvider.CULTIVATION).orElseThrow();
    }

    public static synchronized void registries() throws Exception {
        if (!modLoaded) {
            HostLauncher.boot(Files.createTempDirectory("xianxia-test-run"), new PrintStream(OutputStream.nullOutputStream()));
            modLoaded = true;
        }
    }
}
