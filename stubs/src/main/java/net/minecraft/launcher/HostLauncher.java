// Not a Minecraft class: the launcher (main class) that plays Forge's and Minecraft's part for the one mod: loads it, starts an integrated server with a player and a client, then plays one action a line from standard input.
package net.minecraft.launcher;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.mojang.authlib.GameProfile;
import java.io.*;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.host.JeiHost;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerSynchronizer;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.ForgeHooksClient;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.GameData;

/**
 * The host. {@link #boot} loads the mod once per JVM (mods.toml, the @Mod class, its event bus
 * subscribers, the mod-bus loading events, JEI), loads the configs from the run folder's config/
 * and starts a world in its world/ with the player "Dev" and the client; {@link #run} plays one
 * line (see {@link HostVerbs}); {@link #quit} saves. Tests boot it the same way.
 */
public final class HostLauncher {
    public static final String PLAYER_NAME = "Dev";
    private static String modId;
    private static JeiHost jei;

    public final PrintStream out;
    public final Path runDir;
    public final Minecraft mc = Minecraft.getInstance();
    public MinecraftServer server;
    /** The local client's server player (replaced on respawn and relog). */
    public ServerPlayer player;
    private final Map<Integer, Entity> copies = new HashMap<>();
    private final Map<ServerPlayer, Set<Entity>> tracked = new HashMap<>();
    private final Map<UUID, String> lastActionBar = new HashMap<>();
    private final Map<UUID, Integer> lastActionBarTick = new HashMap<>();
    private Screen lastScreen;
    private boolean deathShown;
    private final HostVerbs verbs = new HostVerbs(this);

    private HostLauncher(Path runDir, PrintStream out) {
        this.runDir = runDir.toAbsolutePath();
        this.out = out;
    }

    public static void main(String[] args) throws Exception {
        HostLauncher host = boot(Paths.get(args.length > 0 ? args[0] : ""), System.out);
        boolean echo = System.console() == null;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (echo && !line.isBlank()) host.out.println("> " + line);
            if (!host.run(line)) break;
        }
        host.quit();
    }

    /** Loads the mod (first call only), the configs from runDir/config and starts the world in runDir/world. */
    public static HostLauncher boot(Path runDir, PrintStream out) throws Exception {
        HostLauncher host = new HostLauncher(runDir, out);
        FMLPaths.loadAbsolutePaths(host.runDir);
        loadMod(out);
        for (ModConfig c : ModLoadingContext.get().getConfigs()) {
            c.load();
            out.println("[config] " + host.runDir.relativize(c.getFullPath()));
        }
        host.startWorld();
        return host;
    }

    // ---- mod loading (once per JVM) ----

    private static synchronized void loadMod(PrintStream out) throws Exception {
        if (modId != null) return;
        ClassLoader loader = HostLauncher.class.getClassLoader();
        URL toml = loader.getResource("META-INF/mods.toml");
        if (toml == null) throw new IllegalStateException("META-INF/mods.toml is not on the classpath");
        Config mod;
        try (Reader r = new InputStreamReader(toml.openStream(), StandardCharsets.UTF_8)) {
            List<Config> mods = new TomlParser().parse(r).get("mods");
            mod = mods.get(0);
        }
        String id = mod.get("modId");
        // Only classes whose bytes name a loader annotation are loaded (Forge's scan reads annotations the same way).
        List<Class<?>> annotated = new ArrayList<>();
        for (String name : annotatedClasses(toml)) {
            try {
                annotated.add(Class.forName(name, false, loader));
            } catch (LinkageError | ClassNotFoundException e) {
                out.println("[boot] skipped " + name + ": " + e);
            }
        }
        Class<?> modClass = annotated.stream().filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(id))
                .findFirst().orElseThrow(() -> new IllegalStateException("No @Mod(\"" + id + "\") class found"));
        String pkg = modClass.getPackageName() + ".";
        out.println("[boot] " + mod.get("displayName") + " " + mod.get("version") + " (" + id + "): " + modClass.getName());
        ModLoadingContext.get().setActiveModId(id);
        modClass.getDeclaredConstructor().newInstance();
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        int subscribers = 0;
        for (Class<?> c : annotated) {
            Mod.EventBusSubscriber s = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (s == null || !c.getName().startsWith(pkg) || !(s.modid().isEmpty() || s.modid().equals(id))) continue;
            s.bus().bus().get().register(c);
            subscribers++;
        }
        out.println("[boot] " + subscribers + " event bus subscribers registered");
        GameData.postRegisterEvents(modBus);
        modBus.post(new RegisterCapabilitiesEvent());
        modBus.post(new EntityAttributeCreationEvent());
        modBus.post(new SpawnPlacementRegisterEvent());
        ForgeHooksClient.loadClient(modBus);
        modBus.post(new FMLClientSetupEvent());
        for (Class<?> c : annotated) {
            if (c.isAnnotationPresent(JeiPlugin.class) && c.getName().startsWith(pkg) && IModPlugin.class.isAssignableFrom(c)) {
                jei = JeiHost.load((IModPlugin) c.getDeclaredConstructor().newInstance());
                out.println("[boot] JEI plugin " + c.getSimpleName() + ": " + jei.categories().size() + " categories");
            }
        }
        modId = id;
    }

    /** Classes next to mods.toml (its directory or jar) whose class file names @Mod, @Mod.EventBusSubscriber or @JeiPlugin. */
    private static List<String> annotatedClasses(URL toml) throws Exception {
        List<String> names = new ArrayList<>();
        if (toml.getProtocol().equals("jar")) {
            try (JarFile jar = ((JarURLConnection) toml.openConnection()).getJarFile()) {
                for (var e : Collections.list(jar.entries())) {
                    if (!e.getName().endsWith(".class")) continue;
                    try (InputStream in = jar.getInputStream(e)) { if (annotated(in.readAllBytes())) names.add(className(e.getName())); }
                }
            }
        } else {
            Path root = Paths.get(toml.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    if (annotated(Files.readAllBytes(p))) names.add(className(root.relativize(p).toString().replace(File.separatorChar, '/')));
                }
            }
        }
        Collections.sort(names);
        return names;
    }

    private static boolean annotated(byte[] bytes) {
        String s = new String(bytes, StandardCharsets.ISO_8859_1);
        return s.contains("Lnet/minecraftforge/fml/common/Mod") || s.contains("Lmezz/jei/api/JeiPlugin;");
    }

    private static String className(String path) { return path.substring(0, path.length() - 6).replace('/', '.'); }

    public static String modId() { return modId; }

    public static JeiHost jei() { return jei; }

    // ---- the world, the player and the client ----

    private void startWorld() {
        Player.MESSAGE_LISTENER = this::message;
        ServerPlayer.MENU_OPEN_LISTENER = this::menuOpened;
        // As the respawn packet does: the local client's player is recreated before the respawn or dimension change event's messages reach it.
        ServerPlayer.RESPAWN_LISTENER = p -> {
            if (player != null && p.m_20148_().equals(player.m_20148_())) {
                player = p;
                clientJoin();
            }
        };
        // The level particles and sound packets: only the local player has a client here, in its level's dimension.
        ServerLevel.CLIENT_PACKET_LISTENER = (p, packet) -> {
            if (player != null && p.m_20148_().equals(player.m_20148_()) && mc.level != null && mc.level.m_46472_() == p.m_9236_().m_46472_()) packet.accept(mc.level);
        };
        MultiPlayerGameMode.clickSender = (id, slot, button, type) -> {
            AbstractContainerMenu menu = player.containerMenu;
            if (menu != null && menu.f_38840_ == id) {
                menu.m_150399_(slot, button, type, player);
                menu.m_38946_();
            }
        };
        // The client's player is found by its UUID, so messages sent while a respawn or relog replaces the object reach the new one.
        NetworkRegistry.setClientPlayer(() -> {
            ServerPlayer online = player == null ? null : server.getPlayerList().getPlayer(player.m_20148_());
            return online != null ? online : player;
        });
        mc.m_91399_();
        server = new MinecraftServer(runDir.resolve("world"));
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
        out.println("[server] started: " + String.join(", ", server.levelKeys().stream().map(k -> k.m_135782_().toString()).toList()));
        login(PLAYER_NAME, true);
    }

    /** Offline-mode UUID, as the game gives a name without an account. */
    static UUID uuidOf(String name) { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)); }

    /** A player logs in (saved data loaded, PlayerLoggedInEvent); the local one is an operator and its client joins. */
    ServerPlayer login(String name, boolean local) {
        GameProfile profile = new GameProfile(uuidOf(name), name);
        if (local) server.getPlayerList().m_5749_(profile);
        ServerPlayer p = new ServerPlayer(server, server.overworld(), profile);
        boolean known = Files.exists(runDir.resolve("world/playerdata/" + profile.getId() + ".dat"));
        if (local) {
            // As the login packet does: the client is in the world before the login event's messages reach it.
            player = p;
            clientJoin();
        }
        server.getPlayerList().placeNewPlayer(p);
        // a new player joins beside the local one (after placeNewPlayer, which puts new players at the world spawn)
        if (!known && !local) p.m_7678_(player.m_20185_() + 2, player.m_20186_(), player.m_20189_(), 0.0F, 0.0F);
        if (local && mc.level.m_46472_() != p.m_9236_().m_46472_()) clientJoin();
        server.getPlayerList().broadcastSystemMessage(Component.m_237113_(name + " joined the game"), false);
        return p;
    }

    /** The client (re)joins the local player's level: a new client level and LocalPlayer, as after login, respawn or a dimension change. */
    void clientJoin() {
        ClientLevel level = new ClientLevel(player.m_9236_().m_46472_());
        level.shareBlocksWith(player.m_9236_());
        LocalPlayer local = new LocalPlayer(mc, level, player.m_36316_());
        local.m_20234_(player.m_19879_());
        local.m_7678_(player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_146908_(), player.m_146909_());
        copies.clear();
        tracked.remove(player);
        deathShown = false;
        mc.joinWorld(level, local, new ClientPacketListener(mc));
        sync();
    }

    /** The client leaves (relog). */
    void clientLeave() {
        mc.m_91399_();
        copies.clear();
        tracked.remove(player);
    }

    /** Forge's openScreen: the client builds its menu from the extra data and opens the screen registered for the menu type. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void menuOpened(ServerPlayer p, AbstractContainerMenu menu, Component title, FriendlyByteBuf extra) {
        if (p != player || mc.player == null) return;
        MenuType type = menu.m_6772_();
        AbstractContainerMenu clientMenu = type.create(menu.f_38840_, mc.player.m_150109_(), extra);
        mc.player.containerMenu = clientMenu;
        menu.m_150416_(new ContainerSynchronizer() {
            @Override public void m_142589_(AbstractContainerMenu m, List<ItemStack> stacks, ItemStack carried, int[] data) {
                clientMenu.m_182410_(0, stacks, carried);
                for (int i = 0; i < data.length; i++) clientMenu.m_7511_(i, data[i]);
            }
            @Override public void m_142074_(AbstractContainerMenu m, int slot, ItemStack stack) { clientMenu.m_182406_(slot, 0, stack); }
            @Override public void m_142529_(AbstractContainerMenu m, int id, int value) { clientMenu.m_7511_(id, value); }
        });
        if (!MenuScreens.open(type, clientMenu, title)) out.println("[screen] no screen registered for " + menu.getClass().getSimpleName());
    }

    // ---- one tick ----

    /** One game tick: the server (levels, entities, players with their Forge tick events), the client copies, the client tick, then one frame is rendered (world, HUD, screen). */
    public void tick() {
        server.tick();
        sync();
        if (mc.player != null) {
            MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.TickEvent.PlayerTickEvent(net.minecraftforge.event.TickEvent.Phase.START, mc.player));
            mc.player.m_8119_();
            MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.TickEvent.PlayerTickEvent(net.minecraftforge.event.TickEvent.Phase.END, mc.player));
        }
        mc.tick();
        mc.font.worldTexts().clear();
        mc.gameRenderer.render(1.0F, new net.minecraft.client.gui.GuiGraphics(mc));
        observe();
    }

    /**
     * What the network carries to the client between ticks: entities the player tracks (spawned
     * with their synched data through its byte encoding, moved, updated, removed), other players,
     * and the local player's health, food, attributes (with every modifier), effects, abilities and inventory; server players
     * start tracking what comes into range (PlayerEvent.StartTracking).
     */
    void sync() {
        for (ServerPlayer viewer : server.getPlayerList().getPlayers()) {
            Set<Entity> seen = tracked.computeIfAbsent(viewer, v -> new HashSet<>());
            seen.removeIf(e -> e.m_213877_() || e.m_9236_() != viewer.m_9236_());
            for (Entity e : viewer.m_9236_().getAllEntities()) {
                if (e != viewer && !e.m_213877_() && PacketDistributor.tracks(viewer, e) && seen.add(e)) {
                    MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(viewer, e));
                }
            }
        }
        tracked.keySet().removeIf(p -> p.m_213877_() && p != player);
        LocalPlayer local = mc.player;
        ClientLevel level = mc.level;
        if (local == null || level == null) return;
        Set<Entity> seen = tracked.getOrDefault(player, Set.of());
        for (Iterator<Map.Entry<Integer, Entity>> it = copies.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Integer, Entity> c = it.next();
            Entity e = player.m_9236_().m_6815_(c.getKey());
            if (e == null || !seen.contains(e)) {
                level.m_171642_(c.getKey());
                it.remove();
            }
        }
        for (Entity e : seen) {
            Entity copy = copies.get(e.m_19879_());
            if (copy == null) {
                copy = e instanceof ServerPlayer sp ? new RemotePlayer(level, sp.m_36316_()) : e.m_6095_().create(level);
                if (copy == null) continue;
                copy.m_20084_(e.m_20148_());
                transfer(e.m_20088_().packAll(), copy);
                copy.m_7678_(e.m_20185_(), e.m_20186_(), e.m_20189_(), e.m_146908_(), e.m_146909_());
                level.m_104627_(e.m_19879_(), copy);
                copies.put(e.m_19879_(), copy);
            } else {
                if (e.m_20088_().m_135352_()) transfer(e.m_20088_().m_135378_(), copy);
                copy.m_7678_(e.m_20185_(), e.m_20186_(), e.m_20189_(), e.m_146908_(), e.m_146909_());
            }
            if (e instanceof LivingEntity l && copy instanceof LivingEntity lc) {
                copyAttributes(l, lc);
                lc.m_21153_(l.m_21223_());
            }
            copy.m_6593_(e.m_7770_());
            copy.m_20340_(e.m_20151_());
        }
        local.m_7678_(player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_146908_(), player.m_146909_());
        copyAttributes(player, local);
        local.m_21153_(player.m_21223_());
        local.m_7911_(player.m_6103_());
        CompoundTag food = new CompoundTag();
        player.m_36324_().m_38719_(food);
        local.m_36324_().m_38715_(food);
        local.m_21221_().clear();
        for (MobEffectInstance i : player.m_21220_()) local.m_21221_().put(i.m_19544_(), new MobEffectInstance(i));
        Inventory from = player.m_150109_(), to = local.m_150109_();
        for (int i = 0; i < from.m_6643_(); i++) if (!ItemStack.m_41728_(from.m_8020_(i), to.m_8020_(i))) to.m_6836_(i, from.m_8020_(i).m_41777_());
        to.f_35977_ = from.f_35977_;
        local.m_150110_().copyFrom(player.m_150110_());
        local.m_6858_(player.isSprinting());
    }

    /** Attribute values with every modifier, as ClientboundUpdateAttributesPacket carries them. */
    private static void copyAttributes(LivingEntity from, LivingEntity to) {
        for (AttributeInstance i : from.m_21204_().m_22145_()) {
            AttributeInstance mine = to.m_21051_(i.m_22099_());
            if (mine != null) mine.m_22102_(i);
        }
    }

    /** Synched entity data through its wire format, as ClientboundSetEntityDataPacket carries it. */
    private static void transfer(List<SynchedEntityData.DataValue<?>> values, Entity copy) {
        if (values == null || values.isEmpty()) return;
        FriendlyByteBuf buf = new FriendlyByteBuf(io.netty.buffer.Unpooled.buffer());
        SynchedEntityData.writeValues(values, buf);
        copy.m_20088_().m_135356_(copy.m_20088_().readValues(buf));
    }

    // ---- what the player sees ----

    /** Every message a player receives: the local player's (server or client side) as chat / action bar (the same action bar text again within 3 s is not repeated), another player's with its name. */
    private void message(Player p, Player.Message m) {
        boolean local = player != null && p.m_20148_().equals(player.m_20148_());
        if (local && p instanceof ServerPlayer && mc.player != null) {
            if (m.actionBar()) mc.gui.m_93063_(m.text(), false); else mc.gui.m_93076_().m_93785_(m.text());
        }
        String text = m.text().getString();
        if (m.actionBar()) {
            int now = server == null ? 0 : server.m_129921_();
            if (text.equals(lastActionBar.get(p.m_20148_())) && now - lastActionBarTick.getOrDefault(p.m_20148_(), 0) < 60) return;
            lastActionBar.put(p.m_20148_(), text);
            lastActionBarTick.put(p.m_20148_(), now);
        }
        String who = local ? "" : p.m_36316_().getName() + " ";
        out.println("[" + who + (m.actionBar() ? "action bar" : "chat") + "] " + text);
    }

    /** Prints screen changes and the local player's death as they happen. */
    void observe() {
        if (mc.screen != lastScreen) {
            lastScreen = mc.screen;
            out.println(lastScreen == null ? "[screen] closed" : "[screen] opened " + HostVerbs.title(lastScreen));
        }
        if (player.m_21224_() && !deathShown) {
            deathShown = true;
            out.println("[death] You died! (respawn to continue)");
        }
    }

    // ---- lines ----

    /** Plays one line; false after quit. Errors are printed and play goes on. What changed reaches the client at once. */
    public boolean run(String line) {
        try {
            return verbs.run(line);
        } catch (VirtualMachineError e) {
            throw e;
        } catch (IllegalArgumentException | IllegalStateException e) {
            out.println("[error] " + e.getMessage());
            return true;
        } catch (Throwable e) {
            out.println("[error] " + e);
            e.printStackTrace();
            return true;
        } finally {
            sync();
            observe();
        }
    }

    /** The server stops: every player logs out (and is saved), then the levels' saved data and blocks are saved. Configs are not rewritten (a value set in game is saved when set, as Forge does), so a file edited meanwhile keeps the edit for the next start. */
    public void quit() {
        for (ServerPlayer p : new ArrayList<>(server.getPlayerList().getPlayers())) server.getPlayerList().remove(p);
        server.saveEverything();
        out.println("[server] saved to " + runDir.relativize(server.getWorldPath().toPath().toAbsolutePath()));
    }
}
