// Not a Minecraft class: the launcher's verbs (one player action a line) and its printouts of screens, the HUD, the player's status, JEI and the creative tabs.
package net.minecraft.launcher;

import com.mojang.blaze3d.platform.Window;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;
import java.util.*;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.GuiOverlayManager;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.IForgeRegistry;

/**
 * Turns one script line into game actions or printouts: run skips blank lines and lines starting
 * with '#', resets the acting player to the host's own player and hands the line to verb, which
 * either runs a slash command as that player or switches on the first word. The as verb swaps in
 * another online player for one nested verb. Any verb that drives keys, the mouse or screens first
 * checks that the actor is the local player and that the client is in a world. Bad input ends in
 * an exception, and verb returns false only for quit or exit.
 */
final class HostVerbs {
    static final String HELP = """
            Input verbs (key, hold, release, sprint, scroll, click, mouse, type, press) take one tick each, as a player's input does.
            /<command>                 run a command as the player, e.g. /css addQi 500
            suggest <partial command>  what Tab completes in the chat box, e.g. suggest /css setRace (with the trailing space)
            say <text>                 chat line, e.g. say hello
            tick [n]                   let n ticks pass (server, then client with its key handling), e.g. tick 200
            key <mapping>              press and release a key mapping over one tick, e.g. key breakthrough
            hold <mapping> / release <mapping>   e.g. hold gather_qi ... release gather_qi
            sprint                     double-tap sprint (stays held; release sprint ends it)
            fly                        double-tap jump: start (or stop) flying when allowed
            scroll <delta>             mouse wheel, e.g. scroll -1
            screen / hud               print the open screen / what the HUD draws
            view                       render one frame and print the text drawn in the world (name tags, damage numbers), the camera shake and the particles and sounds since the last view
            click <label>              click a button by its label, e.g. click Confirm
            mouse <x> <y>              click a point of the screen, e.g. mouse 320 180
            move <x> <y>               move the mouse without clicking (hover), e.g. move 270 180
            type <text>                type into the focused text box, e.g. type Lin
            press <key>                press a key (letter, digit, ESC, ENTER, TAB, BACKSPACE, SPACE, F1, F3), e.g. press ESC
            give <item> [count]        e.g. give xianxia_cultivation:qi_unlocking_pill 2
            select <1-9>               choose the hotbar slot, e.g. select 2
            tooltip [inventory slot]   the tooltip of the held item (or of a slot, 0-40), e.g. tooltip
            use                        use the held item (eating finishes after its use time)
            spawn <entity> [dx dy dz]  e.g. spawn xianxia_cultivation:wandering_cultivator 0 0 3
            attack <entity|#id>        hit the nearest one with the held item, e.g. attack wandering_cultivator
            look <entity|#id|dx dy dz> turn to face it, e.g. look #12
            place <block> <dx dy dz>   place a block (one is taken from the inventory if there), e.g. place alchemy_cauldron 2 0 0
            useblock <dx dy dz>        right-click a block (with the held item); drops come to the player, e.g. useblock 1 0 0
            break <dx dy dz>           mine a block (its drops come to the player), e.g. break 1 0 0
            slot <n> [shift|right]     click a slot of the open container, e.g. slot 0 shift
            tp <x y z>                 (~ for relative), e.g. tp 100 70 -20
            dimension <overworld|the_nether|the_end>
            time <day|night|noon|midnight|ticks>
            hurt <amount> / die / respawn
            join <name> / as <name> <verb...> / relog
            status / jei / creative / help / quit""";

    private final HostLauncher host;
    private final Minecraft mc;
    private ServerPlayer actor;

    HostVerbs(HostLauncher host) {
        this.host = host;
        this.mc = host.mc;
    }

    boolean run(String line) throws Exception {
        if (line.isBlank() || line.strip().startsWith("#")) return true;
        actor = host.player;
        return verb(line);
    }

    /** Plays a line; only suggest keeps its trailing spaces (a space typed after a word asks for the next argument). */
    private boolean verb(String raw) throws Exception {
        String line = raw.strip();
        if (line.startsWith("/")) {
            host.server.getCommands().performPrefixedCommand(source(actor), line);
            return true;
        }
        String[] a = line.split("\\s+");
        String rest = line.indexOf(' ') < 0 ? "" : line.substring(line.indexOf(' ') + 1).strip();
        switch (a[0].toLowerCase(Locale.ROOT)) {
            case "say" -> say(rest);
            case "suggest" -> suggest(raw.stripLeading().substring(a[0].length()).stripLeading());
            case "tick" -> ticks(a.length > 1 ? Integer.parseInt(a[1]) : 1);
            case "key" -> {
                KeyMapping m = mapping(arg(a, 1));
                key(m, 1);
                host.tick();
                key(m, 0);
            }
            case "hold" -> { key(mapping(arg(a, 1)), 1); host.tick(); }
            case "release" -> {
                KeyMapping m = mapping(arg(a, 1));
                key(m, 0);
                if (m == mc.options.keySprint) actor.m_6858_(false); // the client stops sprinting and tells the server
                host.tick();
            }
            case "sprint" -> {
                // the first press starts the run; the client tells the server it sprints (START_SPRINTING)
                KeyMapping m = mapping("sprint");
                key(m, 1); actor.m_6858_(true); host.tick(); key(m, 0); host.tick(); key(m, 1); host.tick();
            }
            case "fly" -> { // double-tap jump: starts or stops flying where the abilities allow it; the client tells the server
                Abilities ab = actor.m_150110_().sync();
                // Flying is switched at once on the server player, with no timing between jumps,
                // whereas Minecraft's client starts or stops flying only when jump is pressed
                // twice within a short window.
                if (!ab.mayfly && !ab.flying) throw new IllegalStateException(actor.m_36316_().getName() + " may not fly");
                ab.flying = !ab.flying;
                actor.m_6885_();
                print("fly", actor.m_36316_().getName() + (ab.flying ? " is flying" : " landed"));
                host.tick();
            }
            case "scroll" -> { // the client sends its held slot to the server (the carried-item packet)
                // The client's hotbar slot is copied straight into the server player's inventory
                // field that select also sets, so server-side verbs such as use see the slot the
                // wheel chose without any packet.
                local(); mc.mouseHandler.scroll(Double.parseDouble(arg(a, 1))); actor.m_150109_().f_35977_ = mc.player.m_150109_().f_35977_; host.tick();
            }
            case "screen" -> printScreen();
            case "hud" -> printHud();
            case "view" -> view();
            case "click" -> { click(rest); host.tick(); }
            case "move" -> { screen(); mc.mouseHandler.moveTo(Double.parseDouble(arg(a, 1)), Double.parseDouble(arg(a, 2))); host.tick(); }
            case "mouse" -> { screen(); mouse(Double.parseDouble(arg(a, 1)), Double.parseDouble(arg(a, 2))); host.tick(); }
            case "type" -> { screen(); rest.codePoints().forEach(c -> mc.keyboardHandler.charTyped(1L, c, 0)); host.tick(); }
            case "press" -> {
                local();
                int code = keyCode(arg(a, 1));
                mc.keyboardHandler.keyPress(1L, code, 0, 1, 0);
                mc.keyboardHandler.keyPress(1L, code, 0, 0, 0);
                host.tick();
            }
            case "give" -> give(item(arg(a, 1)), a.length > 2 ? Integer.parseInt(a[2]) : 1);
            case "tooltip" -> tooltip(a.length > 1 ? Integer.parseInt(a[1]) : -1);
            case "select" -> select(Integer.parseInt(arg(a, 1)));
            case "use" -> use();
            case "spawn" -> spawn(arg(a, 1), a.length > 4 ? offset(a, 2) : actor.m_20183_().m_7918_(0, 0, 3));
            case "attack" -> attack(target(arg(a, 1)));
            case "look" -> actor.lookAt(a.length > 3 ? Vec3.m_82512_(offset(a, 1)) : target(arg(a, 1)).m_146892_());
            case "place" -> place(block(arg(a, 1)), offset(a, 2));
            case "useblock" -> useBlock(offset(a, 1));
            case "break" -> breakBlock(offset(a, 1));
            case "slot" -> slot(Integer.parseInt(arg(a, 1)), a.length > 2 ? a[2] : "");
            case "tp" -> tp(a);
            case "dimension" -> dimension(arg(a, 1));
            case "time" -> time(arg(a, 1));
            case "hurt" -> hurt(Float.parseFloat(arg(a, 1)));
            case "die" -> actor.m_6074_();
            case "respawn" -> respawn();
            case "join" -> join(arg(a, 1));
            case "as" -> as(arg(a, 1), raw.stripLeading().substring(a[0].length()).stripLeading().substring(a[1].length()));
            case "relog" -> relog();
            case "status" -> status();
            case "jei" -> { if (HostLauncher.jei() == null) throw new IllegalStateException("No JEI plugin was loaded"); HostLauncher.jei().describe().forEach(l -> print("jei", l)); }
            case "creative" -> creative();
            case "help" -> host.out.println(HELP);
            case "quit", "exit" -> { return false; }
            default -> throw new IllegalArgumentException("Unknown verb '" + a[0] + "' (help lists the verbs)");
        }
        return true;
    }

    private void print(String tag, String text) { host.out.println("[" + tag + "] " + text); }

    private static String arg(String[] a, int i) {
        if (a.length <= i) throw new IllegalArgumentException("'" + a[0] + "' needs more arguments (help lists the verbs)");
        return a[i];
    }

    private BlockPos offset(String[] a, int i) {
        return actor.m_20183_().m_7918_(Integer.parseInt(arg(a, i)), Integer.parseInt(arg(a, i + 1)), Integer.parseInt(arg(a, i + 2)));
    }

    /** Client verbs are the local player's only: the others have no client here. */
    private void local() {
        if (actor != host.player) throw new IllegalStateException("Only " + host.player.m_36316_().getName() + " has a client here");
        if (mc.player == null) throw new IllegalStateException("The client is not in a world");
    }

    private Screen screen() {
        local();
        if (mc.screen == null) throw new IllegalStateException("No screen is open");
        return mc.screen;
    }

    static String title(Screen s) { return "\"" + s.getTitle().getString() + "\" (" + s.getClass().getSimpleName() + ")"; }

    /** A player's command source: its permission and level; answers go to its chat. */
    private CommandSourceStack source(ServerPlayer p) {
        return new CommandSourceStack(p::m_213846_, p.m_284548_(), p.m_8088_(), p.m_36316_().getName(), p.m_5446_(), host.server, p);
    }

    private void say(String text) {
        if (text.isBlank()) return; // the chat box sends nothing for blank text
        ServerChatEvent event = new ServerChatEvent(actor, text, Component.m_237113_(text));
        if (!MinecraftForge.EVENT_BUS.post(event)) {
            // Here the event's message reaches everyone as a system line prefixed with "<name> ",
            // unlike Minecraft, which sends a player's chat as a player chat message.
            host.server.getPlayerList().broadcastSystemMessage(Component.m_237113_("<" + actor.m_36316_().getName() + "> ").m_7220_(event.getMessage()), false);
        }
    }

    /** What the chat box's Tab asks the server: the completions the command tree (and its suggestion providers) give for the end of the partial command. */
    private void suggest(String partial) {
        CommandDispatcher<CommandSourceStack> dispatcher = host.server.getCommands().getDispatcher();
        String command = partial.startsWith("/") ? partial.substring(1) : partial;
        Suggestions s = dispatcher.getCompletionSuggestions(dispatcher.parse(command, source(actor))).join();
        print("suggest", s.isEmpty() ? "none" : String.join(", ", s.getList().stream().map(Suggestion::getText).toList()));
    }

    private void ticks(int n) {
        if (n < 1 || n > 1_000_000) throw new IllegalArgumentException("tick takes 1 to 1000000");
        for (int i = 0; i < n; i++) host.tick();
    }

    // ---- keys, mouse, screens ----

    private KeyMapping mapping(String name) {
        KeyMapping m = KeyMapping.find(name);
        if (m == null) {
            List<String> names = KeyMapping.all().keySet().stream().map(k -> k.substring(k.lastIndexOf('.') + 1)).toList();
            throw new IllegalArgumentException("Unknown key mapping '" + name + "' (known: " + String.join(", ", names) + ")");
        }
        return m;
    }

    /** The key bound to the mapping goes down (1) or up (0) on the keyboard: to the open screen, else to the mappings. */
    private void key(KeyMapping m, int action) {
        local();
        mc.keyboardHandler.keyPress(1L, m.getKey().m_84873_(), 0, action, 0);
    }

    private static int keyCode(String name) {
        String n = name.toUpperCase(Locale.ROOT);
        if (n.length() == 1 && (Character.isLetter(n.charAt(0)) || Character.isDigit(n.charAt(0)))) return n.charAt(0);
        return switch (n) {
            case "ESC", "ESCAPE" -> 256;
            case "ENTER", "RETURN" -> 257;
            case "TAB" -> 258;
            case "BACKSPACE" -> 259;
            case "DELETE" -> 261;
            case "RIGHT" -> 262;
            case "LEFT" -> 263;
            case "DOWN" -> 264;
            case "UP" -> 265;
            case "SPACE" -> 32;
            case "F1" -> 290;
            case "F3" -> 292;
            default -> throw new IllegalArgumentException("Unknown key '" + name + "'");
        };
    }

    private void mouse(double x, double y) {
        mc.mouseHandler.moveTo(x, y);
        mc.mouseHandler.press(0);
        mc.mouseHandler.release(0);
    }

    private List<AbstractWidget> widgets(Screen s) {
        List<AbstractWidget> out = new ArrayList<>();
        for (GuiEventListener l : s.m_6702_()) if (l instanceof AbstractWidget w) out.add(w);
        return out;
    }

    private void click(String label) {
        Screen s = screen();
        List<AbstractWidget> shown = widgets(s).stream().filter(w -> w.f_93624_).toList();
        List<AbstractWidget> match = shown.stream().filter(w -> w.m_6035_().getString().strip().equalsIgnoreCase(label)).toList();
        if (match.isEmpty()) match = shown.stream().filter(w -> w.m_6035_().getString().toLowerCase(Locale.ROOT).contains(label.toLowerCase(Locale.ROOT))).toList();
        if (match.isEmpty()) {
            throw new IllegalArgumentException("No button '" + label + "' on " + title(s) + "; buttons: "
                    + String.join(", ", shown.stream().map(w -> "\"" + w.m_6035_().getString() + "\"").toList()));
        }
        AbstractWidget w = match.get(0);
        if (!w.f_93623_) print("click", "\"" + w.m_6035_().getString() + "\" is disabled");
        mouse(w.m_252754_() + w.m_5711_() / 2.0, w.m_252907_() + w.m_93694_() / 2.0);
    }

    private void printScreen() {
        local();
        Screen s = mc.screen;
        if (s == null) {
            print("screen", "none");
            return;
        }
        GuiGraphics g = new GuiGraphics(mc);
        s.m_88315_(g, (int) mc.mouseHandler.xpos(), (int) mc.mouseHandler.ypos(), 0.0F);
        print("screen", title(s) + " " + s.f_96543_ + "x" + s.f_96544_);
        for (GuiGraphics.Blit b : g.blits()) host.out.println("  " + texture(b));
        for (GuiGraphics.Text t : g.texts()) host.out.println("  " + t);
        for (AbstractWidget w : widgets(s)) {
            String state = (w.f_93624_ ? "" : " hidden") + (w.f_93623_ ? "" : " disabled") + (w.m_93696_() ? " focused" : "");
            String where = " at (" + w.m_252754_() + "," + w.m_252907_() + " " + w.m_5711_() + "x" + w.m_93694_() + ")";
            if (w instanceof EditBox box) host.out.println("  [text box] \"" + box.m_94155_() + "\" (" + w.m_6035_().getString() + ")" + where + state);
            else host.out.println("  [button] \"" + w.m_6035_().getString() + "\"" + where + state);
        }
        if (s instanceof AbstractContainerScreen<?> cs) {
            AbstractContainerMenu menu = cs.m_6262_();
            for (int i = 0; i < menu.f_38839_.size(); i++) {
                ItemStack st = menu.m_38853_(i).m_7993_();
                if (!st.m_41619_()) host.out.println("  [slot " + i + "] " + name(st));
            }
            if (!menu.m_142621_().m_41619_()) host.out.println("  [carried] " + name(menu.m_142621_()));
        }
    }

    /** Each HUD overlay in order between its RenderGuiOverlayEvent.Pre and Post, as ForgeGui draws them; hidden ones are named. */
    private void printHud() {
        local();
        Window w = mc.getWindow();
        GuiGraphics g = new GuiGraphics(mc);
        List<String> hidden = new ArrayList<>();
        for (NamedGuiOverlay o : GuiOverlayManager.getOverlays()) {
            int from = g.texts().size(), fromBlit = g.blits().size();
            if (MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(w, g, 0.0F, o))) {
                hidden.add(o.id().toString());
                continue;
            }
            o.overlay().render(mc.gui, g, 0.0F, w.m_85445_(), w.m_85446_());
            MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(w, g, 0.0F, o));
            List<GuiGraphics.Text> texts = g.texts().subList(from, g.texts().size());
            List<GuiGraphics.Blit> blits = g.blits().subList(fromBlit, g.blits().size());
            if (texts.isEmpty() && blits.isEmpty()) continue;
            print("hud", o.id().toString());
            for (GuiGraphics.Blit b : blits) host.out.println("  " + texture(b));
            for (GuiGraphics.Text t : texts) host.out.println("  " + t);
        }
        if (!hidden.isEmpty()) print("hud", "hidden: " + String.join(", ", hidden));
    }

    /** A textured draw; a texture not on the classpath (assets/<namespace>/<path>) is marked missing. */
    private static String texture(GuiGraphics.Blit b) {
        ResourceLocation t = b.texture();
        return b + (HostVerbs.class.getClassLoader().getResource("assets/" + t.m_135827_() + "/" + t.m_135815_()) == null ? " (missing)" : "");
    }

    private void view() {
        local();
        mc.font.worldTexts().clear();
        mc.gameRenderer.render(1.0F, new GuiGraphics(mc));
        print("view", mc.font.worldTexts().size() + " texts in the world");
        for (GuiGraphics.Text t : mc.font.worldTexts()) host.out.println("  " + t.text());
        if (mc.gameRenderer.cameraRoll() != 0.0F) print("view", String.format(Locale.ROOT, "the camera shakes: roll %.2f degrees", mc.gameRenderer.cameraRoll()));
        Map<String, Integer> particles = new LinkedHashMap<>();
        mc.particleEngine.createdByType().forEach((type, n) -> particles.merge(Objects.toString(ForgeRegistries.PARTICLE_TYPES.getKey(type), "other"), n, Integer::sum));
        mc.particleEngine.createdByType().clear();
        sinceLastView("particles", particles);
        sinceLastView("sounds", mc.level.sounds);
    }

    /** "n particles since the last view: kind n, ..." when there were any; the counts are emptied. */
    private void sinceLastView(String what, Map<?, Integer> counts) {
        if (counts.isEmpty()) return;
        List<String> kinds = counts.entrySet().stream().map(e -> e.getKey() + " " + e.getValue()).toList();
        print("view", counts.values().stream().mapToInt(Integer::intValue).sum() + " " + what + " since the last view: " + String.join(", ", kinds));
        counts.clear();
    }

    // ---- items, entities, blocks ----

    private static ResourceLocation id(String id) {
        return id.contains(":") ? new ResourceLocation(id) : new ResourceLocation(HostLauncher.modId(), id);
    }

    /** A registry entry by id; without a namespace the mod's is tried, then minecraft's. */
    private static <T> T lookup(IForgeRegistry<T> registry, String id, String what) {
        ResourceLocation rl = id(id);
        if (!registry.containsKey(rl) && !id.contains(":")) rl = new ResourceLocation("minecraft", id);
        if (!registry.containsKey(rl)) {
            List<String> mine = registry.getKeys().stream().filter(k -> k.m_135827_().equals(HostLauncher.modId())).map(ResourceLocation::m_135815_).sorted().toList();
            throw new IllegalArgumentException("Unknown " + what + " '" + id + "' (the mod's: " + String.join(", ", mine) + ")");
        }
        return registry.getValue(rl);
    }

    private static Item item(String id) {
        Objects.requireNonNull(Items.f_41852_);
        return lookup(ForgeRegistries.ITEMS, id, "item");
    }

    private static Block block(String id) {
        Objects.requireNonNull(Blocks.f_50016_);
        return lookup(ForgeRegistries.BLOCKS, id, "block");
    }

    private static EntityType<?> entityType(String id) {
        Optional<EntityType<?>> t = EntityType.m_20632_(id.contains(":") ? id : HostLauncher.modId() + ":" + id);
        if (t.isEmpty()) t = EntityType.m_20632_(id);
        return t.orElseGet(() -> lookup(ForgeRegistries.ENTITY_TYPES, id, "entity"));
    }

    static String name(ItemStack st) { return st.m_41619_() ? "empty" : st.m_41786_().getString() + (st.m_41613_() > 1 ? " x" + st.m_41613_() : ""); }

    private static String name(Block b) { return Component.m_237115_(b.m_7705_()).getString(); }

    private static String name(Entity e) { return e.m_5446_().getString() + " #" + e.m_19879_(); }

    private static String pos(BlockPos p) { return p.m_123341_() + " " + p.m_123342_() + " " + p.m_123343_(); }

    private void give(Item item, int count) {
        ItemStack stack = new ItemStack(item, count);
        String what = name(stack);
        actor.m_150109_().m_36054_(stack);
        if (!stack.m_41619_()) actor.m_36176_(stack, false);
        print("inventory", "+" + what);
    }

    private void select(int n) {
        if (n < 1 || n > 9) throw new IllegalArgumentException("select takes a hotbar slot 1-9");
        actor.m_150109_().f_35977_ = n - 1;
        print("hotbar", n + ": " + name(actor.m_150109_().m_36056_()));
    }

    /** What hovering the item shows: the local player's client copy of it, else the server's. */
    private void tooltip(int slot) {
        Player p = actor == host.player && mc.player != null ? mc.player : actor;
        ItemStack st = slot < 0 ? p.m_21120_(InteractionHand.MAIN_HAND) : p.m_150109_().m_8020_(slot);
        if (st.m_41619_()) throw new IllegalStateException("No item there");
        for (Component line : st.m_41651_(p, TooltipFlag.NORMAL)) print("tooltip", line.getString());
    }

    /** Right-click with the held item: Forge's RightClickItem, the cooldown, Item.use; a use with a duration runs its ticks to the end. */
    private void use() {
        ItemStack held = actor.m_21120_(InteractionHand.MAIN_HAND);
        if (held.m_41619_()) throw new IllegalStateException("Nothing in hand");
        if (actor.m_36335_().m_41519_(held.m_41720_())) {
            print("use", name(held) + " is cooling down");
            return;
        }
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(actor, InteractionHand.MAIN_HAND))) {
            print("use", name(held) + ": cancelled");
            return;
        }
        String what = name(held);
        InteractionResultHolder<ItemStack> r = held.m_41682_(actor.m_9236_(), actor, InteractionHand.MAIN_HAND);
        if (r.m_19095_() != held) actor.m_21008_(InteractionHand.MAIN_HAND, r.m_19095_());
        print("use", what + ": " + r.m_19089_());
        int ticks = 0;
        while (actor.m_6117_() && ticks++ < 72000) host.tick();
        if (ticks > 0) print("use", what + " used for " + ticks + " ticks");
    }

    private void spawn(String id, BlockPos pos) {
        Entity e = entityType(id).m_262496_(actor.m_284548_(), pos, MobSpawnType.COMMAND);
        if (e == null) throw new IllegalStateException("Could not spawn " + id);
        print("spawn", name(e) + String.format(Locale.ROOT, " at %.1f %.1f %.1f", e.m_20185_(), e.m_20186_(), e.m_20189_()));
        host.sync();
    }

    /** "#12" (an entity id) or an entity type: the nearest of it within 64 blocks. */
    private Entity target(String spec) {
        Level level = actor.m_9236_();
        if (spec.startsWith("#")) {
            Entity e = level.m_6815_(Integer.parseInt(spec.substring(1)));
            if (e == null) throw new IllegalArgumentException("No entity " + spec);
            return e;
        }
        EntityType<?> type = entityType(spec);
        return level.getAllEntities().stream().filter(e -> e.m_6095_() == type && e != actor && e.m_6084_() && e.m_20270_(actor) < 64)
                .min(Comparator.comparingDouble(e -> e.m_20270_(actor)))
                .orElseThrow(() -> new IllegalArgumentException("No " + spec + " within 64 blocks"));
    }

    private void attack(Entity target) {
        if (actor.m_21224_()) throw new IllegalStateException(actor.m_36316_().getName() + " is dead");
        // a melee hit reaches the target's box within the player's entity reach, as the client's pick does
        Vec3 eye = actor.m_146892_();
        double reach = actor.m_21133_(ForgeMod.ENTITY_REACH_ATTRIBUTE);
        double far = Math.sqrt(target.m_20191_().m_82371_(eye, target.m_146892_()).orElse(target.m_146892_()).m_82557_(eye));
        if (far > reach) throw new IllegalStateException(String.format(Locale.ROOT, "%s is out of reach (%.1f blocks, reach %.1f)", name(target), far, reach));
        actor.lookAt(target.m_146892_());
        float before = target instanceof LivingEntity l ? l.m_21223_() : 0;
        actor.m_5706_(target);
        if (target instanceof LivingEntity l) {
            print("attack", name(target) + ": health " + before + " -> " + l.m_21223_() + (l.m_21224_() ? " (killed)" : ""));
        } else {
            print("attack", name(target));
        }
    }

    private void place(Block block, BlockPos pos) {
        ServerLevel level = actor.m_284548_();
        BlockState state = block.m_49966_();
        if (!level.m_8055_(pos).m_60795_()) throw new IllegalStateException(pos(pos) + " is taken by " + name(level.m_8055_(pos).m_60734_()));
        if (!state.m_60710_(level, pos)) throw new IllegalStateException(name(block) + " can't stay at " + pos(pos) + " (on " + name(level.m_8055_(pos.m_7495_()).m_60734_()) + ")");
        level.m_7731_(pos, state, 3);
        Inventory inv = actor.m_150109_();
        // The item used up is the first stack of the block's item in any inventory slot, not
        // necessarily the held one, and nothing is taken when there is none; in Minecraft placing
        // a block uses up the held stack.
        for (int i = 0; i < inv.m_6643_(); i++) if (inv.m_8020_(i).m_150930_(block.m_5456_())) { inv.m_7407_(i, 1); break; }
        block.m_6402_(level, pos, state, actor, new ItemStack(block));
        print("block", "placed " + name(block) + " at " + pos(pos));
    }

    /** Right-click a block: Forge's RightClickBlock, the block's use, then (if that did nothing) the held item's useOn. */
    private void useBlock(BlockPos pos) {
        ServerLevel level = actor.m_284548_();
        BlockState state = level.m_8055_(pos);
        // The hit is always the block's centre on its top face, wherever the player stands or
        // looks, and no reach is checked; in Minecraft the hit point and face come from the
        // player's line of sight.
        BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false);
        PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(actor, InteractionHand.MAIN_HAND, pos, hit);
        String what = name(state.m_60734_()) + " at " + pos(pos);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            print("useblock", what + ": cancelled");
            return;
        }
        Set<Entity> before = new HashSet<>(level.getAllEntities());
        InteractionResult r = InteractionResult.PASS;
        if (event.getUseBlock() != Event.Result.DENY) r = state.m_60664_(level, actor, InteractionHand.MAIN_HAND, hit);
        ItemStack held = actor.m_21120_(InteractionHand.MAIN_HAND);
        if (!r.m_19077_() && event.getUseItem() != Event.Result.DENY && !held.m_41619_()) {
            what += " with " + held.m_41786_().getString();
            r = held.m_41661_(new UseOnContext(actor, InteractionHand.MAIN_HAND, hit));
        }
        print("useblock", what + ": " + r + collect(level, pos, before));
    }

    /** Mining: Forge's BreakEvent, playerWillDestroy, the removal, then playerDestroy drops the loot; the drops are carried to the player. */
    private void breakBlock(BlockPos pos) {
        ServerLevel level = actor.m_284548_();
        BlockState state = level.m_8055_(pos);
        String what = name(state.m_60734_()) + " at " + pos(pos);
        if (state.m_60795_()) throw new IllegalStateException("Nothing to break at " + pos(pos));
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, actor))) {
            print("block", "breaking " + what + " was cancelled");
            return;
        }
        Set<Entity> before = new HashSet<>(level.getAllEntities());
        BlockEntity be = level.m_7702_(pos);
        state.m_60734_().m_5707_(level, pos, state, actor);
        level.m_7471_(pos, false);
        // Only a copy of the held item is handed on, so nothing here wears it down, and nothing
        // checks whether it can harvest the block; in Minecraft mining damages the tool and drops
        // nothing from a block that needs a tool the player lacks.
        state.m_60734_().m_6240_(level, actor, pos, state, be, actor.m_21205_().m_41777_());
        print("block", "broke " + what + collect(level, pos, before));
    }

    /** Items that dropped at a block the player works on come to the player's feet (picked up on the next ticks), as walking over them would; new entities are named. */
    private String collect(ServerLevel level, BlockPos pos, Set<Entity> before) {
        List<String> drops = new ArrayList<>();
        for (ItemEntity item : level.m_6443_(ItemEntity.class, new AABB(pos).m_82400_(2.0D), e -> !before.contains(e))) {
            drops.add(name(item.m_32055_()));
            item.m_6034_(actor.m_20185_(), actor.m_20186_(), actor.m_20189_());
        }
        List<String> spawned = level.getAllEntities().stream().filter(e -> !before.contains(e) && !(e instanceof ItemEntity)).map(HostVerbs::name).toList();
        return (drops.isEmpty() ? "" : "; drops " + String.join(", ", drops)) + (spawned.isEmpty() ? "" : "; spawned " + String.join(", ", spawned));
    }

    private void slot(int n, String mode) {
        local();
        AbstractContainerMenu menu = mc.player.containerMenu;
        if (menu == null || !(mc.screen instanceof AbstractContainerScreen<?>)) throw new IllegalStateException("No container is open");
        if (n < 0 || n >= menu.f_38839_.size()) throw new IllegalArgumentException("Slot " + n + " is not in 0-" + (menu.f_38839_.size() - 1));
        ClickType type = mode.equalsIgnoreCase("shift") ? ClickType.QUICK_MOVE : ClickType.PICKUP;
        mc.f_91072_.m_171799_(menu.f_38840_, n, mode.equalsIgnoreCase("right") ? 1 : 0, type, mc.player);
        print("slot", n + ": " + name(menu.m_38853_(n).m_7993_()) + "; carried: " + name(menu.m_142621_()));
    }

    // ---- places, time, health ----

    private void tp(String[] a) {
        double[] v = new double[3];
        double[] from = {actor.m_20185_(), actor.m_20186_(), actor.m_20189_()};
        for (int i = 0; i < 3; i++) {
            String s = arg(a, i + 1);
            v[i] = s.startsWith("~") ? from[i] + (s.length() > 1 ? Double.parseDouble(s.substring(1)) : 0) : Double.parseDouble(s);
        }
        actor.m_6021_(v[0], v[1], v[2]);
        print("tp", String.format(Locale.ROOT, "%.1f %.1f %.1f", v[0], v[1], v[2]));
    }

    private void dimension(String name) {
        ResourceKey<Level> key = null;
        for (ResourceKey<Level> k : host.server.levelKeys()) if (k.m_135782_().m_135815_().equals(name) || k.m_135782_().toString().equals(name)) key = k;
        if (key == null) throw new IllegalArgumentException("Unknown dimension '" + name + "'");
        actor.m_5489_(host.server.getLevel(key));
        print("dimension", actor.m_36316_().getName() + " is in " + key.m_135782_());
    }

    private void time(String t) {
        long v = switch (t) {
            case "day" -> 1000;
            case "noon" -> 6000;
            case "night" -> 13000;
            case "midnight" -> 18000;
            default -> Long.parseLong(t);
        };
        for (ServerLevel l : host.server.getAllLevels()) l.setDayTime(v);
        print("time", "set to " + v);
    }

    private void hurt(float amount) {
        float before = actor.m_21223_();
        actor.m_6469_(actor.m_269291_().m_269264_(), amount);
        print("health", before + " -> " + actor.m_21223_());
    }

    private void respawn() {
        if (!actor.m_21224_()) throw new IllegalStateException(actor.m_36316_().getName() + " is alive");
        ServerPlayer p = host.server.getPlayerList().respawn(actor, false);
        print("respawn", p.m_36316_().getName() + " at " + pos(p.m_20183_()));
    }

    // ---- players ----

    private void join(String name) {
        if (host.server.getPlayerList().getPlayerByName(name) != null) throw new IllegalArgumentException(name + " is already online");
        host.login(name, false);
    }

    private void as(String name, String line) throws Exception {
        ServerPlayer p = host.server.getPlayerList().getPlayerByName(name);
        if (p == null) throw new IllegalArgumentException(name + " is not online (join " + name + " first)");
        if (line.isBlank()) throw new IllegalArgumentException("as " + name + " needs a verb");
        actor = p;
        verb(line);
    }

    /** Logs the player out (saved, PlayerLoggedOutEvent) and in again (loaded, PlayerLoggedInEvent); the local client leaves and rejoins. */
    private void relog() {
        String name = actor.m_36316_().getName();
        boolean local = actor == host.player;
        host.server.getPlayerList().remove(actor);
        host.server.getPlayerList().broadcastSystemMessage(Component.m_237113_(name + " left the game"), false);
        if (local) host.clientLeave();
        host.login(name, local);
    }

    // ---- printouts ----

    private void status() {
        ServerPlayer p = actor;
        print("status", String.format(Locale.ROOT, "%s in %s at %.1f %.1f %.1f; health %.1f/%.1f, food %d, xp level %d%s%s",
                p.m_36316_().getName(), p.m_9236_().m_46472_().m_135782_(), p.m_20185_(), p.m_20186_(), p.m_20189_(), p.m_21223_(), p.m_21233_(),
                p.m_36324_().m_38702_(), p.experienceLevel, p.m_150110_().mayfly ? ", may fly" : "", p.m_150110_().flying ? ", flying" : ""));
        print("status", "weather: " + (p.m_9236_().isThundering() ? "thunder" : p.m_9236_().isRaining() ? "rain" : "clear"));
        List<String> effects = new ArrayList<>();
        for (MobEffectInstance i : p.m_21220_()) {
            effects.add(Component.m_237115_(i.m_19576_()).getString() + " " + (i.m_19564_() + 1) + " (" + i.m_19557_() / 20 + "s)");
        }
        print("status", "effects: " + (effects.isEmpty() ? "none" : String.join(", ", effects)));
        List<String> attributes = new ArrayList<>();
        for (AttributeInstance i : p.m_21204_().m_22145_()) {
            attributes.add(Component.m_237115_(i.m_22099_().m_22087_()).getString() + " " + String.format(Locale.ROOT, "%.2f", i.m_22135_()));
        }
        print("status", "attributes: " + String.join(", ", attributes));
        List<String> items = new ArrayList<>();
        for (int i = 0; i < p.m_150109_().m_6643_(); i++) {
            ItemStack st = p.m_150109_().m_8020_(i);
            if (!st.m_41619_()) items.add(i + ": " + name(st));
        }
        print("status", "inventory (hotbar slot " + (p.m_150109_().f_35977_ + 1) + "): " + (items.isEmpty() ? "empty" : String.join(", ", items)));
        CompoundTag caps = p.m_20240_(new CompoundTag()).m_128469_("ForgeCaps");
        for (String k : caps.m_128431_()) {
            StringBuilder b = new StringBuilder();
            Tag cap = caps.m_128423_(k);
            List<String> nested = new ArrayList<>();
            if (cap instanceof CompoundTag c) {
                for (String key : c.m_128431_()) {
                    if (c.m_128423_(key) instanceof CompoundTag) nested.add(key); else flatten(key, c.m_128423_(key), b);
                }
            } else flatten("", cap, b);
            print("status", k + ":" + b);
            for (String key : nested) {
                StringBuilder nb = new StringBuilder();
                flatten("", ((CompoundTag) cap).m_128423_(key), nb);
                print("status", k + " " + key + ":" + nb);
            }
        }
    }

    /** Saved data as key=value pairs (nested compounds with dotted keys, lists by size). */
    private static void flatten(String prefix, Tag tag, StringBuilder b) {
        if (tag instanceof CompoundTag c) {
            for (String k : c.m_128431_()) flatten(prefix.isEmpty() ? k : prefix + "." + k, c.m_128423_(k), b);
        } else if (tag instanceof ListTag l) {
            b.append(' ').append(prefix).append("=[").append(l.size()).append(" entries]");
        } else {
            b.append(' ').append(prefix).append('=').append(tag.m_7916_());
        }
    }

    private void creative() {
        for (CreativeModeTab tab : ForgeRegistry.of(Registries.f_279569_).getValues()) {
            List<String> items = tab.getDisplayItems().stream().map(HostVerbs::name).toList();
            print("creative", tab.getDisplayName().getString() + " (" + items.size() + "): " + String.join(", ", items));
        }
    }
}
