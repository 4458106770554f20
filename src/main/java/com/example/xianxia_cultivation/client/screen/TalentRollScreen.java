/*
 * An awakening screen that shows the cached talent and trait side by side, with buttons that send
 * TALENT or TRAIT reroll requests and a finish button. The finish button sends a confirmation
 * carrying the cached aura color, then calls m_7379_. The screen never changes the values itself:
 * every m_88315_ call reads ClientCultivationCache.local() afresh, so reroll results appear once
 * the cache changes. The reroll buttons' active state follows remainingRerolls and is refreshed in
 * m_7856_ and on every m_86600_ call.
 */
package com.example.xianxia_cultivation.client.screen;

import com.example.xianxia_cultivation.client.ClientCultivationCache;
import com.example.xianxia_cultivation.client.widget.XianxiaButton;
import com.example.xianxia_cultivation.network.ModNetwork;
import com.example.xianxia_cultivation.network.ServerboundRerollAttributePacket;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class TalentRollScreen extends Screen {
    private static final int PANEL_WIDTH = 438;
    private static final int PANEL_HEIGHT = 283;
    private static final int BUTTON_WIDTH = 140;
    private static final int BUTTON_HEIGHT = 20;

    private Button rerollTalentButton;
    private Button rerollTraitButton;
    private Button finishButton;

    public TalentRollScreen() {
        super(Component.m_237115_("cultivation.screen.awakening.title"));
    }

    @Override
    protected void m_7856_() {
        int panelX = (this.f_96543_ - PANEL_WIDTH) / 2;
        int panelY = (this.f_96544_ - PANEL_HEIGHT) / 2;

        // The column centers sit near the panel's quarter points: 438 / 4 = 109.5 and 3 × 438 / 4
        // = 328.5.
        int leftCenter = panelX + 109;
        int rightCenter = panelX + 328;
        int rerollButtonY = panelY + 124;
        int finishButtonY = panelY + 212;

        rerollTalentButton = XianxiaButton.builder(
                Component.m_237115_("cultivation.screen.awakening.reroll_talent"),
                button -> ModNetwork.sendRerollAttributeRequest(ServerboundRerollAttributePacket.RerollType.TALENT)
        ).m_252987_(leftCenter - BUTTON_WIDTH / 2, rerollButtonY, BUTTON_WIDTH, BUTTON_HEIGHT).m_253136_();
        m_142416_(rerollTalentButton);

        rerollTraitButton = XianxiaButton.builder(
                Component.m_237115_("cultivation.screen.awakening.reroll_trait"),
                button -> ModNetwork.sendRerollAttributeRequest(ServerboundRerollAttributePacket.RerollType.TRAIT)
        ).m_252987_(rightCenter - BUTTON_WIDTH / 2, rerollButtonY, BUTTON_WIDTH, BUTTON_HEIGHT).m_253136_();
        m_142416_(rerollTraitButton);

        finishButton = XianxiaButton.builder(Component.m_237115_("cultivation.screen.finish"), button -> {
            // Reads the aura color at click time, so it matches whatever the cache holds at that
            // moment.
            ModNetwork.sendConfirmAwakening(ClientCultivationCache.local().auraColorRgb());
            m_7379_();
        }).m_252987_(this.f_96543_ / 2 - BUTTON_WIDTH / 2, finishButtonY, BUTTON_WIDTH, BUTTON_HEIGHT).m_253136_();
        m_142416_(finishButton);

        // Sets the initial active state so the reroll buttons are correct before any tick.
        updateButtonState();
    }

    /**
     * Refreshes the reroll buttons on each call, so they lock as soon as the cached count reaches
     * zero.
     */
    @Override
    public void m_86600_() {
        updateButtonState();
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);

        int panelX = (this.f_96543_ - PANEL_WIDTH) / 2;
        int panelY = (this.f_96544_ - PANEL_HEIGHT) / 2;

        // The panel is drawn first, then the text, then the inherited widgets, so the buttons sit
        // on top.
        renderPanel(graphics, panelX, panelY);
        renderDestinyPage(graphics, panelX, panelY);

        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_6913_() {
        return true;
    }

    @Override
    public boolean m_7043_() {
        return true;
    }

    private void renderPanel(GuiGraphics graphics, int panelX, int panelY) {
        graphics.m_280509_(panelX, panelY, panelX + PANEL_WIDTH, panelY + PANEL_HEIGHT, 0xEE050511);
        graphics.m_280509_(panelX + 3, panelY + 3, panelX + PANEL_WIDTH - 3, panelY + PANEL_HEIGHT - 3, 0xEE101A30);
        graphics.m_280653_(f_96547_, f_96539_, this.f_96543_ / 2, panelY + 16, 0xFFFFFFFF);
    }

    private void renderDestinyPage(GuiGraphics graphics, int panelX, int panelY) {
        ClientCultivationCache.CultivationSnapshot snapshot = ClientCultivationCache.local();
        int leftCenter = panelX + 109;
        int rightCenter = panelX + 328;

        // A 2-pixel divider at the panel's horizontal center (panelX + 218 to 220), running from
        // panelY + 52 down to panelY + 213.
        graphics.m_280509_(panelX + PANEL_WIDTH / 2 - 1, panelY + 52, panelX + PANEL_WIDTH / 2 + 1, panelY + PANEL_HEIGHT - 70, 0xAA8FB8FF);
        Component remaining = Component.m_237110_(
                "cultivation.screen.awakening.rerolls_remaining",
                snapshot.remainingRerolls()
        );
        graphics.m_280653_(
                f_96547_,
                remaining,
                this.f_96543_ / 2,
                panelY + 38,
                0xFFBFDFFF
        );

        // Nests the tier, name, quality and formatted qi multiplier inside the talent line.
        Component talentLabel = Component.m_237110_(
                "cultivation.screen.awakening.talent",
                Component.m_237110_(
                        "cultivation.screen.awakening.talent_value",
                        snapshot.talent().getTier(),
                        Component.m_237115_(snapshot.talent().getTranslationKey()),
                        Component.m_237115_(snapshot.talent().getQualityTranslationKey()),
                        formatMultiplier(snapshot.talent().getQiMultiplier())
                )
        );
        graphics.m_280653_(f_96547_, talentLabel, leftCenter, panelY + 80, 0xFFFFF0A0);

        Component traitLabel = Component.m_237110_(
                "cultivation.screen.awakening.trait",
                Component.m_237115_(snapshot.trait().getTranslationKey())
        );
        graphics.m_280653_(f_96547_, traitLabel, rightCenter, panelY + 80, 0xFF86D7FF);
        graphics.m_280653_(
                f_96547_,
                Component.m_237110_("cultivation.screen.awakening.trait_qi", formatMultiplier(snapshot.trait().getQiMultiplier())),
                rightCenter,
                panelY + 95,
                0xFFBFDFFF
        );
    }

    private void updateButtonState() {
        ClientCultivationCache.CultivationSnapshot snapshot = ClientCultivationCache.local();
        // A count of zero or less disables both reroll buttons; the finish button is never touched
        // here.
        boolean canReroll = snapshot.remainingRerolls() > 0;
        // The fields are null until m_7856_ assigns them.
        if (rerollTalentButton != null) {
            rerollTalentButton.f_93623_ = canReroll;
        }
        if (rerollTraitButton != null) {
            rerollTraitButton.f_93623_ = canReroll;
        }
    }

    private static String formatMultiplier(double value) {
        // One decimal using the default locale, so 1.5 shows as "1.5x", and the decimal separator
        // can vary with the locale.
        return String.format("%.1fx", value);
    }
}
