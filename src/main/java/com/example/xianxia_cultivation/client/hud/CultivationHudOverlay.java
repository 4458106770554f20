/*
 * Renders the cultivation HUD each frame for the local player. It draws a fixed panel with health,
 * hunger and qi bars plus a realm strip, then an optional box for the tracked mission. The dao
 * gain notification follows, placed just below whichever of those ends lower, and an optional
 * keybind list sits at the bottom left. Nothing is drawn when there is no player, when
 * shouldHideHud holds, or when the cached snapshot is not a cultivator. Mission status and
 * progress come from the snapshot's mission tag, and a tracked mission that is unknown, locked or
 * completed is untracked as a side effect of rendering.
 */
package com.example.xianxia_cultivation.client.hud;

import com.example.xianxia_cultivation.capability.CultivationRealm;
import com.example.xianxia_cultivation.client.ClientConfig;
import com.example.xianxia_cultivation.client.ClientCultivationCache;
import com.example.xianxia_cultivation.client.ClientKeyMappings;
import com.example.xianxia_cultivation.client.ClientQuestTracker;
import com.example.xianxia_cultivation.mission.Mission;
import com.example.xianxia_cultivation.mission.MissionRegistry;
import com.example.xianxia_cultivation.mission.MissionStatus;
import com.example.xianxia_cultivation.mission.MissionType;

import java.util.List;
import java.util.Locale;
import java.util.OptionalInt;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.gui.overlay.ForgeGui;

public final class CultivationHudOverlay {
    private static final int PANEL_X = 6;
    private static final int PANEL_Y = 6;
    private static final int PANEL_WIDTH = 280;
    private static final int PANEL_HEIGHT = 96;
    /**
     * With rows starting at x + 10, this leaves 10 pixels of panel on the right (10 + 260 + 10 =
     * 280).
     */
    private static final int BAR_WIDTH = 260;
    private static final int BAR_HEIGHT = 7;
    private static final int BORDER = 0xFF53677F;
    private static final int PANEL_FILL = 0xDD202B3A;
    private static final int PANEL_INNER = 0xDD182536;
    private static final int CYAN = 0xFF36D9FF;
    private static final int WHITE = 0xFFFFFFFF;
    private static final int QUEST_X = PANEL_X;
    /**
     * The quest box starts 6 pixels under the vitals panel, at y 6 + 96 + 6 = 108.
     */
    private static final int QUEST_Y = PANEL_Y + PANEL_HEIGHT + 6;
    private static final int QUEST_MAX_WIDTH = 280;
    private static final int QUEST_PADDING = 4;
    private static final int QUEST_LINE_SPACING = 1;
    private static final int QUEST_SECTION_SPACING = 3;
    private static final int QUEST_BACKGROUND = 0xB0080C12;
    private static final int QUEST_BORDER = 0xCC53677F;
    private static final int QUEST_OBJECTIVE = 0xFFD0DAE5;

    private CultivationHudOverlay() {
    }

    public static void render(ForgeGui gui, GuiGraphics graphics, float partialTick, int screenWidth, int screenHeight) {
        Minecraft minecraft = Minecraft.m_91087_();
        Player player = minecraft.f_91074_;
        if (player == null || shouldHideHud(minecraft, player)) {
            return;
        }

        ClientCultivationCache.CultivationSnapshot data = ClientCultivationCache.local();
        if (!data.isCultivator()) {
            return;
        }

        renderVitalsPanel(graphics, minecraft.f_91062_, player, data);
        // The notification's y is whatever renderQuestOverlay returns. It sits just under the
        // quest box when one is drawn, and at QUEST_Y when none is.
        int notificationY = renderQuestOverlay(graphics, minecraft.f_91062_, data, QUEST_X, QUEST_Y);
        ClientDaoGainNotification.render(graphics, minecraft.f_91062_, PANEL_X + 4, notificationY);
        // The keybind list is anchored to the screen bottom, so it needs only screenHeight.
        if (ClientConfig.showKeybindHUD) {
            renderKeybindHelper(graphics, minecraft.f_91062_, screenHeight);
        }
    }

    private static boolean shouldHideHud(Minecraft minecraft, Player player) {
        // Any one of the three conditions hides everything, including the quest box and the
        // notification.
        return minecraft.f_91080_ instanceof ChatScreen || minecraft.f_91066_.f_92062_ || player.m_5833_();
    }

    private static void renderVitalsPanel(GuiGraphics graphics, Font font, Player player, ClientCultivationCache.CultivationSnapshot data) {
        int x = PANEL_X;
        int y = PANEL_Y;

        // Layers, from back to front: a dark frame 2 pixels wider on each side, the panel fill, an
        // inner fill inset by 3, a 1-pixel border, then two cyan corner marks.
        graphics.m_280509_(x - 2, y - 2, x + PANEL_WIDTH + 2, y + PANEL_HEIGHT + 2, 0xEE05070A);
        graphics.m_280509_(x, y, x + PANEL_WIDTH, y + PANEL_HEIGHT, PANEL_FILL);
        graphics.m_280509_(x + 3, y + 3, x + PANEL_WIDTH - 3, y + PANEL_HEIGHT - 3, PANEL_INNER);
        drawBorder(graphics, x, y, PANEL_WIDTH, PANEL_HEIGHT, BORDER);
        drawCorner(graphics, x + 4, y + 4, CYAN);
        // drawCorner always opens down and right, so this second mark has the same shape, not a
        // mirrored one. Its arms end at PANEL_WIDTH - 6, 6 pixels inside the right and bottom
        // edges.
        drawCorner(graphics, x + PANEL_WIDTH - 18, y + PANEL_HEIGHT - 18, CYAN);

        // Rows sit at y + 9, 33 and 57, 24 pixels apart. Each metric takes 20 pixels (text line,
        // then a 7-high bar at +13), so the qi bar ends at y + 77, where the realm strip begins.
        int rowY = y + 9;
        renderMetric(graphics, font, x + 10, rowY, 0xFFFF4B4B,
                Component.m_237115_("cultivation.hud.health"),
                formatHealth(player.m_21223_()) + " / " + formatHealth(player.m_21233_()),
                player.m_21223_(),
                player.m_21233_(), 0xFF321315, 0xFFE93A41);

        rowY += 24;
        // Hunger is drawn against a fixed maximum of 20, both in the text and in the bar.
        renderMetric(graphics, font, x + 10, rowY, 0xFFFFC13A,
                Component.m_237115_("cultivation.hud.hunger"),
                player.m_36324_().m_38702_() + " / 20",
                player.m_36324_().m_38702_(),
                20.0F, 0xFF30220D, 0xFFFFC13A);

        rowY += 24;
        // The bar's maximum is floored at 1, while the text still shows the raw maxQi.
        renderMetric(graphics, font, x + 10, rowY, 0xFF60E7FF,
                Component.m_237115_("cultivation.hud.qi"),
                data.qi() + " / " + data.maxQi(),
                data.qi(),
                Math.max(1, data.maxQi()), 0xFF0A2638, 0xFF5BE7FF);

        // The realm strip is 15 pixels high, from y + 77 to y + 92, leaving 4 pixels above the
        // panel bottom at y + 96.
        int realmY = y + 77;
        graphics.m_280509_(x + 7, realmY, x + PANEL_WIDTH - 7, realmY + 15, 0xFF07101E);
        graphics.m_280509_(x + 9, realmY + 2, x + PANEL_WIDTH - 9, realmY + 13, 0xAA102843);
        drawBorder(graphics, x + 7, realmY, PANEL_WIDTH - 14, 15, CYAN);
        graphics.m_280614_(font, Component.m_237110_("cultivation.hud.realm", realmLabel(data)), x + 13, realmY + 3, WHITE, true);
    }

    /**
     * Draws one metric row: a 10-pixel dark square with a 6-pixel coloured centre, the label at x
     * + 16, the value text right-aligned on the same line, and a bar 13 pixels below.
     */
    private static void renderMetric(GuiGraphics graphics, Font font, int x, int y, int iconColor, Component label, String value, float current, float max, int background, int fill) {
        graphics.m_280509_(x, y, x + 10, y + 10, 0xFF05070A);
        graphics.m_280509_(x + 2, y + 2, x + 8, y + 8, iconColor);

        graphics.m_280614_(font, label, x + 16, y, WHITE, true);
        // Right-aligns the value so it ends at x + BAR_WIDTH + 6, 6 pixels past the bar's right
        // end. For example, a 30-pixel string starts at x + 236.
        int valueX = x + BAR_WIDTH - font.m_92895_(value) + 6;
        graphics.m_280056_(font, value, valueX, y, WHITE, true);

        int barY = y + 13;
        graphics.m_280509_(x, barY, x + BAR_WIDTH, barY + BAR_HEIGHT, 0xFF020408);
        graphics.m_280509_(x + 1, barY + 1, x + BAR_WIDTH - 1, barY + BAR_HEIGHT - 1, background);

        // The ratio is clamped to 0..1 and any max below 1 counts as 1, so an over-full value
        // fills the bar and a zero max cannot divide by zero. For example, health 15 of 20 gives
        // round(258 * 0.75) = 194 pixels.
        int fillWidth = Math.round((BAR_WIDTH - 2) * Math.min(1.0F, Math.max(0.0F, current / Math.max(1.0F, max))));
        graphics.m_280509_(x + 1, barY + 1, x + 1 + fillWidth, barY + BAR_HEIGHT - 1, fill);
    }

    /**
     * Returns the y where the next element may start. That is the unchanged y when no box is
     * drawn, or the box bottom plus 4 when one is.
     */
    private static int renderQuestOverlay(GuiGraphics graphics, Font font, ClientCultivationCache.CultivationSnapshot data, int x, int y) {
        OptionalInt trackedId = ClientQuestTracker.trackedMissionId();
        if (trackedId.isEmpty()) {
            return y;
        }

        // An id the registry does not know is untracked only if the tracker still holds that id,
        // so the box is gone from the next frame.
        Mission mission = MissionRegistry.byId(trackedId.getAsInt()).orElse(null);
        if (mission == null) {
            ClientQuestTracker.clearIfTracking(trackedId.getAsInt());
            return y;
        }

        MissionStatus status = missionStatus(data, mission.id());
        // Every other status is shown; READY_TO_CLAIM changes only the counter colour.
        if (status == MissionStatus.LOCKED || status == MissionStatus.COMPLETED) {
            ClientQuestTracker.clearIfTracking(mission.id());
            return y;
        }

        Component title = Component.m_237110_(
                mission.type() == MissionType.MAIN
                        ? "cultivation.quest_tracker.main"
                        : "cultivation.quest_tracker.secondary",
                Component.m_237115_(mission.titleKey())
        );
        // Progress is capped at the target, so 12 against a target of 10 shows 10/10.
        // missionProgress already floors it at 0.
        int progress = Math.min(mission.target(), missionProgress(data, mission.id()));
        Component progressText = Component.m_237113_(progress + "/" + mission.target());
        Component objectiveText = Component.m_237113_("♦ ").m_7220_(getShortObjectiveText(mission));

        int maximumContentWidth = QUEST_MAX_WIDTH - QUEST_PADDING * 2;
        int progressWidth = font.m_92852_(progressText);
        // The title wraps to the width left beside the counter plus a 6-pixel gap, but never to
        // less than 48 pixels. For example, 272 content width with a 20-pixel counter gives 246.
        int titleWidth = Math.max(48, maximumContentWidth - progressWidth - 6);
        List<FormattedCharSequence> titleLines = font.m_92923_(title, titleWidth);
        // Objective lines have their own rows, so they wrap to the full content width.
        List<FormattedCharSequence> objectiveLines = font.m_92923_(objectiveText, maximumContentWidth);

        // The first title line shares its row with the progress counter.
        int contentWidth = progressWidth;
        // The box width follows the widest row, and the first title row counts its text, the gap
        // and the counter together.
        for (int index = 0; index < titleLines.size(); index++) {
            int lineWidth = font.m_92724_(titleLines.get(index));
            contentWidth = Math.max(contentWidth, index == 0 ? lineWidth + 6 + progressWidth : lineWidth);
        }
        for (FormattedCharSequence line : objectiveLines) {
            contentWidth = Math.max(contentWidth, font.m_92724_(line));
        }

        // The box shrinks to fit short content but is capped at QUEST_MAX_WIDTH.
        int boxWidth = Math.min(QUEST_MAX_WIDTH, contentWidth + QUEST_PADDING * 2);
        int titleHeight = blockHeight(font, titleLines);
        int objectiveHeight = blockHeight(font, objectiveLines);
        // Height is padding, title block, a 3-pixel gap, objective block, then padding. For
        // example, one title line and one objective line with a 9-pixel font height give 4 + 9 + 3
        // + 9 + 4 = 29.
        int boxHeight = QUEST_PADDING + titleHeight + QUEST_SECTION_SPACING + objectiveHeight + QUEST_PADDING;

        graphics.m_280509_(x, y, x + boxWidth, y + boxHeight, QUEST_BORDER);
        graphics.m_280509_(x + 1, y + 1, x + boxWidth - 1, y + boxHeight - 1, QUEST_BACKGROUND);

        int textX = x + QUEST_PADDING;
        int currentY = y + QUEST_PADDING;
        for (FormattedCharSequence line : titleLines) {
            graphics.m_280649_(font, line, textX, currentY, 0xFFE8FCFF, true);
            currentY += font.f_92710_ + QUEST_LINE_SPACING;
        }
        // The counter is right-aligned inside the padding at the first title row's y, which is why
        // that row reserved room for it.
        graphics.m_280614_(
                font,
                progressText,
                x + boxWidth - QUEST_PADDING - progressWidth,
                y + QUEST_PADDING,
                status == MissionStatus.READY_TO_CLAIM ? 0xFF66FF99 : 0xFFE8FCFF,
                true
        );

        // Recomputed from the box top instead of continuing currentY, which would carry one extra
        // line spacing from the title loop. This keeps the gap at exactly QUEST_SECTION_SPACING.
        currentY = y + QUEST_PADDING + titleHeight + QUEST_SECTION_SPACING;
        for (FormattedCharSequence line : objectiveLines) {
            graphics.m_280649_(font, line, textX, currentY, QUEST_OBJECTIVE, true);
            currentY += font.f_92710_ + QUEST_LINE_SPACING;
        }
        return y + boxHeight + 4;
    }

    /**
     * The height is the line count times the font height, plus one spacing between each pair: 3
     * lines at height 9 give 27 + 2 = 29. An empty list still reserves one line height.
     */
    private static int blockHeight(Font font, List<FormattedCharSequence> lines) {
        if (lines.isEmpty()) {
            return font.f_92710_;
        }
        return lines.size() * font.f_92710_ + (lines.size() - 1) * QUEST_LINE_SPACING;
    }

    /**
     * Maps known mission description keys to short tracker objectives. Any other key is translated
     * and handed to the string overload.
     */
    private static Component getShortObjectiveText(Mission mission) {
        return switch (mission.descriptionKey()) {
            case "mission.xianxia_cultivation.reach_foundation.description",
                    "mission.xianxia_cultivation.foundation_breakthrough.description" ->
                    Component.m_237115_("cultivation.quest_tracker.objective.advance_realm");
            case "mission.xianxia_cultivation.rival_cultivators.description" ->
                    Component.m_237115_("cultivation.quest_tracker.objective.defeat_rivals");
            case "mission.xianxia_cultivation.qi_condensation_peak.description" ->
                    Component.m_237115_("cultivation.quest_tracker.objective.complete_peak_trials");
            case "mission.xianxia_cultivation.nether_reversal.description" ->
                    Component.m_237115_("cultivation.quest_tracker.objective.reflect_ghast_fireball");
            case "mission.xianxia_cultivation.core_dominion.description" ->
                    Component.m_237115_("cultivation.quest_tracker.objective.core_dominion");
            case "mission.xianxia_cultivation.refining_fist.description" ->
                    Component.m_237115_("cultivation.quest_tracker.objective.flawless_cultivators");
            // getString() resolves the translation in the client's current language, so the
            // fallback works on translated text.
            default -> getShortObjectiveText(Component.m_237115_(mission.descriptionKey()).getString());
        };
    }

    /**
     * Matches the foundation objective by its Portuguese or English wording, case-insensitively.
     * Any other text is shown in full as a literal.
     */
    private static Component getShortObjectiveText(String originalObjective) {
        String normalized = originalObjective.toLowerCase(Locale.ROOT);
        if (normalized.contains("avançar para o estabelecimento da fundação")
                || normalized.contains("advance to foundation establishment")) {
            return Component.m_237115_("cultivation.quest_tracker.objective.advance_realm");
        }
        return Component.m_237113_(originalObjective);
    }

    /**
     * Stacks one line per mapping, each font height + 2 high, so the block ends 6 pixels above the
     * screen bottom. For example, 10 mappings with height 9 start 6 + 110 = 116 pixels above it.
     */
    private static void renderKeybindHelper(GuiGraphics graphics, Font font, int screenHeight) {
        KeyMapping[] mappings = ClientKeyMappings.hudKeyMappings();
        int x = 6;
        int y = screenHeight - 6 - (mappings.length * (font.f_92710_ + 2));

        for (KeyMapping mapping : mappings) {
            Component line = keybindLine(mapping);
            graphics.m_280614_(font, line, x, y, 0x99FFFFFF, true);
            y += font.f_92710_ + 2;
        }
    }

    private static Component keybindLine(KeyMapping mapping) {
        Component key = mapping.m_90863_();
        Component action = keybindAction(mapping);
        // CONCEAL_POWER uses the scroll_line format; every other mapping shares the standard line
        // format.
        if (mapping == ClientKeyMappings.CONCEAL_POWER) {
            return Component.m_237110_("cultivation.hud.keybind.scroll_line", key, action);
        }
        return Component.m_237110_("cultivation.hud.keybind.line", key, action);
    }

    /**
     * Compared by identity with the ClientKeyMappings constants. Any mapping not listed here shows
     * the unknown-action text.
     */
    private static Component keybindAction(KeyMapping mapping) {
        if (mapping == ClientKeyMappings.GATHER_QI) {
            return Component.m_237115_("key.xianxia_cultivation.gather_qi");
        }
        if (mapping == ClientKeyMappings.BREAKTHROUGH) {
            return Component.m_237115_("key.xianxia_cultivation.breakthrough");
        }
        if (mapping == ClientKeyMappings.CULTIVATION_MENU) {
            return Component.m_237115_("key.xianxia_cultivation.cultivation_menu");
        }
        if (mapping == ClientKeyMappings.SKILLS_MENU) {
            return Component.m_237115_("key.xianxia_cultivation.skills_menu");
        }
        if (mapping == ClientKeyMappings.SECT_MENU) {
            return Component.m_237115_("key.xianxia_cultivation.sect_menu");
        }
        if (mapping == ClientKeyMappings.OPEN_QUESTS) {
            return Component.m_237115_("key.cultivator_ascension.open_quests");
        }
        if (mapping == ClientKeyMappings.POWER_MENU) {
            return Component.m_237115_("key.cultivatorasc.power_menu");
        }
        if (mapping == ClientKeyMappings.QI_SENSE) {
            return Component.m_237115_("key.xianxia_cultivation.qi_sense");
        }
        if (mapping == ClientKeyMappings.CONCEAL_POWER) {
            return Component.m_237115_("key.xianxia_cultivation.conceal_power");
        }
        if (mapping == ClientKeyMappings.AURA_SUPPRESSION) {
            return Component.m_237115_("key.xianxia_cultivation.aura_suppression");
        }
        return Component.m_237115_("cultivation.hud.keybind.unknown");
    }

    private static Component realmLabel(ClientCultivationCache.CultivationSnapshot data) {
        // Realms with named stages show the stage as a name through the foundation format; all
        // others show the stage number.
        if (data.displayRealm().hasNamedStages()) {
            return Component.m_237110_("cultivation.realm_display.foundation", realmName(data.displayRealm()), namedStage(data.displayStage()));
        }
        return Component.m_237110_("cultivation.realm_display.stage", realmName(data.displayRealm()), data.displayStage());
    }

    private static Component realmName(CultivationRealm realm) {
        return Component.m_237115_(realm.getTranslationKey());
    }

    private static Component namedStage(int stage) {
        // Any stage outside 1..4, including 0, falls back to the early name.
        String key = switch (stage) {
            case 1 -> "cultivation.foundation_stage.early";
            case 2 -> "cultivation.foundation_stage.mid";
            case 3 -> "cultivation.foundation_stage.late";
            case 4 -> "cultivation.foundation_stage.peak";
            default -> "cultivation.foundation_stage.early";
        };
        return Component.m_237115_(key);
    }

    /**
     * Reads the Status string from the Mission_<id> compound. A value that names no MissionStatus
     * constant makes valueOf throw, and it is then treated as LOCKED, which hides and untracks the
     * mission.
     */
    private static MissionStatus missionStatus(ClientCultivationCache.CultivationSnapshot data, int missionId) {
        try {
            return MissionStatus.valueOf(data.missionData().m_128469_("Mission_" + missionId).m_128461_("Status"));
        } catch (IllegalArgumentException ignored) {
            return MissionStatus.LOCKED;
        }
    }

    private static int missionProgress(ClientCultivationCache.CultivationSnapshot data, int missionId) {
        // Negative stored progress is shown as 0.
        return Math.max(0, data.missionData().m_128469_("Mission_" + missionId).m_128451_("Progress"));
    }

    /**
     * Draws four 1-pixel strips inside the given rectangle, so the border covers its outermost
     * pixels rather than surrounding it.
     */
    private static void drawBorder(GuiGraphics graphics, int x, int y, int width, int height, int color) {
        graphics.m_280509_(x, y, x + width, y + 1, color);
        graphics.m_280509_(x, y + height - 1, x + width, y + height, color);
        graphics.m_280509_(x, y, x + 1, y + height, color);
        graphics.m_280509_(x + width - 1, y, x + width, y + height, color);
    }

    /**
     * An L of two 12 by 2 arms meeting at (x, y).
     */
    private static void drawCorner(GuiGraphics graphics, int x, int y, int color) {
        graphics.m_280509_(x, y, x + 12, y + 2, color);
        graphics.m_280509_(x, y, x + 2, y + 12, color);
    }

    private static String formatHealth(float value) {
        // Whole values print as integers (20.0 gives "20"), and others with one decimal (17.5
        // gives "17.5"). String.format here uses the default locale, so the decimal separator can
        // vary.
        return value == Math.round(value) ? Integer.toString(Math.round(value)) : String.format("%.1f", value);
    }
}
