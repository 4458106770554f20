/*
 * Shows a centred dialog asking the player whether to take a trait offered as a mission reward in
 * place of their current trait. Each of the two buttons sends the choice for missionId through
 * ModNetwork.resolveMissionTraitReward, true for accept and false for decline, and then reopens
 * the parent screen. Every frame the panel is redrawn, and the question is rebuilt from the
 * registry and the local cultivation cache. Leaving by m_7379_ reopens the parent without sending
 * any choice.
 */
package com.example.xianxia_cultivation.client.screen;

import com.example.xianxia_cultivation.client.ClientCultivationCache;
import com.example.xianxia_cultivation.client.widget.XianxiaButton;
import com.example.xianxia_cultivation.mission.TraitRewardRegistry;
import com.example.xianxia_cultivation.network.ModNetwork;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class TraitRewardDecisionScreen extends Screen {

    private static final int WIDTH = 322;
    private static final int HEIGHT = 115;

    private final Screen parent;
    private final String traitId;
    private final int missionId;

    public TraitRewardDecisionScreen(Screen parent, int missionId, String traitId) {
        super(Component.m_237115_("cultivation.menu.missions.trait_dialog.title"));
        this.parent = parent;
        this.missionId = missionId;
        this.traitId = traitId;
    }

    @Override
    protected void m_7856_() {
        // Centres the 322x115 panel in the f_96543_ by f_96544_ area, so a width of 480 gives x =
        // 79. Accept sits 24 px in from the left edge. Decline starts at x + 194 and ends 24 px
        // before the right edge, which keeps the two 104 px buttons symmetric.
        int x = (this.f_96543_ - WIDTH) / 2;
        int y = (this.f_96544_ - HEIGHT) / 2;
        this.m_142416_(XianxiaButton.builder(Component.m_237115_("cultivation.menu.missions.accept"), b -> {
            // The decision is sent before the parent screen is restored, so it goes out even
            // though this dialog is discarded right after.
            ModNetwork.resolveMissionTraitReward(this.missionId, true);
            this.f_96541_.m_91152_(this.parent);
        }).m_252987_(x + 24, y + 66, 104, 20).m_253136_());
        this.m_142416_(XianxiaButton.builder(Component.m_237115_("cultivation.menu.missions.decline"), b -> {
            ModNetwork.resolveMissionTraitReward(this.missionId, false);
            this.f_96541_.m_91152_(this.parent);
        }).m_252987_(x + WIDTH - 128, y + 66, 104, 20).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        int x = (this.f_96543_ - WIDTH) / 2;
        int y = (this.f_96544_ - HEIGHT) / 2;
        // The first fill is 2 px larger on every side and the inner fill covers its middle, which
        // leaves a 2 px frame.
        graphics.m_280509_(x - 2, y - 2, x + WIDTH + 2, y + HEIGHT + 2, 0xFF1E3C72);
        graphics.m_280509_(x, y, x + WIDTH, y + HEIGHT, 0xF20A1428);

        // If TraitRewardRegistry cannot resolve the id, the raw traitId is shown as literal text
        // so the question still names something.
        Component offered = TraitRewardRegistry.resolve(this.traitId)
                .map(trait -> (Component) Component.m_237115_(trait.getTranslationKey()))
                .orElseGet(() -> Component.m_237113_(this.traitId));
        // The current trait is read again from ClientCultivationCache.local() on each frame, so
        // the text follows cache updates while the dialog is open.
        Component current = Component.m_237115_(ClientCultivationCache.local().trait().getTranslationKey());
        Component question = Component.m_237110_("cultivation.menu.missions.trait_dialog.question", offered, current);
        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, y + 14, 0xFFFFD447);
        int lineY = y + 35;
        // The question wraps at WIDTH - 32 = 290 px. Each wrapped line is centred on the
        // horizontal midpoint and moved down by the line height plus 2 px.
        for (var line : this.f_96547_.m_92923_(question, WIDTH - 32)) {
            graphics.m_280649_(this.f_96547_, line, this.f_96543_ / 2 - this.f_96547_.m_92724_(line) / 2, lineY, 0xFFFFFFFF, false);
            lineY += this.f_96547_.f_92710_ + 2;
        }
        // The parent render call runs last, so the buttons are drawn over the panel rather than
        // hidden beneath it.
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void m_7379_() {
        this.f_96541_.m_91152_(this.parent);
    }

    @Override
    public boolean m_7043_() {
        return true;
    }
}
