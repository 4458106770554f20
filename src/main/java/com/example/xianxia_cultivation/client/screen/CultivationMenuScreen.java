/*
 * Draws a centered 540 by 316 cultivation panel for the local player, with tabs for status,
 * talents and traits, constitution and settings, and reads every figure from the client-side
 * cultivation and sect caches. On each frame the render method draws the frame and the active
 * tab's content, updates which buttons are shown or enabled, lets the base screen draw its
 * widgets, and then draws constitution tooltips on top. Hover regions recorded while the
 * constitution tab is drawn are read by the tooltip pass in the same frame. The mission helpers
 * lay out two scrollable columns of registered missions and record a hitbox for each row so clicks
 * can select it. They send accept or claim requests through the mod network, and open a trait
 * reward choice screen when the claim carries a trait reward.
 */
package com.example.xianxia_cultivation.client.screen;

import com.example.xianxia_cultivation.capability.CultivationRealm;
import com.example.xianxia_cultivation.capability.CultivationTalent;
import com.example.xianxia_cultivation.capability.CultivationTrait;
import com.example.xianxia_cultivation.capability.PlayerRace;
import com.example.xianxia_cultivation.client.ClientConfig;
import com.example.xianxia_cultivation.client.ClientCultivationCache;
import com.example.xianxia_cultivation.client.ClientSectCache;
import com.example.xianxia_cultivation.client.widget.XianxiaButton;
import com.example.xianxia_cultivation.common.CultivationAttributes;
import com.example.xianxia_cultivation.common.CustomDefenseSystem;
import com.example.xianxia_cultivation.mission.Mission;
import com.example.xianxia_cultivation.mission.MissionRegistry;
import com.example.xianxia_cultivation.mission.MissionStatus;
import com.example.xianxia_cultivation.mission.MissionType;
import com.example.xianxia_cultivation.mission.PendingReward;
import com.example.xianxia_cultivation.network.ModNetwork;
import com.example.xianxia_cultivation.network.ServerboundMissionActionPacket;
import com.example.xianxia_cultivation.sect.SectManager;
import com.google.common.collect.Multimap;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Layout is recomputed from the current screen size on every call. The only positions kept between
 * frames are the widgets built in init and the hover regions and hitboxes that the drawing code
 * rebuilds.
 */
public class CultivationMenuScreen extends Screen {
    /**
     * Tab ids are compared with activeTab. The render method gives its own layout to status,
     * talents/traits and constitution, and any other id falls through to the settings layout.
     */
    private static final int TAB_STATUS = 0;
    /**
     * The mission click, scroll and claim-button checks compare activeTab with this id.
     */
    private static final int TAB_MISSIONS = -1;
    private static final int TAB_TALENTS_TRAITS = 1;
    private static final int TAB_CONSTITUTION = 2;
    private static final int TAB_SETTINGS = 3;
    /**
     * Fixed panel size in GUI pixels. panelX and panelY center the panel using these values, so on
     * a 640 by 360 screen its top-left corner is at (50, 32).
     */
    private static final int PANEL_WIDTH = 540;
    private static final int PANEL_HEIGHT = 316;
    /**
     * Tab buttons are this tall. They are placed so their bottom 2 pixels overlap the panel's top
     * edge.
     */
    private static final int TAB_HEIGHT = 18;
    private static final int TAB_WIDTH = 80;
    private static final int MISSIONS_TAB_WIDTH = 80;
    private static final int TALENTS_TRAITS_TAB_WIDTH = 112;
    private static final int CONSTITUTION_TAB_WIDTH = 112;
    private static final int SETTINGS_TAB_WIDTH = 130;
    /**
     * Each settings description line sits at its Y offset from the panel top, and its button sits
     * SETTINGS_BUTTON_OFFSET below it. The first button therefore spans panelY + 98 to panelY +
     * 116, and the second starts at panelY + 156.
     */
    private static final int SETTINGS_BUTTON_HEIGHT = 18;
    private static final int SETTINGS_FIRST_DESCRIPTION_Y = 84;
    private static final int SETTINGS_BUTTON_OFFSET = 14;
    private static final int SETTINGS_GROUP_GAP = 26;
    private static final int SETTINGS_SECOND_DESCRIPTION_Y = 142;
    /**
     * ARGB colors with alpha in the top byte. Text colors are opaque, while the panel fills below
     * are partly transparent.
     */
    private static final int GOLD = 0xFFFFD447;
    private static final int CYAN = 0xFF36D9FF;
    private static final int WHITE = 0xFFFFFFFF;
    private static final int MUTED = 0xFFB9C7D8;
    private static final int PANEL = 0xEE061222;
    private static final int PANEL_INNER = 0xDD0B1C34;
    private static final int PANEL_DARK = 0xAA07101E;
    private static final int BORDER = 0xFF3C536F;
    private static final int BORDER_BRIGHT = 0xFF87A2C9;
    /**
     * Karma is clamped to this range only to place the alignment marker. The printed value and the
     * title thresholds use the raw karma.
     */
    private static final int KARMA_VISUAL_MIN = -1000;
    private static final int KARMA_VISUAL_MAX = 1000;

    /**
     * Id of the visible tab. It starts at 0, the status tab, and changes only through
     * setActiveTab.
     */
    private int activeTab;
    private TabButton statusTabButton;
    private TabButton missionsTabButton;
    private TabButton talentsTraitsTabButton;
    private TabButton constitutionTabButton;
    private TabButton settingsTabButton;
    private Button claimRewardButton;
    private Button keybindHudButton;
    private Button customParticlesButton;
    private Button evolveRaceButton;
    private Button reconstructBodyButton;
    /**
     * Hover rectangles are rebuilt while the constitution tab is drawn and read later in the same
     * frame by renderConstitutionTooltips. EMPTY matches no point.
     */
    private HoverRegion raceHoverRegion = HoverRegion.EMPTY;
    private HoverRegion transformationHoverRegion = HoverRegion.EMPTY;
    private HoverRegion constitutionHoverRegion = HoverRegion.EMPTY;
    /**
     * Vertical pixel scroll of the main and secondary mission columns, kept between 0 and the
     * maximum from clampMissionScroll.
     */
    private int mainScrollOffset;
    private int secondaryScrollOffset;
    /**
     * Id of the mission shown in the info panel and acted on by the claim button. It starts at
     * mission 1.
     */
    private int selectedMission = 1;
    /**
     * Clickable row rectangles from the last mission column draw. They are cleared at the start of
     * each renderMissionsTab call, so rows from an older scroll position cannot match a click.
     */
    private final List<MissionHitbox> missionHitboxes = new ArrayList<>();

    public CultivationMenuScreen() {
        super(Component.m_237115_("cultivation.screen.menu.title"));
    }

    @Override
    public boolean m_7043_() {
        return true;
    }

    /**
     * Builds every widget with coordinates taken from the current screen size. The tab buttons
     * form a row above the panel at x offsets 8, 92, 208 and 324, so each tab starts 4 pixels
     * after the previous one ends: 8 + 80 = 88, then 92 + 112 = 204.
     */
    @Override
    protected void m_7856_() {
        int panelX = panelX();
        int panelY = panelY();

        int tabY = panelY - TAB_HEIGHT + 2;
        this.statusTabButton = this.m_142416_(new TabButton(
                panelX + 8,
                tabY,
                TAB_WIDTH,
                TAB_HEIGHT,
                Component.m_237115_("cultivation.menu.tab.status"),
                () -> this.setActiveTab(TAB_STATUS)
        ));
        this.talentsTraitsTabButton = this.m_142416_(new TabButton(
                panelX + 92,
                tabY,
                TALENTS_TRAITS_TAB_WIDTH,
                TAB_HEIGHT,
                Component.m_237115_("cultivation.menu.tab.talents_traits"),
                () -> this.setActiveTab(TAB_TALENTS_TRAITS)
        ));
        this.constitutionTabButton = this.m_142416_(new TabButton(
                panelX + 208,
                tabY,
                CONSTITUTION_TAB_WIDTH,
                TAB_HEIGHT,
                Component.m_237115_("cultivation.menu.tab.constitution"),
                () -> this.setActiveTab(TAB_CONSTITUTION)
        ));
        this.settingsTabButton = this.m_142416_(new TabButton(
                panelX + 324,
                tabY,
                SETTINGS_TAB_WIDTH,
                TAB_HEIGHT,
                Component.m_237115_("cultivation.menu.tab.settings"),
                () -> this.setActiveTab(TAB_SETTINGS)
        ));

        // One button handles both accept and claim. updateClaimRewardButton relabels it, and
        // handleSelectedMissionAction picks the request from the selected mission's status. It
        // sits at panelX + 386, panelY + 282, in the panel's lower right.
        this.claimRewardButton = this.m_142416_(XianxiaButton.builder(Component.m_237115_("cultivation.menu.missions.claim_reward"), button -> handleSelectedMissionAction())
                .m_252987_(panelX + PANEL_WIDTH - 154, panelY + PANEL_HEIGHT - 34, 126, 20)
                .m_253136_());

        // This X is only the starting position. updateSettingsButton moves both settings buttons
        // to panelX + 214 on every frame.
        int rightX = panelX + 198;
        // Toggles the static client flag first, then relabels the button from the new value so the
        // text matches the state.
        this.keybindHudButton = this.m_142416_(XianxiaButton.builder(keybindHudButtonText(), button -> {
                    ClientConfig.showKeybindHUD = !ClientConfig.showKeybindHUD;
                    button.m_93666_(keybindHudButtonText());
                })
                .m_252987_(rightX, panelY + SETTINGS_FIRST_DESCRIPTION_Y + SETTINGS_BUTTON_OFFSET, 150, SETTINGS_BUTTON_HEIGHT)
                .m_253136_());
        // Advances the particle mode in ClientConfig and then reads the new mode's label.
        this.customParticlesButton = this.m_142416_(XianxiaButton.builder(customParticlesButtonText(), button -> {
                    ClientConfig.cycleCustomParticleMode();
                    button.m_93666_(customParticlesButtonText());
                })
                .m_252987_(rightX, panelY + SETTINGS_SECOND_DESCRIPTION_Y + SETTINGS_BUTTON_OFFSET, 150, SETTINGS_BUTTON_HEIGHT)
                .m_253136_());

        // Uses the same padding and gap as renderConstitutionTab, so columnWidth is (540 - 36 -
        // 12) / 2 = 246. The two constitution buttons therefore sit 12 pixels inside each info box
        // and 48 pixels above the panel bottom.
        int sidePadding = 18;
        int innerGap = 12;
        int columnWidth = (PANEL_WIDTH - (sidePadding * 2) - innerGap) / 2;
        int leftX = panelX + sidePadding;
        int rightBoxX = leftX + columnWidth + innerGap;
        // Both constitution buttons have empty press handlers. updateConstitutionButtons also sets
        // their f_93623_ flag to false on every frame.
        this.evolveRaceButton = this.m_142416_(XianxiaButton.builder(Component.m_237115_("cultivation.menu.constitution.evolve_unavailable"), button -> {})
                .m_252987_(leftX + 12, panelY + PANEL_HEIGHT - 48, columnWidth - 24, 20)
                .m_253136_());
        this.reconstructBodyButton = this.m_142416_(XianxiaButton.builder(Component.m_237115_("cultivation.menu.constitution.reconstruct_unavailable"), button -> {})
                .m_252987_(rightBoxX + 12, panelY + PANEL_HEIGHT - 48, columnWidth - 24, 20)
                .m_253136_());
        // Brings the tab highlight and every other button's flags in line with activeTab.
        // activeTab is a field, so it keeps its value when init runs again.
        updateTabButtons();
    }

    /**
     * Order matters here. The background is drawn first, and the method returns early when there
     * is no local player. Then come the frame and tab content, then the button flags, then the
     * base screen's widget pass, and finally the tooltips, so they are drawn over the buttons.
     */
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        Minecraft minecraft = Minecraft.m_91087_();
        Player player = minecraft.f_91074_;
        if (player == null) {
            return;
        }

        int panelX = panelX();
        int panelY = panelY();

        renderFrame(graphics, panelX, panelY);

        // One snapshot is read per frame and shared by the tab renderer and the tooltip pass, so
        // both see the same values.
        ClientCultivationCache.CultivationSnapshot data = ClientCultivationCache.local();
        if (activeTab == TAB_STATUS) {
            renderLeftModelPanel(graphics, panelX, panelY);
            renderPlayerModel(graphics, player, panelX, panelY, mouseX, mouseY);
            renderStatusTab(graphics, player, data, panelX, panelY);
        } else if (activeTab == TAB_TALENTS_TRAITS) {
            renderTalentsTraitsTab(graphics, data, panelX, panelY);
        } else if (activeTab == TAB_CONSTITUTION) {
            renderConstitutionTab(graphics, data, panelX, panelY);
        } else {
            renderLeftModelPanel(graphics, panelX, panelY);
            renderPlayerModel(graphics, player, panelX, panelY, mouseX, mouseY);
            renderSettingsTab(graphics, panelX, panelY);
        }

        // Flags are refreshed before the widget pass, so a button hidden by a tab change is not
        // drawn even for one frame.
        updateSettingsButton();
        updateConstitutionButtons();
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        renderConstitutionTooltips(graphics, data, mouseX, mouseY);
    }

    /**
     * Draws a dark 2-pixel margin around the panel, the panel fill and an inner fill inset by 3
     * pixels. It then adds an outer border and a fainter border inset by 2.
     */
    private void renderFrame(GuiGraphics graphics, int x, int y) {
        graphics.m_280509_(x - 2, y - 2, x + PANEL_WIDTH + 2, y + PANEL_HEIGHT + 2, 0xFF05070A);
        graphics.m_280509_(x, y, x + PANEL_WIDTH, y + PANEL_HEIGHT, PANEL);
        graphics.m_280509_(x + 3, y + 3, x + PANEL_WIDTH - 3, y + PANEL_HEIGHT - 3, PANEL_INNER);

        drawBorder(graphics, x, y, PANEL_WIDTH, PANEL_HEIGHT, BORDER);
        drawBorder(graphics, x + 2, y + 2, PANEL_WIDTH - 4, PANEL_HEIGHT - 4, 0x80394F6B);
    }

    /**
     * Background for the left column used by the status and settings tabs. It is a strip from
     * panelX + 14 to panelX + 176, with a 116 by 246 card at panelX + 34, panelY + 38 (116 = 176 -
     * 60).
     */
    private void renderLeftModelPanel(GuiGraphics graphics, int panelX, int panelY) {
        int leftWidth = leftColumnWidth();
        graphics.m_280509_(panelX + 14, panelY + 20, panelX + leftWidth, panelY + PANEL_HEIGHT - 18, 0x5513233B);
        drawBorder(graphics, panelX + 14, panelY + 20, leftWidth - 14, PANEL_HEIGHT - 38, 0x803C536F);
        int cardX = panelX + 34;
        int cardY = panelY + 38;
        int cardW = leftWidth - 60;
        int cardH = 246;
        graphics.m_280509_(cardX, cardY, cardX + cardW, cardY + cardH, 0x6612253F);
        drawBorder(graphics, cardX, cardY, cardW, cardH, 0xAA426182);
    }

    /**
     * The model stands centered in the left column at panelX + 88, with its feet at panelY + 258.
     * lookX and lookY are the offsets from the model to the mouse, measured from a point at panelY
     * + 140, and are handed to the inventory model renderer.
     */
    private void renderPlayerModel(GuiGraphics graphics, Player player, int panelX, int panelY, int mouseX, int mouseY) {
        int modelX = panelX + leftColumnWidth() / 2;
        int modelY = panelY + PANEL_HEIGHT - 58;
        int scale = 54;
        float lookX = modelX - mouseX;
        float lookY = (panelY + 140) - mouseY;

        // A translucent 112-pixel strip, drawn under the feet before the model itself.
        graphics.m_280509_(modelX - 56, modelY - 6, modelX + 56, modelY + 7, 0x33020B18);
        InventoryScreen.m_274545_(graphics, modelX, modelY, scale, lookX, lookY, player);
    }

    /**
     * Lays out the right-hand column from top to bottom using a running y. The text runs from
     * panelX + 210 to panelX + 518, giving a 300-pixel text width. Every line goes through
     * drawScaledString, so long translations shrink instead of overflowing.
     */
    private void renderStatusTab(GuiGraphics graphics, Player player, ClientCultivationCache.CultivationSnapshot data, int panelX, int panelY) {
        int contentX = panelX + leftColumnWidth() + 34;
        int right = panelX + PANEL_WIDTH - 22;
        int y = panelY + 18;
        int line = 11;
        int maxTextWidth = right - contentX - 8;

        // The player's own name is used only when both the first name and the surname are blank.
        // Otherwise the two are joined and trimmed, so "Lin" with a blank surname shows as "Lin"
        // with no trailing space.
        String displayName = data.firstName().isBlank() && data.surname().isBlank()
                ? player.m_7755_().getString()
                : (data.firstName() + " " + data.surname()).trim();
        drawScaledString(graphics, displayName, contentX, y, maxTextWidth, GOLD);
        y += 12;
        drawScaledString(graphics, Component.m_237110_("cultivation.menu.reincarnations", data.reincarnationCount()), contentX, y, maxTextWidth, MUTED);
        y += 17;

        // Each separator is drawn 5 pixels above its section heading.
        separator(graphics, contentX, y - 5, right);
        drawScaledString(graphics, Component.m_237115_("cultivation.menu.section.cultivation"), contentX, y, maxTextWidth, CYAN);
        y += line;
        drawScaledString(graphics, Component.m_237110_("cultivation.menu.realm", realmText(data)), contentX, y, maxTextWidth, WHITE);
        y += line;
        drawScaledString(graphics, Component.m_237110_("cultivation.menu.qi", data.qi(), data.maxQi()), contentX, y, maxTextWidth, WHITE);
        y += line;
        drawScaledString(graphics, Component.m_237110_("gui.xianxia_cultivation.qiregen", format(data.qiRegen())), contentX, y, maxTextWidth, WHITE);
        y += line;
        drawScaledString(graphics, Component.m_237110_("gui.xianxia_cultivation.dao_comprehension", format(data.daoComprehension())), contentX, y, maxTextWidth, WHITE);
        y += line;
        // maxQi is floored at 1 so the fill ratio never divides by zero when the snapshot reports
        // a maximum of 0.
        drawProgressBar(graphics, contentX, y, 160, 12, data.qi(), Math.max(1, data.maxQi()), 0xFF0F2739, 0xFF22C7E6, data.qi() + " / " + data.maxQi());
        y += 20;

        separator(graphics, contentX, y - 5, right);
        drawScaledString(graphics, Component.m_237115_("cultivation.menu.section.genetics"), contentX, y, maxTextWidth, CYAN);
        y += line;
        drawScaledString(graphics, Component.m_237110_("cultivation.menu.talent_value_full",
                data.talent().getTier(), talentName(data.talent()), talentQuality(data.talent())), contentX, y, maxTextWidth, talentColor(data.talent()));
        y += line;
        drawScaledString(graphics, Component.m_237110_("cultivation.menu.trait", traitName(data.trait())), contentX, y, maxTextWidth, traitColor(data.trait()));
        y += line;
        drawScaledString(graphics, Component.m_237110_("cultivation.menu.defense_multiplier", format(data.defenseMultiplier())), contentX, y, maxTextWidth, WHITE);
        y += line;
        drawScaledString(graphics, Component.m_237110_("cultivation.menu.defense_bonus", format(data.defenseBonus())), contentX, y, maxTextWidth, WHITE);
        y += 18;

        separator(graphics, contentX, y - 5, right);
        drawScaledString(graphics, Component.m_237115_("cultivation.menu.section.combat_attributes"), contentX, y, maxTextWidth, CYAN);
        y += 13;
        // Health and movement speed come straight from the player's attributes. Attack and defense
        // are computed by helpers so that cultivation bonuses are included.
        drawStatLine(graphics, contentX, right, y, Component.m_237115_("cultivation.menu.max_health_label"), format(player.m_21233_()), 0xFFFF5B5B);
        y += line;
        drawStatLine(graphics, contentX, right, y, Component.m_237115_("cultivation.menu.attack_damage_label"), format(totalAttackDamage(player, data)), 0xFFE9D8B4);
        y += line;
        // Defense adds the snapshot's base and mission bonuses to the sect buff bonus, and scales
        // the result by displayDefenseMultiplier.
        drawStatLine(graphics, contentX, right, y, Component.m_237115_("cultivation.menu.defense_label"), format(CustomDefenseSystem.totalDefense(player, data.defenseBonus() + data.missionDefenseBonus() + sectDefenseDisplayBonus(), displayDefenseMultiplier(data))), 0xFFD8DEE9);
        y += line;
        drawStatLine(graphics, contentX, right, y, Component.m_237115_("cultivation.menu.movement_speed_label"), format(attributeValue(player, Attributes.f_22279_)), 0xFF9FD6FF);
        y += 17;

        renderAlignmentBar(graphics, contentX, right, y, data.playerKarma());
    }

    /**
     * Titles use the raw karma: -300 or lower is demonic, 300 or higher is orthodox, and anything
     * between is neutral. The bar below has two colored halves split by a one-pixel line at
     * innerMiddle, with a marker placed by the clamped karma.
     */
    private void renderAlignmentBar(GuiGraphics graphics, int x, int right, int y, int playerKarma) {
        int clampedKarma = Math.max(KARMA_VISUAL_MIN, Math.min(KARMA_VISUAL_MAX, playerKarma));
        Component title;
        int titleColor;

        if (playerKarma <= -300) {
            title = Component.m_237115_("cultivation.karma.title.demonic");
            titleColor = 0xFFFF5B5B;
        } else if (playerKarma >= 300) {
            title = Component.m_237115_("cultivation.karma.title.orthodox");
            titleColor = 0xFFFFD447;
        } else {
            title = Component.m_237115_("cultivation.karma.title.neutral");
            titleColor = 0xFFB9C7D8;
        }

        drawScaledString(graphics,
                Component.m_237110_("cultivation.menu.alignment", title, playerKarma),
                x,
                y,
                right - x,
                titleColor);

        // In the status tab the bar is 308 pixels wide, so innerWidth is 304 and the center line
        // sits at innerX + 152. innerWidth is floored at 1 for very narrow bars.
        int barY = y + 12;
        int barWidth = right - x;
        int barHeight = 10;
        int innerX = x + 2;
        int innerY = barY + 2;
        int innerWidth = Math.max(1, barWidth - 4);
        int innerHeight = barHeight - 4;
        int innerMiddle = innerX + (innerWidth / 2);

        graphics.m_280509_(x, barY, right, barY + barHeight, 0xFF02060B);
        graphics.m_280509_(x + 1, barY + 1, right - 1, barY + barHeight - 1, 0xFF3C536F);

        graphics.m_280509_(innerX, innerY, innerMiddle, innerY + innerHeight, 0xFF681B45);
        graphics.m_280509_(innerMiddle, innerY, innerX + innerWidth, innerY + innerHeight, 0xFFD2A42A);
        graphics.m_280509_(innerMiddle, innerY, innerMiddle + 1, innerY + innerHeight, 0xFFE8F2FF);

        // Maps -1000..1000 to 0..1 and then to a pixel in 0..innerWidth - 1. With innerWidth 304,
        // karma 0 gives round(0.5 * 303) = 152, on the center line, and karma 500 gives round(0.75
        // * 303) = 227. Karma of -1500 clamps to -1000 and lands on innerX.
        float normalized = (clampedKarma - KARMA_VISUAL_MIN) / (float) (KARMA_VISUAL_MAX - KARMA_VISUAL_MIN);
        int markerX = innerX + Math.round(normalized * (innerWidth - 1));
        // The dark outline around the marker is clamped to the inner bar so it does not spill past
        // either end.
        int markerLeft = Math.max(innerX, markerX - 1);
        int markerRight = Math.min(innerX + innerWidth, markerX + 2);

        // The outline reaches 2 pixels and the white marker 1 pixel above and below the bar, so
        // the marker stays visible over both halves.
        graphics.m_280509_(markerLeft, barY - 2, markerRight, barY + barHeight + 2, 0xFF05070A);
        graphics.m_280509_(markerX, barY - 1, markerX + 1, barY + barHeight + 1, 0xFFFFFFFF);
    }

    /**
     * Rebuilds missionHitboxes from scratch and then draws the title and both columns at the
     * positions from missionColumns. The info panel to their right starts at infoX = panelX + 308,
     * after a 10-pixel gap, and is 220 pixels wide, filling the rest of the panel.
     */
    private void renderMissionsTab(GuiGraphics graphics, ClientCultivationCache.CultivationSnapshot data, int panelX, int panelY) {
        missionHitboxes.clear();

        MissionColumns columns = missionColumns(panelX, panelY);
        int padding = 12;
        int boxY = columns.y;
        int boxHeight = columns.height;
        int leftX = columns.mainX;
        int rightX = columns.secondaryX;
        int boxWidth = columns.width;
        int listAreaWidth = columns.listAreaWidth;
        int infoX = panelX + padding + listAreaWidth + 10;
        int infoWidth = panelX + PANEL_WIDTH - padding - infoX;

        drawScaledString(graphics, Component.m_237115_("cultivation.menu.missions.title"), panelX + padding, panelY + 18, PANEL_WIDTH - padding * 2, GOLD);
        drawMissionColumn(graphics, data, MissionType.MAIN, leftX, boxY, boxWidth, boxHeight, Component.m_237115_("cultivation.menu.missions.main"));
        drawMissionColumn(graphics, data, MissionType.SECONDARY, rightX, boxY, boxWidth, boxHeight, Component.m_237115_("cultivation.menu.missions.secondary"));
        renderMissionInfoPanel(graphics, data, infoX, boxY, infoWidth, boxHeight);
    }

    /**
     * Draws a framed column with a heading, then lists its missions as 36-pixel rows (32 drawn
     * plus a 4-pixel gap), shifted up by the column's scroll offset. The stored offset is clamped
     * again here because the visible list can shrink between frames, and the clamped value is
     * written back to that column's field.
     */
    private void drawMissionColumn(GuiGraphics graphics, ClientCultivationCache.CultivationSnapshot data, MissionType type, int x, int y, int width, int height, Component heading) {
        drawInfoBox(graphics, x, y, width, height);
        drawScaledString(graphics, heading, x + 8, y + 7, width - 16, CYAN);
        separator(graphics, x + 8, y + 21, x + width - 8);

        int contentTop = y + 27;
        int contentBottom = y + height - 6;
        // Drawing is limited to the area from contentTop to contentBottom until the call after the
        // loop. Rows scrolled partly out of view are therefore cut off at the column edges.
        graphics.m_280588_(x + 2, contentTop, x + width - 2, contentBottom);

        List<Mission> missions = visibleMissions(data, type);
        int scrollOffset = type == MissionType.MAIN ? mainScrollOffset : secondaryScrollOffset;
        scrollOffset = clampMissionScroll(data, type, height, scrollOffset);
        if (type == MissionType.MAIN) {
            mainScrollOffset = scrollOffset;
        } else {
            secondaryScrollOffset = scrollOffset;
        }

        // Display numbers count visible rows from 1 and do not depend on mission ids.
        int rowY = contentTop - scrollOffset;
        int displayNumber = 1;
        for (Mission mission : missions) {
            MissionStatus status = missionStatus(data, mission.id());
            // A switch expression over the five statuses picks the color for the row's title and
            // progress line.
            int color = switch (status) {
                case READY_TO_CLAIM -> 0xFF66FF99;
                case COMPLETED -> 0xFF83A08E;
                case LOCKED -> 0xFF687486;
                case AVAILABLE -> GOLD;
                case ACTIVE -> WHITE;
            };

            // Rows entirely outside the list area are skipped, but they still advance rowY and the
            // display number. The 34 matches the bottom of the selection highlight, which starts 2
            // pixels above the row.
            if (rowY + 34 >= contentTop && rowY < contentBottom) {
                if (mission.id() == selectedMission) {
                    graphics.m_280509_(x + 4, rowY - 2, x + width - 4, rowY + 34, 0xFF3C536F);
                }
                graphics.m_280509_(x + 6, rowY, x + width - 6, rowY + 32,
                        status == MissionStatus.ACTIVE || status == MissionStatus.READY_TO_CLAIM ? 0x66304A68 : 0x33101F36);
                // The hitbox is clamped to the visible list area, so clicking the clipped part of
                // a half-scrolled row, or the heading above it, does not select that row.
                missionHitboxes.add(new MissionHitbox(mission.id(), x + 6, Math.max(rowY, contentTop), x + width - 6, Math.min(rowY + 32, contentBottom)));

                drawScaledString(graphics, Component.m_237110_("cultivation.menu.missions.numbered", displayNumber, Component.m_237115_(mission.titleKey())), x + 10, rowY + 4, width - 20, color);
                drawScaledString(graphics, Component.m_237115_(mission.descriptionKey()), x + 10, rowY + 15, width - 20, MUTED);
                drawScaledString(graphics, Component.m_237110_("cultivation.menu.missions.row_progress",
                        missionProgress(data, mission.id()), mission.target(), Component.m_237115_(statusKey(status))), x + 10, rowY + 24, width - 20, color);
            }
            rowY += 36;
            displayNumber++;
        }

        // Releases the clip set above. Every later draw in this frame would otherwise stay clipped
        // to the column.
        graphics.m_280618_();
    }

    /**
     * Shows the selected mission's title, wrapped description, reward text and status. If the
     * selected id is not in MissionRegistry, it shows a prompt instead.
     */
    private void renderMissionInfoPanel(GuiGraphics graphics, ClientCultivationCache.CultivationSnapshot data, int x, int y, int width, int height) {
        drawInfoBox(graphics, x, y, width, height);
        Mission mission = MissionRegistry.byId(selectedMission).orElse(null);
        if (mission == null) {
            drawScaledString(graphics, Component.m_237115_("cultivation.menu.missions.select_prompt"), x + 9, y + 12, width - 18, MUTED);
            return;
        }

        int innerX = x + 9;
        int maxWidth = width - 18;
        int lineY = y + 8;
        drawScaledString(graphics, Component.m_237115_("cultivation.menu.missions.info"), innerX, lineY, maxWidth, CYAN);
        lineY += 16;
        drawScaledString(graphics, Component.m_237115_(mission.titleKey()), innerX, lineY, maxWidth, GOLD);
        lineY += 16;
        // The description is wrapped to maxWidth rather than scaled, and each wrapped line
        // advances lineY by 11.
        for (FormattedCharSequence line : this.f_96547_.m_92923_(Component.m_237115_(mission.descriptionKey()), maxWidth)) {
            graphics.m_280649_(this.f_96547_, line, innerX, lineY, WHITE, true);
            lineY += 11;
        }

        lineY += 8;
        separator(graphics, innerX, lineY, x + width - 9);
        lineY += 10;
        drawScaledString(graphics, Component.m_237115_("cultivation.menu.missions.reward_label"), innerX, lineY, maxWidth, CYAN);
        lineY += 15;
        // The reward key is derived from the description key by replacing every ".description"
        // with ".reward", so a key ending in "gather.description" becomes one ending in
        // "gather.reward". Reward translations must follow that naming.
        drawScaledString(graphics, Component.m_237115_(mission.descriptionKey().replace(".description", ".reward")), innerX, lineY, maxWidth, GOLD);
        lineY += 22;
        MissionStatus status = missionStatus(data, mission.id());
        drawScaledString(graphics, Component.m_237110_("cultivation.menu.missions.status_label", Component.m_237115_(statusKey(status))), innerX, lineY, maxWidth, status == MissionStatus.READY_TO_CLAIM ? 0xFF66FF99 : MUTED);
    }

    /**
     * AVAILABLE sends an ACCEPT request for the selected mission. READY_TO_CLAIM on a registered
     * mission opens TraitRewardDecisionScreen, with this screen and the reward id, when the
     * mission's trait reward is present and not empty; otherwise it sends CLAIM directly. Any
     * other status does nothing.
     */
    private void handleSelectedMissionAction() {
        // Reads the snapshot at press time rather than reusing the one from the last frame.
        ClientCultivationCache.CultivationSnapshot data = ClientCultivationCache.local();
        MissionStatus status = missionStatus(data, selectedMission);
        if (status == MissionStatus.AVAILABLE) {
            ModNetwork.sendMissionAction(selectedMission, ServerboundMissionActionPacket.Action.ACCEPT);
            return;
        }
        if (status == MissionStatus.READY_TO_CLAIM && MissionRegistry.byId(selectedMission).isPresent()) {
            PendingReward reward = MissionRegistry.byId(selectedMission).orElseThrow().traitReward().orElse(PendingReward.NONE);
            if (!reward.isEmpty()) {
                this.f_96541_.m_91152_(new TraitRewardDecisionScreen(this, selectedMission, reward.rewardId()));
            } else {
                ModNetwork.sendMissionAction(selectedMission, ServerboundMissionActionPacket.Action.CLAIM);
            }
        }
    }

    /**
     * Left clicks (button 0) on the missions tab select the first hitbox under the cursor and
     * refresh the claim button for that mission. All other clicks go to the base screen, so
     * widgets still receive them.
     */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (activeTab == TAB_MISSIONS && button == 0) {
            for (MissionHitbox hitbox : missionHitboxes) {
                if (hitbox.contains(mouseX, mouseY)) {
                    selectedMission = hitbox.missionId();
                    updateClaimRewardButton(ClientCultivationCache.local());
                    return true;
                }
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    /**
     * Only the column under the cursor scrolls, and the new offset is clamped immediately. Each
     * wheel step moves 18 pixels, half of a 36-pixel row, and a positive delta lowers the offset.
     */
    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        if (activeTab == TAB_MISSIONS) {
            MissionColumns columns = missionColumns(panelX(), panelY());
            // Math.signum discards the step size, so a delta of 3.0 scrolls the same 18 pixels as
            // a delta of 1.0.
            int scrollDelta = -(int) Math.signum(delta) * 18;
            ClientCultivationCache.CultivationSnapshot data = ClientCultivationCache.local();
            if (columns.containsMain(mouseX, mouseY)) {
                mainScrollOffset = clampMissionScroll(data, MissionType.MAIN, columns.height, mainScrollOffset + scrollDelta);
                return true;
            }
            if (columns.containsSecondary(mouseX, mouseY)) {
                secondaryScrollOffset = clampMissionScroll(data, MissionType.SECONDARY, columns.height, secondaryScrollOffset + scrollDelta);
                return true;
            }
        }
        return super.m_6050_(mouseX, mouseY, delta);
    }

    /**
     * Drawing and scrolling both use these rectangles, so they always agree. There are two
     * 140-pixel columns, (286 - 6) / 2, at panelX + 12 and panelX + 158, starting at panelY + 42
     * and 228 pixels tall.
     */
    private MissionColumns missionColumns(int panelX, int panelY) {
        int padding = 12;
        int gap = 6;
        int boxY = panelY + 42;
        int boxHeight = 228;
        int listAreaWidth = 286;
        int boxWidth = (listAreaWidth - gap) / 2;
        int leftX = panelX + padding;
        int rightX = leftX + boxWidth + gap;
        return new MissionColumns(leftX, rightX, boxY, boxWidth, boxHeight, listAreaWidth);
    }

    /**
     * Keeps registry order, filters to one mission type, and hides NPC-locked missions while their
     * status is still LOCKED. The same list drives both drawing and the scroll limits, so both
     * count the same rows.
     */
    private List<Mission> visibleMissions(ClientCultivationCache.CultivationSnapshot data, MissionType type) {
        return MissionRegistry.MISSIONS.stream()
                .filter(mission -> mission.type() == type)
                .filter(mission -> !mission.isNpcLocked() || missionStatus(data, mission.id()) != MissionStatus.LOCKED)
                .toList();
    }

    /**
     * The visible height is the column height minus the 27-pixel header and the 6-pixel bottom
     * margin, 195 for the standard 228. With 10 missions the content is 360 pixels and the maximum
     * scroll is 165, so a request of 180 becomes 165. With 5 missions (180 pixels) the maximum is
     * 0, and negative requests clamp to 0.
     */
    private int clampMissionScroll(ClientCultivationCache.CultivationSnapshot data, MissionType type, int columnHeight, int scrollOffset) {
        int visibleHeight = Math.max(0, columnHeight - 33);
        int contentHeight = visibleMissions(data, type).size() * 36;
        int maxScroll = Math.max(0, contentHeight - visibleHeight);
        return Math.max(0, Math.min(maxScroll, scrollOffset));
    }

    /**
     * Draws two 236-pixel boxes side by side, (540 - 52 - 16) / 2. The left box lists the talent's
     * name, tier, quality and multipliers, and the right box the trait's multipliers and passive
     * lines. Each column restarts y from boxY + 12.
     */
    private void renderTalentsTraitsTab(GuiGraphics graphics, ClientCultivationCache.CultivationSnapshot data, int panelX, int panelY) {
        int padding = 26;
        int gap = 16;
        int boxY = panelY + 44;
        int boxHeight = 240;
        int boxWidth = (PANEL_WIDTH - (padding * 2) - gap) / 2;
        int leftX = panelX + padding;
        int rightX = leftX + boxWidth + gap;

        drawScaledString(graphics, Component.m_237115_("cultivation.menu.section.genetics"), panelX + padding, panelY + 20, PANEL_WIDTH - padding * 2, GOLD);
        separator(graphics, panelX + padding, panelY + 36, panelX + PANEL_WIDTH - padding);

        drawInfoBox(graphics, leftX, boxY, boxWidth, boxHeight);
        drawInfoBox(graphics, rightX, boxY, boxWidth, boxHeight);

        int innerPad = 10;
        int leftTextX = leftX + innerPad;
        int rightTextX = rightX + innerPad;
        int maxText = boxWidth - (innerPad * 2);

        int y = boxY + 12;
        drawScaledString(graphics, Component.m_237115_("cultivation.menu.talent_title"), leftTextX, y, maxText, CYAN);
        y += 18;
        drawScaledString(graphics, talentName(data.talent()), leftTextX, y, maxText, talentColor(data.talent()));
        y += 16;
        drawScaledString(graphics, Component.m_237110_("cultivation.menu.talent_tier", data.talent().getTier()), leftTextX, y, maxText, WHITE);
        y += 14;
        drawScaledString(graphics, Component.m_237110_("cultivation.menu.talent_quality", talentQuality(data.talent())), leftTextX, y, maxText, WHITE);
        y += 14;
        drawScaledString(graphics, Component.m_237110_("cultivation.menu.qi_multiplier", formatOneDecimal(data.talent().getQiMultiplier())), leftTextX, y, maxText, WHITE);
        y += 14;
        drawScaledString(graphics, Component.m_237110_("cultivation.menu.qi_regen_multiplier", formatOneDecimal(data.talent().getQiRegenMultiplier())), leftTextX, y, maxText, WHITE);
        y += 14;
        drawScaledString(graphics, Component.m_237110_("cultivation.menu.cultivation_speed_multiplier", formatOneDecimal(data.talent().getCultivationSpeedMultiplier())), leftTextX, y, maxText, WHITE);

        y = boxY + 12;
        drawScaledString(graphics, Component.m_237115_("cultivation.menu.traits_title"), rightTextX, y, maxText, CYAN);
        y += 18;
        drawScaledString(graphics, traitName(data.trait()), rightTextX, y, maxText, traitColor(data.trait()));
        y += 16;
        drawScaledString(graphics, Component.m_237110_("cultivation.menu.trait_qi", formatOneDecimal(data.trait().getQiMultiplier())), rightTextX, y, maxText, WHITE);
        y += 13;
        drawScaledString(graphics, Component.m_237110_("cultivation.menu.trait_damage", formatOneDecimal(data.trait().getDamageMultiplier())), rightTextX, y, maxText, WHITE);
        y += 13;
        drawScaledString(graphics, Component.m_237110_("cultivation.menu.trait_health", formatOneDecimal(data.trait().getMaxHealthMultiplier())), rightTextX, y, maxText, WHITE);
        y += 13;
        drawScaledString(graphics, Component.m_237110_("cultivation.menu.trait_defense", formatOneDecimal(data.trait().getDefenseMultiplier())), rightTextX, y, maxText, WHITE);
        y += 18;
        drawScaledString(graphics, Component.m_237115_("cultivation.menu.passives"), rightTextX, y, maxText, GOLD);
        y += 13;
        // Passive lines are stacked 12 pixels apart without wrapping, and each line shrinks to
        // maxText when it is too wide.
        for (Component passive : traitPassiveLines(data.trait())) {
            drawScaledString(graphics, passive, rightTextX, y, maxText, MUTED);
            y += 12;
        }
    }

    /**
     * Draws only the title and the two description lines. The matching buttons are widgets that
     * updateSettingsButton places 14 pixels under each description.
     */
    private void renderSettingsTab(GuiGraphics graphics, int panelX, int panelY) {
        int contentX = panelX + leftColumnWidth() + 34;
        int right = panelX + PANEL_WIDTH - 22;
        int y = panelY + 38;
        int maxWidth = right - contentX - 8;

        drawScaledString(graphics, Component.m_237115_("cultivation.menu.settings.title"), contentX, y, maxWidth, GOLD);
        y += 34;
        separator(graphics, contentX, y - 10, right);
        // These Y values share their constants with the buttons, so changing one without the other
        // separates a description from its button.
        drawScaledString(graphics, Component.m_237115_("cultivation.menu.settings.keybind_hud_description"), contentX, panelY + SETTINGS_FIRST_DESCRIPTION_Y, maxWidth, WHITE);
        drawScaledString(graphics, Component.m_237115_("cultivation.menu.settings.custom_particles_description"), contentX, panelY + SETTINGS_SECOND_DESCRIPTION_Y, maxWidth, WHITE);
    }

    /**
     * The left box shows the race and its transformations. The right box shows the body
     * constitution, its mastery, its active state and a wrapped description. Along the way this
     * method records the hover regions that renderConstitutionTooltips checks after the widget
     * pass.
     */
    private void renderConstitutionTab(GuiGraphics graphics, ClientCultivationCache.CultivationSnapshot data, int panelX, int panelY) {
        int padding = 18;
        int gap = 12;
        int boxY = panelY + 50;
        int boxHeight = 248;
        int boxWidth = (PANEL_WIDTH - (padding * 2) - gap) / 2;
        int leftX = panelX + padding;
        int rightX = leftX + boxWidth + gap;
        int innerPadding = 12;
        int maxTextWidth = boxWidth - innerPadding * 2;

        drawScaledString(graphics, Component.m_237115_("cultivation.menu.constitution.title"), panelX + padding, panelY + 20, PANEL_WIDTH - padding * 2, GOLD);
        separator(graphics, panelX + padding, panelY + 37, panelX + PANEL_WIDTH - padding);

        drawInfoBox(graphics, leftX, boxY, boxWidth, boxHeight);
        drawInfoBox(graphics, rightX, boxY, boxWidth, boxHeight);

        int leftTextX = leftX + innerPadding;
        int y = boxY + 12;
        drawScaledString(graphics, Component.m_237115_("cultivation.menu.constitution.race_section"), leftTextX, y, maxTextWidth, CYAN);
        y += 19;

        Component raceName = Component.m_237115_(data.race().getTranslationKey());
        drawScaledString(graphics, Component.m_237110_("cultivation.menu.constitution.race_value", raceName), leftTextX, y, maxTextWidth,
                data.race() == PlayerRace.DRAGON ? GOLD : WHITE);
        // Covers the race line from 2 pixels above it, with a height of 13.
        raceHoverRegion = new HoverRegion(leftTextX, y - 2, maxTextWidth, 13);
        y += 25;

        drawScaledString(graphics, Component.m_237115_("cultivation.menu.constitution.transformations"), leftTextX, y, maxTextWidth, CYAN);
        y += 18;
        // Only the dragon race gets a transformation entry. For every other race the region is
        // reset to EMPTY, so a region left from an earlier frame cannot raise the transformation
        // tooltip.
        if (data.race() == PlayerRace.DRAGON) {
            drawScaledString(graphics, Component.m_237115_("cultivation.menu.constitution.partial_dragon_transformation"), leftTextX, y, maxTextWidth,
                    data.partialDragonTransformationActive() ? GOLD : WHITE);
            y += 13;
            drawScaledString(graphics, Component.m_237110_("cultivation.menu.constitution.mastery",
                    data.partialDragonTransformationMasteryLevel()), leftTextX, y, maxTextWidth, MUTED);
            // Starts 17 pixels above the mastery line, so its 30 pixels cover both the
            // transformation name 13 pixels above and the mastery line.
            transformationHoverRegion = new HoverRegion(leftTextX, y - 17, maxTextWidth, 30);
        } else {
            drawScaledString(graphics, Component.m_237115_("cultivation.menu.constitution.no_transformations"), leftTextX, y, maxTextWidth, MUTED);
            transformationHoverRegion = HoverRegion.EMPTY;
        }

        int rightTextX = rightX + innerPadding;
        y = boxY + 12;
        drawScaledString(graphics, Component.m_237115_("cultivation.menu.constitution.body_section"), rightTextX, y, maxTextWidth, CYAN);
        y += 19;
        Component constitutionName = Component.m_237115_(data.constitution().getTranslationKey());
        drawScaledString(graphics, constitutionName, rightTextX, y, maxTextWidth, GOLD);
        y += 14;
        drawScaledString(graphics, Component.m_237110_("cultivation.menu.constitution.mastery",
                data.constitutionMasteryLevel()), rightTextX, y, maxTextWidth, MUTED);
        y += 14;
        drawScaledString(graphics, Component.m_237115_(data.constitutionActive()
                        ? "cultivation.menu.constitution.state_active"
                        : "cultivation.menu.constitution.state_inactive"), rightTextX, y, maxTextWidth,
                data.constitutionActive() ? 0xFF66FF99 : MUTED);
        // Starts 16 pixels above the state line and spans 30 pixels. It covers the mastery and
        // state lines but not the constitution name 28 pixels above.
        constitutionHoverRegion = new HoverRegion(rightTextX, y - 16, maxTextWidth, 30);
        y += 25;
        for (FormattedCharSequence line : this.f_96547_.m_92923_(
                Component.m_237115_("cultivation.menu.constitution.natural_spiritual_body_description"), maxTextWidth)) {
            graphics.m_280649_(this.f_96547_, line, rightTextX, y, MUTED, false);
            y += 11;
        }
    }

    /**
     * Runs after the widget pass so the tooltip is drawn on top. It checks the race,
     * transformation and constitution regions in that order and draws only the first match.
     */
    private void renderConstitutionTooltips(GuiGraphics graphics, ClientCultivationCache.CultivationSnapshot data, int mouseX, int mouseY) {
        if (activeTab != TAB_CONSTITUTION) {
            return;
        }

        if (raceHoverRegion.contains(mouseX, mouseY)) {
            List<Component> tooltip = new ArrayList<>();
            tooltip.add(Component.m_237115_(data.race().getTranslationKey()).m_130940_(ChatFormatting.GOLD));
            // Shows the race's health multiplier to one decimal under the all-attributes key. The
            // fire resistance line is added only for fire-resistant races.
            tooltip.add(Component.m_237110_("cultivation.menu.constitution.tooltip.all_attributes",
                    formatOneDecimal(data.race().getHealthMultiplier())));
            if (data.race().isFireResistant()) {
                tooltip.add(Component.m_237115_("cultivation.menu.constitution.tooltip.fire_resistance"));
            }
            graphics.m_280677_(this.f_96547_, tooltip, Optional.empty(), mouseX, mouseY);
            return;
        }

        // The mastery level comes from the snapshot, while 2.5 and 0.7 are passed as fixed strings
        // and are not read from any constant.
        if (transformationHoverRegion.contains(mouseX, mouseY)) {
            graphics.m_280677_(this.f_96547_, List.of(
                    Component.m_237115_("cultivation.menu.constitution.partial_dragon_transformation").m_130940_(ChatFormatting.GOLD),
                    Component.m_237110_("cultivation.menu.constitution.tooltip.mastery",
                            data.partialDragonTransformationMasteryLevel()),
                    Component.m_237110_("cultivation.menu.constitution.tooltip.physical_multiplier", "2.5"),
                    Component.m_237115_("cultivation.menu.constitution.tooltip.qi_rates_unchanged"),
                    Component.m_237110_("cultivation.menu.constitution.tooltip.qi_drain", "0.7")
            ), Optional.empty(), mouseX, mouseY);
            return;
        }

        if (constitutionHoverRegion.contains(mouseX, mouseY)) {
            graphics.m_280677_(this.f_96547_, List.of(
                    Component.m_237115_(data.constitution().getTranslationKey()).m_130940_(ChatFormatting.AQUA),
                    Component.m_237110_("cultivation.menu.constitution.tooltip.all_attributes",
                            formatOneDecimal(data.constitution().getHealthMultiplier())),
                    Component.m_237115_("cultivation.menu.constitution.tooltip.aura_density"),
                    Component.m_237115_("cultivation.menu.constitution.tooltip.deactivation_penalty")
            ), Optional.empty(), mouseX, mouseY);
        }
    }

    /**
     * Called on every frame and on every tab change. Each button's f_93624_ follows whether the
     * constitution tab is open, and f_93623_ is set to false on each call. The null checks let
     * this run before init has created the buttons.
     */
    private void updateConstitutionButtons() {
        boolean visible = activeTab == TAB_CONSTITUTION;
        if (evolveRaceButton != null) {
            evolveRaceButton.f_93624_ = visible;
            evolveRaceButton.f_93623_ = false;
        }
        if (reconstructBodyButton != null) {
            reconstructBodyButton.f_93624_ = visible;
            reconstructBodyButton.f_93623_ = false;
        }
    }

    /**
     * Multiplies the snapshot's defense multiplier by the race's. It then multiplies by the
     * partial dragon transformation multiplier and by the constitution's defense multiplier, each
     * only while that state is active. For example, 1.2 from the snapshot and 1.5 from the race
     * give 1.8, and an active constitution of 1.1 makes it 1.98.
     */
    private static double displayDefenseMultiplier(ClientCultivationCache.CultivationSnapshot data) {
        double multiplier = data.defenseMultiplier() * data.race().getDefenseMultiplier();
        if (data.partialDragonTransformationActive()) {
            multiplier *= CultivationAttributes.PARTIAL_DRAGON_TRANSFORMATION_MULTIPLIER;
        }
        if (data.constitutionActive()) {
            multiplier *= data.constitution().getDefenseMultiplier();
        }
        return multiplier;
    }

    /**
     * Draws a 1-pixel dark frame and the background, then a fill whose width is current/max
     * clamped to 0..1 times the inner width. For the 160-wide Qi bar with 50 of 200 Qi the fill is
     * round(158 * 0.25) = 40 pixels. Callers must pass a max above 0.
     */
    private void drawProgressBar(GuiGraphics graphics, int x, int y, int width, int height, int current, int max, int background, int fill, String value) {
        graphics.m_280509_(x, y, x + width, y + height, 0xFF02060B);
        graphics.m_280509_(x + 1, y + 1, x + width - 1, y + height - 1, background);
        int fillWidth = Math.round((width - 2) * Math.min(1f, Math.max(0f, current / (float) max)));
        graphics.m_280509_(x + 1, y + 1, x + 1 + fillWidth, y + height - 1, fill);
        // The value text is centered, but when it is wider than width - 4 it starts at x + 2
        // instead, and drawScaledString shrinks it to fit.
        int textX = x + (width - this.f_96547_.m_92895_(value)) / 2;
        if (this.f_96547_.m_92895_(value) > width - 4) {
            textX = x + 2;
        }
        // Centers a 9-pixel text line vertically, which puts it 1 pixel below the top of a
        // 12-pixel bar.
        int textY = y + (height - 9) / 2;
        drawScaledString(graphics, value, textX, textY, width - 4, WHITE);
    }

    /**
     * Draws a 7-pixel color square, the label, a faint leader line, and the value right-aligned 4
     * pixels from right. With right = x + 308 and a 25-pixel value, valueX is x + 279, the label
     * may use 257 pixels, and the leader runs from x + 110 to x + 273.
     */
    private void drawStatLine(GuiGraphics graphics, int x, int right, int y, Component label, String value, int iconColor) {
        graphics.m_280509_(x, y + 2, x + 7, y + 9, iconColor);
        int valueWidth = this.f_96547_.m_92895_(value);
        // The floor at x + 116 keeps a very wide value from covering the label. The value is then
        // scaled into whatever space is left before right.
        int valueX = Math.max(x + 116, right - valueWidth - 4);
        drawScaledString(graphics, label, x + 14, y, Math.max(40, valueX - x - 22), WHITE);
        graphics.m_280509_(x + 110, y + 6, Math.max(x + 112, valueX - 6), y + 7, 0x553C536F);
        drawScaledString(graphics, value, valueX, y, Math.max(1, right - valueX - 2), WHITE);
    }

    /**
     * Resolves the component to plain text, so only the color passed here applies.
     */
    private void drawScaledString(GuiGraphics graphics, Component text, int x, int y, int maxWidth, int color) {
        drawScaledString(graphics, text.getString(), x, y, maxWidth, color);
    }

    /**
     * Only shrinks text, never enlarges it. Text wider than maxWidth is scaled by maxWidth /
     * width, so 200 pixels into 150 gives 0.75, while narrower text stays at 1.0. Null or empty
     * text, or a width of 0 or less, draws nothing.
     */
    private void drawScaledString(GuiGraphics graphics, String text, int x, int y, int maxWidth, int color) {
        if (text == null || text.isEmpty() || maxWidth <= 0) {
            return;
        }
        int textWidth = this.f_96547_.m_92895_(text);
        float scale = 1.0F;
        if (textWidth > maxWidth) {
            scale = maxWidth / (float)textWidth;
        }
        // Translating to (x, y) before scaling keeps the text's top-left corner at the requested
        // point, and drawing at the origin then scales only the glyphs. The pose is pushed before
        // and popped after, so later draws are neither shifted nor scaled.
        PoseStack pose = graphics.m_280168_();
        pose.m_85836_();
        pose.m_252880_(x, y, 0);
        pose.m_85841_(scale, scale, 1.0F);
        graphics.m_280056_(this.f_96547_, text, 0, 0, color, true);
        pose.m_85849_();
    }

    private static void separator(GuiGraphics graphics, int x, int y, int right) {
        graphics.m_280509_(x, y, right, y + 1, 0x7746AEEA);
    }

    /**
     * Draws four 1-pixel strips inside the rectangle (top, bottom, left and right), so the border
     * does not enlarge the box.
     */
    private static void drawBorder(GuiGraphics graphics, int x, int y, int width, int height, int color) {
        graphics.m_280509_(x, y, x + width, y + 1, color);
        graphics.m_280509_(x, y + height - 1, x + width, y + height, color);
        graphics.m_280509_(x, y, x + 1, y + height, color);
        graphics.m_280509_(x + width - 1, y, x + width, y + height, color);
    }

    /**
     * Draws a dark fill, a lighter fill inset by 2, and an outer border. The inner border is inset
     * by 2 and uses CYAN's RGB with lower alpha.
     */
    private static void drawInfoBox(GuiGraphics graphics, int x, int y, int width, int height) {
        graphics.m_280509_(x, y, x + width, y + height, 0xAA0A1428);
        graphics.m_280509_(x + 2, y + 2, x + width - 2, y + height - 2, 0x66101F36);
        drawBorder(graphics, x, y, width, height, BORDER);
        drawBorder(graphics, x + 2, y + 2, width - 4, height - 4, 0x6636D9FF);
    }

    private static void drawCorner(GuiGraphics graphics, int x, int y, int color) {
        graphics.m_280509_(x, y, x + 13, y + 2, color);
        graphics.m_280509_(x, y, x + 2, y + 13, color);
        graphics.m_280509_(x + 4, y + 4, x + 10, y + 6, color);
        graphics.m_280509_(x + 4, y + 4, x + 6, y + 10, color);
    }

    /**
     * The only place activeTab changes. It refreshes every button immediately, so the highlight
     * and the visible buttons follow the new tab right away rather than on the next frame.
     */
    private void setActiveTab(int tab) {
        this.activeTab = tab;
        updateTabButtons();
    }

    /**
     * Marks each tab button selected when its id matches activeTab, then refreshes the claim,
     * settings and constitution buttons.
     */
    private void updateTabButtons() {
        if (this.statusTabButton != null) {
            this.statusTabButton.setSelected(activeTab == TAB_STATUS);
        }
        if (this.missionsTabButton != null) {
            this.missionsTabButton.setSelected(activeTab == TAB_MISSIONS);
        }
        if (this.talentsTraitsTabButton != null) {
            this.talentsTraitsTabButton.setSelected(activeTab == TAB_TALENTS_TRAITS);
        }
        if (this.constitutionTabButton != null) {
            this.constitutionTabButton.setSelected(activeTab == TAB_CONSTITUTION);
        }
        if (this.settingsTabButton != null) {
            this.settingsTabButton.setSelected(activeTab == TAB_SETTINGS);
        }
        updateClaimRewardButton(ClientCultivationCache.local());
        updateSettingsButton();
        updateConstitutionButtons();
    }

    /**
     * f_93624_ follows whether the missions tab is open. f_93623_ is true only on that tab and
     * only when the selected mission is AVAILABLE or READY_TO_CLAIM. The label reads accept for
     * AVAILABLE and claim for every other status, including statuses where the flag is false.
     */
    private void updateClaimRewardButton(ClientCultivationCache.CultivationSnapshot data) {
        if (this.claimRewardButton != null) {
            this.claimRewardButton.f_93624_ = activeTab == TAB_MISSIONS;
            MissionStatus status = missionStatus(data, selectedMission);
            boolean canAccept = status == MissionStatus.AVAILABLE;
            boolean canClaim = status == MissionStatus.READY_TO_CLAIM;
            this.claimRewardButton.f_93623_ = activeTab == TAB_MISSIONS && (canAccept || canClaim);
            this.claimRewardButton.m_93666_(canAccept
                    ? Component.m_237115_("cultivation.menu.missions.accept_mission")
                    : Component.m_237115_("cultivation.menu.missions.claim_reward"));
        }
    }

    /**
     * Runs on every frame. It sets both flags of the two settings buttons from whether the
     * settings tab is open, rereads the client config for their labels, and moves them to panelX +
     * 214 at the constant Y offsets so they track the current screen size.
     */
    private void updateSettingsButton() {
        if (this.keybindHudButton != null) {
            this.keybindHudButton.f_93624_ = activeTab == TAB_SETTINGS;
            this.keybindHudButton.f_93623_ = activeTab == TAB_SETTINGS;
            this.keybindHudButton.m_93666_(keybindHudButtonText());
            this.keybindHudButton.m_252865_(panelX() + leftColumnWidth() + 38);
            this.keybindHudButton.m_253211_(panelY() + SETTINGS_FIRST_DESCRIPTION_Y + SETTINGS_BUTTON_OFFSET);
        }
        if (this.customParticlesButton != null) {
            this.customParticlesButton.f_93624_ = activeTab == TAB_SETTINGS;
            this.customParticlesButton.f_93623_ = activeTab == TAB_SETTINGS;
            this.customParticlesButton.m_93666_(customParticlesButtonText());
            this.customParticlesButton.m_252865_(panelX() + leftColumnWidth() + 38);
            this.customParticlesButton.m_253211_(panelY() + SETTINGS_SECOND_DESCRIPTION_Y + SETTINGS_BUTTON_OFFSET);
        }
    }

    private int panelWidth() {
        return PANEL_WIDTH;
    }

    private int panelHeight() {
        return PANEL_HEIGHT;
    }

    /**
     * Centers the panel horizontally. Integer division puts any odd leftover pixel on the right,
     * so a 641-wide screen still gives 50.
     */
    private int panelX() {
        return (this.f_96543_ - panelWidth()) / 2;
    }

    /**
     * Centers the panel vertically and then shifts it 10 pixels down, which leaves room above for
     * the tab row that starts 16 pixels over the panel.
     */
    private int panelY() {
        return (this.f_96544_ - panelHeight()) / 2 + 10;
    }

    /**
     * Width of the left model column. Status and settings text starts 34 pixels past it, and the
     * settings buttons start 38 pixels past it.
     */
    private int leftColumnWidth() {
        return 176;
    }

    /**
     * The label follows the current flag, so calling this after a toggle returns the new text.
     */
    private static Component keybindHudButtonText() {
        return ClientConfig.showKeybindHUD
                ? Component.m_237115_("cultivation.menu.settings.keybind_hud_on")
                : Component.m_237115_("cultivation.menu.settings.keybind_hud_off");
    }

    private static Component customParticlesButtonText() {
        return Component.m_237115_(ClientConfig.customParticleMode().translationKey());
    }

    /**
     * Non-cultivators see only the realm name. Cultivators see the realm with a named stage when
     * the realm has named stages, or with the numeric stage otherwise, each through its own
     * translation template.
     */
    private static Component realmText(ClientCultivationCache.CultivationSnapshot data) {
        if (!data.isCultivator()) {
            return realmName(data.displayRealm());
        }
        if (data.displayRealm().hasNamedStages()) {
            return Component.m_237110_("cultivation.realm_display.foundation",
                    realmName(data.displayRealm()),
                    namedStage(data.displayStage()));
        }
        return Component.m_237110_("cultivation.realm_display.stage", realmName(data.displayRealm()), data.displayStage());
    }

    private static Component realmName(CultivationRealm realm) {
        return Component.m_237115_(realm.getTranslationKey());
    }

    private static Component namedStage(int stage) {
        return Component.m_237115_(namedStageKey(stage));
    }

    /**
     * Maps stages 1 to 4 to early, mid, late and peak. Any other value, such as 0 or 5, falls back
     * to early.
     */
    private static String namedStageKey(int stage) {
        return switch (stage) {
            case 1 -> "cultivation.foundation_stage.early";
            case 2 -> "cultivation.foundation_stage.mid";
            case 3 -> "cultivation.foundation_stage.late";
            case 4 -> "cultivation.foundation_stage.peak";
            default -> "cultivation.foundation_stage.early";
        };
    }

    private static Component questName(int questId) {
        return switch (questId) {
            case 1 -> Component.m_237115_("quest.xianxia_cultivation.gather_qi.name");
            case 2 -> Component.m_237115_("quest.xianxia_cultivation.advance_stage.name");
            case 3 -> Component.m_237115_("quest.xianxia_cultivation.kill_creeper.name");
            default -> Component.m_237115_("quest.xianxia_cultivation.complete.name");
        };
    }

    private static Component questObjective(ClientCultivationCache.CultivationSnapshot data) {
        return switch (data.currentQuestId()) {
            case 1 -> Component.m_237115_("quest.xianxia_cultivation.gather_qi.objective");
            case 2 -> Component.m_237115_("quest.xianxia_cultivation.advance_stage.objective");
            case 3 -> Component.m_237115_("quest.xianxia_cultivation.kill_creeper.objective");
            default -> Component.m_237115_("quest.xianxia_cultivation.complete.objective");
        };
    }

    private static Component questProgress(ClientCultivationCache.CultivationSnapshot data) {
        if (data.currentQuestId() == 1) {
            return Component.m_237110_("quest.xianxia_cultivation.gather_qi.progress", data.questQiProgress(), 100);
        }
        if (isReadyToClaim(data) || data.currentQuestId() >= 4 || data.currentQuestId() == 0) {
            return Component.m_237115_("quest.xianxia_cultivation.progress.complete");
        }
        return Component.m_237115_("quest.xianxia_cultivation.progress.pending");
    }

    private static Component questStatusText(ClientCultivationCache.CultivationSnapshot data) {
        if (isReadyToClaim(data)) {
            return Component.m_237115_("quest.xianxia_cultivation.status.ready_to_claim");
        }
        return data.currentQuestId() >= 4 || data.currentQuestId() == 0
                ? Component.m_237115_("quest.xianxia_cultivation.status.complete")
                : Component.m_237115_("quest.xianxia_cultivation.status.active");
    }

    private static boolean isReadyToClaim(ClientCultivationCache.CultivationSnapshot data) {
        return MissionRegistry.byId(data.currentQuestId()).isPresent()
                && missionStatus(data, data.currentQuestId()) == MissionStatus.READY_TO_CLAIM;
    }

    /**
     * Reads the Status text from the Mission_<id> entry (Mission_3 for id 3) and converts it by
     * enum name. If the text names no constant, valueOf throws and the fallback applies: mission 1
     * counts as ACTIVE and every other mission as LOCKED.
     */
    private static MissionStatus missionStatus(ClientCultivationCache.CultivationSnapshot data, int missionId) {
        CompoundTag entry = data.missionData().m_128469_("Mission_" + missionId);
        try {
            return MissionStatus.valueOf(entry.m_128461_("Status"));
        } catch (IllegalArgumentException ignored) {
            return missionId == 1 ? MissionStatus.ACTIVE : MissionStatus.LOCKED;
        }
    }

    /**
     * Reads progress from the same entry, floored at 0 so a negative stored value shows as 0.
     */
    private static int missionProgress(ClientCultivationCache.CultivationSnapshot data, int missionId) {
        return Math.max(0, data.missionData().m_128469_("Mission_" + missionId).m_128451_("Progress"));
    }

    /**
     * Builds the key from the lower-cased enum name using Locale.ROOT, so READY_TO_CLAIM always
     * ends in status.ready_to_claim, whatever the system locale.
     */
    private static String statusKey(MissionStatus status) {
        return "cultivation.menu.missions.status." + status.name().toLowerCase(Locale.ROOT);
    }

    private static Component missionReward(PendingReward reward) {
        return switch (reward.type()) {
            case QI -> Component.m_237110_("cultivation.menu.missions.reward_qi", reward.amount());
            case HEALTH -> Component.m_237110_("cultivation.menu.missions.reward_health", reward.amount());
            case DEFENSE -> Component.m_237110_("cultivation.menu.missions.reward_defense", reward.amount());
            case TRAIT -> Component.m_237115_("cultivation.menu.missions.reward_trait");
            case TRAIT_UNLOCK -> Component.m_237115_("mission.xianxia_cultivation.reward.trait");
            case ITEM -> Component.m_237110_("cultivation.menu.missions.reward_item", reward.amount());
            case TECHNIQUE -> Component.m_237115_("mission.xianxia_cultivation.reward.technique");
            case NONE -> Component.m_237115_("cultivation.menu.missions.reward_none");
        };
    }

    private static Component questReward(int questId) {
        return switch (questId) {
            case 1 -> Component.m_237115_("quest.xianxia_cultivation.gather_qi.reward");
            case 2 -> Component.m_237115_("quest.xianxia_cultivation.advance_stage.reward");
            case 3 -> Component.m_237115_("quest.xianxia_cultivation.kill_creeper.reward");
            default -> Component.m_237115_("quest.xianxia_cultivation.complete.reward");
        };
    }

    private static Component talentName(CultivationTalent talent) {
        return Component.m_237115_(talent.getTranslationKey());
    }

    private static Component talentQuality(CultivationTalent talent) {
        return Component.m_237115_(talent.getQualityTranslationKey());
    }

    private static Component traitName(CultivationTrait trait) {
        return Component.m_237115_(trait.getTranslationKey());
    }

    /**
     * Picks a color by tier band: 3 or lower, 4 to 5, 6 to 7, 8 to 9 (the same value as GOLD), and
     * 10 or higher. Tier 6 therefore falls in the third band.
     */
    private static int talentColor(CultivationTalent talent) {
        int tier = talent.getTier();
        if (tier <= 3) return 0xFFAAAAAA;
        if (tier <= 5) return 0xFF66FF99;
        if (tier <= 7) return 0xFF86D7FF;
        if (tier <= 9) return 0xFFFFD447;
        return 0xFFFF80FF;
    }

    private static int traitColor(CultivationTrait trait) {
        return trait.getColor();
    }

    private static double attributeValue(Player player, Attribute attribute) {
        return player.m_21133_(attribute);
    }

    /**
     * Starts from the current attack damage attribute value, and returns it unchanged when the
     * player has no attack damage instance. The cultivation bonus and each main-hand item modifier
     * are added only when they are missing from the instance, so the shown value counts each bonus
     * once.
     */
    private static double totalAttackDamage(Player player, ClientCultivationCache.CultivationSnapshot data) {
        AttributeInstance instance = player.m_21051_(Attributes.f_22281_);
        double value = player.m_21133_(Attributes.f_22281_);
        if (instance == null) {
            return value;
        }

        // Avoid double-counting when the cultivation attack modifier is already
        // applied to the attribute.
        if (instance.m_22111_(CultivationAttributes.DAMAGE_MODIFIER_ID) == null) {
            value += CultivationAttributes.attackBonus(data.displayRealm(), data.displayStage(), data.trait());
        }

        // With an empty main hand the result is the attribute value plus any missing cultivation
        // bonus.
        ItemStack mainHand = player.m_21205_();
        if (mainHand.m_41619_()) {
            return value;
        }

        Multimap<Attribute, AttributeModifier> modifiers = mainHand.m_41638_(EquipmentSlot.MAINHAND);
        Collection<AttributeModifier> attackModifiers = modifiers.get(Attributes.f_22281_);
        // Returns early when the item has no attack modifiers, or when every one of them is
        // already on the instance.
        if (attackModifiers.isEmpty() || attackModifiers.stream().allMatch(modifier -> instance.m_22111_(modifier.m_22209_()) != null)) {
            return value;
        }

        double adjusted = value;
        // Applies the missing modifiers in the collection's order. ADDITION adds the amount,
        // MULTIPLY_BASE adds the instance's m_22115_ value times the amount, and MULTIPLY_TOTAL
        // scales the running total, so a total multiplier also scales earlier additions. For
        // example, 5 with a missing +6 addition gives 11, and a later 0.5 total multiplier makes
        // that 16.5.
        for (AttributeModifier modifier : attackModifiers) {
            if (instance.m_22111_(modifier.m_22209_()) != null) {
                continue;
            }
            if (modifier.m_22217_() == AttributeModifier.Operation.ADDITION) {
                adjusted += modifier.m_22218_();
            } else if (modifier.m_22217_() == AttributeModifier.Operation.MULTIPLY_BASE) {
                adjusted += instance.m_22115_() * modifier.m_22218_();
            } else if (modifier.m_22217_() == AttributeModifier.Operation.MULTIPLY_TOTAL) {
                adjusted *= 1.0D + modifier.m_22218_();
            }
        }
        return adjusted;
    }

    /**
     * Formats to two decimals, so 3.14159 becomes 3.14 and 20 becomes 20.00.
     */
    private static String format(double value) {
        return String.format("%.2f", value);
    }

    /**
     * Formats multipliers to one decimal, so 2 becomes 2.0 and 0.125 becomes 0.1.
     */
    private static String formatOneDecimal(double value) {
        return String.format("%.1f", value);
    }

    /**
     * A switch expression over an enum with no default compiles only when every constant is
     * covered, so each trait maps to exactly two passive line keys.
     */
    private static Component[] traitPassiveLines(CultivationTrait trait) {
        return switch (trait) {
            case AMBITIOUS -> new Component[]{Component.m_237115_("cultivation.menu.passive.ambitious.1"),
                    Component.m_237115_("cultivation.menu.passive.ambitious.2")};
            case DISCIPLINED -> new Component[]{Component.m_237115_("cultivation.menu.passive.disciplined.1"),
                    Component.m_237115_("cultivation.menu.passive.disciplined.2")};
            case CELESTIAL_PRIDE -> new Component[]{Component.m_237115_("cultivation.menu.passive.celestial_pride.1"),
                    Component.m_237115_("cultivation.menu.passive.celestial_pride.2")};
            case CUNNING -> new Component[]{Component.m_237115_("cultivation.menu.passive.cunning.1"),
                    Component.m_237115_("cultivation.menu.passive.cunning.2")};
            case RUTHLESS_HEART -> new Component[]{Component.m_237115_("cultivation.menu.passive.ruthless_heart.1"),
                    Component.m_237115_("cultivation.menu.passive.ruthless_heart.2")};
            case TYRANNICAL_BODY -> new Component[]{Component.m_237115_("cultivation.menu.passive.tyrannical_body.1"),
                    Component.m_237115_("cultivation.menu.passive.tyrannical_body.2")};
            case CHILD_OF_HEAVEN -> new Component[]{Component.m_237115_("cultivation.menu.passive.child_of_heaven.1"),
                    Component.m_237115_("cultivation.menu.passive.child_of_heaven.2")};
            case DEVOURING_SOUL -> new Component[]{Component.m_237115_("cultivation.menu.passive.devouring_soul.1"),
                    Component.m_237115_("cultivation.menu.passive.devouring_soul.2")};
        };
    }

    /**
     * A hand-drawn tab button that runs its Runnable when pressed. setSelected stores the
     * highlight and sets the inherited f_93623_ flag to the inverse of selected.
     */
    private static final class TabButton extends AbstractButton {
        private final Runnable onPress;
        private boolean selected;

        private TabButton(int x, int y, int width, int height, Component message, Runnable onPress) {
            super(x, y, width, height, message);
            this.onPress = onPress;
        }

        private void setSelected(boolean selected) {
            this.selected = selected;
            this.f_93623_ = !selected;
        }

        @Override
        public void m_5691_() {
            this.onPress.run();
        }

        /**
         * Draws a 1-pixel dark outline outside the bounds, then the fill and border chosen by
         * selection. A CYAN underline bar appears while m_198029_ is true and the tab is not
         * selected. The label is centered, and at the standard 18-pixel height it sits (18 - 9) /
         * 2 = 4 pixels below the top.
         */
        @Override
        protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            int x = this.m_252754_();
            int y = this.m_252907_();
            int width = this.m_5711_();
            int height = this.m_93694_();
            int fill = this.selected ? 0xEE123665 : 0xDD111A27;
            int border = this.selected ? BORDER_BRIGHT : BORDER;
            graphics.m_280509_(x - 1, y - 1, x + width + 1, y + height + 1, 0xFF05070A);
            graphics.m_280509_(x, y, x + width, y + height, fill);
            drawBorder(graphics, x, y, width, height, border);
            if (this.m_198029_() && !this.selected) {
                graphics.m_280509_(x + 2, y + height - 4, x + width - 2, y + height - 2, CYAN);
            }
            int textColor = this.selected ? WHITE : MUTED;
            int textX = x + (width - Minecraft.m_91087_().f_91062_.m_92852_(this.m_6035_())) / 2;
            int textY = y + (height - 9) / 2;
            graphics.m_280614_(Minecraft.m_91087_().f_91062_, this.m_6035_(), textX, textY, textColor, true);
        }

        @Override
        protected void m_168797_(NarrationElementOutput narrationElementOutput) {
            this.m_168802_(narrationElementOutput);
        }
    }

    /**
     * Returns SectManager.DEFENSE_BUFF_BONUS only when the client sect cache reports both a sect
     * and the defense buff, and 0 otherwise.
     */
    private static double sectDefenseDisplayBonus() {
        ClientSectCache.SectSnapshot sect = ClientSectCache.local();
        return sect.hasSect() && sect.defenseBuff() ? SectManager.DEFENSE_BUFF_BONUS : 0.0D;
    }

    /**
     * A half-open rectangle: the left and top edges count as inside and the right and bottom edges
     * do not, so two rows that touch never both match one point.
     */
    private record MissionHitbox(int missionId, int left, int top, int right, int bottom) {
        private boolean contains(double x, double y) {
            return x >= left && x < right && y >= top && y < bottom;
        }
    }

    /**
     * Half-open like MissionHitbox. Any region with zero width or height, such as EMPTY, contains
     * no point.
     */
    private record HoverRegion(int x, int y, int width, int height) {
        private static final HoverRegion EMPTY = new HoverRegion(0, 0, 0, 0);

        private boolean contains(double mouseX, double mouseY) {
            return width > 0 && height > 0
                    && mouseX >= x && mouseX < x + width
                    && mouseY >= y && mouseY < y + height;
        }
    }

    /**
     * Column rectangles built by missionColumns. Both containment tests use the same half-open
     * check with the shared y, width and height.
     */
    private record MissionColumns(int mainX, int secondaryX, int y, int width, int height, int listAreaWidth) {
        private boolean containsMain(double mouseX, double mouseY) {
            return contains(mouseX, mouseY, mainX, y, width, height);
        }

        private boolean containsSecondary(double mouseX, double mouseY) {
            return contains(mouseX, mouseY, secondaryX, y, width, height);
        }

        private static boolean contains(double mouseX, double mouseY, int x, int y, int width, int height) {
            return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
        }
    }
}
