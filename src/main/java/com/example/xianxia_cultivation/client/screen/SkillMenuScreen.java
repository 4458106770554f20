/*
 * A skills panel on the right edge that lists a Qi Fist active skill and a Flight passive skill,
 * built from the ClientCultivationCache.local() snapshot. m_7856_ creates two buttons that send
 * toggle requests. Each m_88315_ call redraws the panel and then reruns updateButtons, so button
 * visibility, enabled state and labels follow the latest cached data. The Flight button appears
 * once either realm or displayRealm reaches NASCENT_SOUL by command id; until then, a locked
 * requirement text is drawn in its place.
 */
package com.example.xianxia_cultivation.client.screen;

import com.example.xianxia_cultivation.capability.CultivationData;
import com.example.xianxia_cultivation.capability.CultivationRealm;
import com.example.xianxia_cultivation.client.ClientCultivationCache;
import com.example.xianxia_cultivation.client.widget.XianxiaButton;
import com.example.xianxia_cultivation.network.ModNetwork;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class SkillMenuScreen extends Screen {
    private static final int PANEL_WIDTH = 170;
    private static final int PANEL_MARGIN = 10;
    private static final int PANEL_TOP = 20;
    private static final int BUTTON_WIDTH = 140;
    private static final int BUTTON_HEIGHT = 20;
    private static final int CONTENT_MARGIN = 12;
    private static final int SECTION_GAP = 12;

    private static final int BORDER = 0xFF1E3C72;
    private static final int BORDER_BRIGHT = 0xFF36D9FF;
    private static final int PANEL_FILL = 0xCC0A1428;
    private static final int PANEL_INNER = 0xAA0D1B2F;
    private static final int WHITE = 0xFFE8F2FF;
    private static final int MUTED = 0xFFB8B8B8;
    private static final int CYAN = 0xFF36D9FF;

    /**
     * Realms are compared through getCommandId, which treats a higher id as a higher realm.
     */
    private static final CultivationRealm FLIGHT_REQUIRED_REALM = CultivationRealm.NASCENT_SOUL;

    private Button qiFistButton;
    private Button flightButton;

    public SkillMenuScreen() {
        super(Component.m_237115_("cultivation.screen.skills.title"));
    }

    /**
     * The buttons sit at fixed screen y values of 106 and 170, which line up with the panel only
     * because the panel top is always PANEL_TOP.
     */
    @Override
    protected void m_7856_() {
        int panelX = panelX();
        // Buttons are inset 3 pixels further than the text column at CONTENT_MARGIN.
        int buttonX = panelX + CONTENT_MARGIN + 3;

        qiFistButton = XianxiaButton.builder(qiFistButtonText(), button -> {
            ModNetwork.toggleQiFistSkill();
            // The self-disable lasts only until the next render, because updateButtons sets
            // f_93623_ back from the skill's visibility on every render.
            button.f_93623_ = false;
        }).m_252987_(buttonX, 106, BUTTON_WIDTH, BUTTON_HEIGHT).m_253136_();
        m_142416_(qiFistButton);

        flightButton = XianxiaButton.builder(flightButtonText(), button -> {
            ModNetwork.toggleFlightSkill();
            button.f_93623_ = false;
        }).m_252987_(buttonX, 170, BUTTON_WIDTH, BUTTON_HEIGHT).m_253136_();
        m_142416_(flightButton);
        // Syncs the buttons once here so they start out correct before the first render.
        updateButtons();
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        renderPanel(graphics);
        // Runs after the panel is drawn but before the inherited drawing, so the widgets drawn
        // there already carry refreshed labels and states.
        updateButtons();
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() {
        return true;
    }

    private void renderPanel(GuiGraphics graphics) {
        int x = panelX();
        int y = PANEL_TOP;
        int panelHeight = panelHeight();

        // A dark backing 2 pixels larger on every side frames the panel.
        graphics.m_280509_(x - 2, y - 2, x + PANEL_WIDTH + 2, y + panelHeight + 2, 0xDD05070A);
        graphics.m_280509_(x, y, x + PANEL_WIDTH, y + panelHeight, PANEL_FILL);
        graphics.m_280509_(x + 3, y + 3, x + PANEL_WIDTH - 3, y + panelHeight - 3, PANEL_INNER);
        drawBorder(graphics, x, y, PANEL_WIDTH, panelHeight, BORDER);
        drawCorner(graphics, x + 4, y + 4);
        drawCorner(graphics, x + PANEL_WIDTH - 18, y + 4);
        drawCorner(graphics, x + 4, y + panelHeight - 18);
        drawCorner(graphics, x + PANEL_WIDTH - 18, y + panelHeight - 18);

        graphics.m_280653_(f_96547_, f_96539_, x + PANEL_WIDTH / 2, y + 10, WHITE);
        separator(graphics, x + PANEL_MARGIN, y + 28, x + PANEL_WIDTH - PANEL_MARGIN);

        int textX = x + CONTENT_MARGIN;
        int activeY = y + 40;
        graphics.m_280614_(f_96547_, Component.m_237115_("cultivation.screen.skills.active"), textX, activeY, CYAN, true);

        activeY += 16;
        // Shows either the Qi Fist mastery text or an empty-section message, depending on whether
        // the cached data has the skill.
        if (canShowQiFistButton()) {
            drawWrapped(graphics, qiFistInfoText(), textX, activeY, BUTTON_WIDTH + 6, WHITE);
        } else {
            graphics.m_280614_(f_96547_, Component.m_237115_("cultivation.screen.skills.active.empty"), textX, activeY, MUTED, true);
        }

        // The passive section starts at a fixed y + 124, whatever the length of the active text,
        // and its separator sits SECTION_GAP above it at y + 112.
        int passiveY = y + 124;
        separator(graphics, x + PANEL_MARGIN, passiveY - SECTION_GAP, x + PANEL_WIDTH - PANEL_MARGIN);
        graphics.m_280614_(f_96547_, Component.m_237115_("cultivation.screen.skills.passive"), textX, passiveY, CYAN, true);

        // Without access to the Flight button, a muted requirement line takes its place, 18 pixels
        // below the heading.
        if (!canShowFlightButton()) {
            drawWrapped(graphics, lockedFlightRequirementText(), textX, passiveY + 18, BUTTON_WIDTH + 6, MUTED);
        }
    }

    private void updateButtons() {
        updateQiFistButton();
        updateFlightButton();
    }

    private void updateQiFistButton() {
        // The fields stay null until m_7856_ assigns them.
        if (qiFistButton == null) {
            return;
        }
        boolean visible = canShowQiFistButton();
        // Visibility and the active state are tied together, so a hidden button can never be
        // clicked.
        qiFistButton.f_93624_ = visible;
        qiFistButton.f_93623_ = visible;
        qiFistButton.m_93666_(qiFistButtonText());
    }

    private void updateFlightButton() {
        if (flightButton == null) {
            return;
        }
        boolean visible = canShowFlightButton();
        flightButton.f_93624_ = visible;
        flightButton.f_93623_ = visible;
        flightButton.m_93666_(flightButtonText());
    }

    private Component qiFistButtonText() {
        ClientCultivationCache.CultivationSnapshot data = ClientCultivationCache.local();
        // The label shows the mastery level in both the on and off states.
        return data.qiFistActive()
                ? Component.m_237110_("cultivation.screen.skills.qi_fist_on", data.qiFistMasteryLevel())
                : Component.m_237110_("cultivation.screen.skills.qi_fist_off", data.qiFistMasteryLevel());
    }

    private Component qiFistInfoText() {
        ClientCultivationCache.CultivationSnapshot data = ClientCultivationCache.local();
        // At the maximum level, a max marker replaces the points-over-required pair. Below it, the
        // required amount comes from qiFistMasteryPointsRequired for the current level.
        Component xpText = data.qiFistMasteryLevel() >= CultivationData.maxQiFistMasteryLevel()
                ? Component.m_237115_("cultivation.screen.skills.max")
                : Component.m_237110_(
                "cultivation.screen.skills.qi_fist_mastery_points_value",
                data.qiFistMasteryPoints(),
                CultivationData.qiFistMasteryPointsRequired(data.qiFistMasteryLevel())
        );
        return Component.m_237110_(
                "cultivation.screen.skills.qi_fist_progress",
                data.qiFistMasteryLevel(),
                xpText
        );
    }

    private Component flightButtonText() {
        return ClientCultivationCache.local().flightEnabled()
                ? Component.m_237115_("cultivation.screen.skills.flight_on")
                : Component.m_237115_("cultivation.screen.skills.flight_off");
    }

    private Component lockedFlightRequirementText() {
        Component skillName = canRevealFlightSkillName()
                ? Component.m_237115_("cultivation.screen.skills.flight_name")
                : Component.m_237115_("cultivation.screen.skills.locked_name");
        return Component.m_237110_(
                "cultivation.screen.skills.flight_requirement",
                skillName,
                Component.m_237115_(FLIGHT_REQUIRED_REALM.getTranslationKey())
        );
    }

    private boolean canRevealFlightSkillName() {
        // Checks only the true realm, unlike canShowFlightButton.
        return ClientCultivationCache.local().realm().getCommandId() >= FLIGHT_REQUIRED_REALM.getCommandId();
    }

    private boolean canShowFlightButton() {
        ClientCultivationCache.CultivationSnapshot data = ClientCultivationCache.local();
        // Either the true realm or displayRealm at NASCENT_SOUL or above is enough to unlock the
        // button.
        return data.realm().getCommandId() >= FLIGHT_REQUIRED_REALM.getCommandId()
                || data.displayRealm().getCommandId() >= FLIGHT_REQUIRED_REALM.getCommandId();
    }

    private boolean canShowQiFistButton() {
        return ClientCultivationCache.local().hasQiFist();
    }

    private void drawWrapped(GuiGraphics graphics, Component text, int x, int y, int maxWidth, int color) {
        int lineY = y;
        for (FormattedCharSequence line : f_96547_.m_92923_(text, maxWidth)) {
            graphics.m_280649_(f_96547_, line, x, lineY, color, true);
            // Lines step by f_92710_ plus 2 pixels, which gives looser spacing than a bare step of
            // f_92710_.
            lineY += f_96547_.f_92710_ + 2;
        }
    }

    private static void separator(GuiGraphics graphics, int x, int y, int right) {
        graphics.m_280509_(x, y, right, y + 1, 0xAA36D9FF);
    }

    /**
     * Draws four 1-pixel edges inside the given rectangle.
     */
    private static void drawBorder(GuiGraphics graphics, int x, int y, int width, int height, int color) {
        graphics.m_280509_(x, y, x + width, y + 1, color);
        graphics.m_280509_(x, y + height - 1, x + width, y + height, color);
        graphics.m_280509_(x, y, x + 1, y + height, color);
        graphics.m_280509_(x + width - 1, y, x + width, y + height, color);
    }

    private static void drawCorner(GuiGraphics graphics, int x, int y) {
        graphics.m_280509_(x, y, x + 12, y + 2, BORDER_BRIGHT);
        graphics.m_280509_(x, y, x + 2, y + 12, BORDER_BRIGHT);
    }

    private int panelX() {
        // Keeps the panel PANEL_MARGIN pixels from the right edge; with f_96543_ = 427, x = 427 -
        // 170 - 10 = 247.
        return f_96543_ - PANEL_WIDTH - PANEL_MARGIN;
    }

    private int panelHeight() {
        // Fills the height minus top and bottom margins but never drops below 180. For example,
        // f_96544_ = 240 gives 200, while 200 gives max(180, 160) = 180.
        return Math.max(180, f_96544_ - PANEL_TOP * 2);
    }
}
