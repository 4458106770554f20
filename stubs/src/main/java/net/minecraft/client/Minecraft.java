// Stand-in for net.minecraft.client.Minecraft: the client singleton (player, level, screen, options, font, HUD, particles) and its tick.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static Minecraft instance;

    /** The window: 640 x 360 GUI pixels (a 1920 x 1080 screen at GUI scale 3). */
    private final Window window = new Window(640, 360);
    public final Options options = new Options();
    public final Options f_91066_ = options;
    public final Font font = new Font();
    public final Font f_91062_ = font;
    public final ParticleEngine particleEngine = new ParticleEngine();
    public final ForgeGui gui;
    public final GameRenderer gameRenderer;
    public final GameRenderer f_91063_; // gameRenderer
    public final KeyboardHandler keyboardHandler = new KeyboardHandler(this);
    public final MouseHandler mouseHandler = new MouseHandler(this);
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher(this);
    private final RenderBuffers renderBuffers = new RenderBuffers();
    // Each pair is one field under its two names; set them only through joinWorld, clearLevel and setScreen.
    public LocalPlayer player;
    public LocalPlayer f_91074_;
    public ClientLevel level;
    public ClientLevel f_91073_;
    public Screen screen;
    public Screen f_91080_;
    public MultiPlayerGameMode f_91072_; // gameMode
    private ClientPacketListener connection;
    private Entity cameraEntity;

    protected Minecraft() {
        this.gui = new ForgeGui(this);
        this.gameRenderer = this.f_91063_ = new GameRenderer(this);
    }

    public static Minecraft m_91087_() { return getInstance(); } // getInstance

    public static Minecraft getInstance() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    /** Host hook: the client joins a world (level, player, connection), as after the login packet. */
    public void joinWorld(ClientLevel level, LocalPlayer player, ClientPacketListener connection) {
        this.level = this.f_91073_ = level;
        this.player = this.f_91074_ = player;
        this.connection = connection;
        this.f_91072_ = new MultiPlayerGameMode(this, connection);
        this.cameraEntity = player;
        particleEngine.m_107342_(level);
        if (level != null && player != null) level.m_104627_(player.m_19879_(), player);
    }

    /** clearLevel: the client leaves the world (closes the screen, drops player, level and connection). */
    public void m_91399_() {
        setScreen(null);
        this.level = this.f_91073_ = null;
        this.player = this.f_91074_ = null;
        this.connection = null;
        this.f_91072_ = null;
        this.cameraEntity = null;
        particleEngine.m_107342_(null);
    }

    public ClientPacketListener m_91403_() { return connection; } // getConnection: null while not connected.

    public ClientPacketListener getConnection() { return connection; }

    public Window m_91268_() { return window; } // getWindow

    public Window getWindow() { return window; }

    public Entity m_91288_() { return cameraEntity; } // getCameraEntity

    public EntityRenderDispatcher m_91290_() { return entityRenderDispatcher; } // getEntityRenderDispatcher

    public RenderBuffers m_91269_() { return renderBuffers; } // renderBuffers

    /**
     * setScreen: the old screen is removed, the new one is initialised at the window's GUI size
     * (its init() builds its widgets) and every key mapping is released, as in the game.
     */
    public void m_91152_(Screen newScreen) {
        Screen old = this.screen;
        if (old != null && newScreen != old) old.m_7861_();
        this.screen = this.f_91080_ = newScreen;
        if (newScreen != null) {
            KeyMapping.releaseAll();
            newScreen.m_6575_(this, window.m_85445_(), window.m_85446_());
        }
    }

    public void setScreen(Screen newScreen) { m_91152_(newScreen); }

    /**
     * One client tick: ClientTickEvent START, the open screen's tick, the HUD and particle ticks,
     * ClientTickEvent END (where the mod reads its key mappings).
     */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (screen != null) screen.m_86600_();
        gui.m_93066_();
        if (level != null) particleEngine.m_107388_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }
}
