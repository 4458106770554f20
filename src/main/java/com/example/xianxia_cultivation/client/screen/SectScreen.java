/*
 * Draws a four-tab sect panel and turns player input into server requests through ModNetwork
 * calls. Setup asks for fresh sect data, then builds every widget once at fixed offsets from the
 * centred panel, and switching tabs never adds or removes a widget. Instead updateWidgets
 * recomputes each widget's f_93624_ and f_93623_ flags, labels and tab selection from
 * ClientSectCache, ClientCultivationCache, the active tab and the text boxes. It runs after setup,
 * on every tick, on every render pass and on every tab switch. A player without a sect always sees
 * the creation view, whichever tab is active.
 */
package com.example.xianxia_cultivation.client.screen;

import com.example.xianxia_cultivation.capability.KarmaStanding;
import com.example.xianxia_cultivation.client.ClientCultivationCache;
import com.example.xianxia_cultivation.client.ClientSectCache;
import com.example.xianxia_cultivation.client.widget.XianxiaButton;
import com.example.xianxia_cultivation.network.ModNetwork;
import com.example.xianxia_cultivation.network.ServerboundSectManagementPacket;
import com.example.xianxia_cultivation.network.ServerboundUnlockSectPerkPacket;
import com.example.xianxia_cultivation.sect.SectAlignment;
import com.example.xianxia_cultivation.sect.SectManager;
import com.example.xianxia_cultivation.sect.SectPavilion;
import com.example.xianxia_cultivation.sect.SectRank;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

/**
 * The layout is kept as pixel offsets from panelX and panelY, split between setup (widgets) and
 * the render helpers (text), so both sides must move together; for example the donation box at y +
 * 166 matches the hint drawn at panelY() + 166 + 25.
 */
public class SectScreen extends Screen {
    /**
     * Tab ids compared against activeTab; the render method falls back to the overview body for
     * any value other than the members, perks or pavilion ids.
     */
    private static final int TAB_OVERVIEW = 0;
    private static final int TAB_MEMBERS = 1;
    private static final int TAB_PERKS = 2;
    private static final int TAB_PAVILION = 3;

    /**
     * Tabs start at x + 8, + 90, + 172 and + 254, each 78 wide, which leaves a 4 px gap between
     * them and ends the last one at x + 332, inside the 414 px panel.
     */
    private static final int PANEL_WIDTH = 414;
    private static final int PANEL_HEIGHT = 264;
    private static final int TAB_WIDTH = 78;
    private static final int TAB_HEIGHT = 16;
    /**
     * Colours are ARGB ints with alpha in the top byte, so 0xFF values are opaque and PANEL's 0xEE
     * and PANEL_INNER's 0xDD let a little background through.
     */
    private static final int GOLD = 0xFFFFD447;
    private static final int CYAN = 0xFF36D9FF;
    private static final int WHITE = 0xFFE8F2FF;
    private static final int MUTED = 0xFFB9C7D8;
    private static final int GREEN = 0xFF66FF99;
    private static final int RED = 0xFFFF6B6B;
    private static final int PANEL = 0xEE062222;
    private static final int PANEL_INNER = 0xDD0B1C34;
    private static final int BORDER = 0xFF3C536F;
    private static final int BORDER_BRIGHT = 0xFF87A2C9;

    /**
     * Not stored anywhere else, so every new SectScreen opens on the overview tab.
     */
    private int activeTab = TAB_OVERVIEW;
    private TabButton overviewTab;
    private TabButton membersTab;
    private TabButton perksTab;
    private TabButton pavilionTab;
    private EditBox sectNameBox;
    private EditBox donateBox;
    private Button createButton;
    private Button alignmentButton;
    private Button donateButton;
    private Button qiRegenButton;
    private Button defenseButton;
    private EditBox targetPlayerInput;
    private Button inviteButton;
    private Button promoteButton;
    private Button kickButton;
    /**
     * Sized from the Offering enum so index i always pairs with Offering.values()[i]; setup and
     * updateWidgets both rely on that pairing.
     */
    private final Button[] pavilionButtons = new Button[SectPavilion.Offering.values().length];
    /**
     * A client-side choice only: it is cycled by the alignment button and read when the create
     * request is sent.
     */
    private SectAlignment selectedAlignment = SectAlignment.NEUTRAL;

    public SectScreen() {
        super(Component.m_237115_("cultivation.screen.sect.title"));
    }

    @Override
    protected void m_7856_() {
        // Sent before any widget exists; until the caches change, widgets and text are drawn from
        // whatever they hold now, and the per-tick updateWidgets call picks up later changes.
        ModNetwork.requestSectData();

        int x = this.panelX();
        int y = this.panelY();

        // tabY is y - 14, so the 16 px tabs sit above the panel and overlap its top edge by 2 px.
        int tabY = y - TAB_HEIGHT + 2;
        this.overviewTab = this.m_142416_(new TabButton(x + 8, tabY, TAB_WIDTH, TAB_HEIGHT,
                Component.m_237115_("cultivation.screen.sect.tab.overview"), () -> this.setActiveTab(TAB_OVERVIEW)));
        this.membersTab = this.m_142416_(new TabButton(x + 90, tabY, TAB_WIDTH, TAB_HEIGHT,
                Component.m_237115_("cultivation.screen.sect.tab.members"), () -> this.setActiveTab(TAB_MEMBERS)));
        this.perksTab = this.m_142416_(new TabButton(x + 172, tabY, TAB_WIDTH, TAB_HEIGHT,
                Component.m_237115_("cultivation.screen.sect.tab.perks"), () -> this.setActiveTab(TAB_PERKS)));
        this.pavilionTab = this.m_142416_(new TabButton(x + 254, tabY, TAB_WIDTH, TAB_HEIGHT,
                Component.m_237115_("cultivation.screen.sect.tab.pavilion"), () -> this.setActiveTab(TAB_PAVILION)));

        // The name box, create button and alignment button form the creation form, shown by
        // updateWidgets only while the player has no sect.
        sectNameBox = new EditBox(this.f_96547_, x + 32, y + 95, 150, 18, Component.m_237115_("cultivation.screen.sect.create_name"));
        sectNameBox.m_94199_(32);
        this.m_142416_(sectNameBox);

        createButton = this.m_142416_(XianxiaButton.builder(Component.m_237115_("cultivation.screen.sect.create"), button -> {
            // Sends the name box text as typed together with the currently selected alignment; the
            // button is enabled only when that text is not blank.
            ModNetwork.createSect(sectNameBox.m_94155_(), selectedAlignment);
        }).m_252987_(x + 190, y + 94, 88, 20).m_253136_());

        alignmentButton = this.m_142416_(XianxiaButton.builder(Component.m_237119_(), button -> {
            // Calling updateWidgets here relabels the button at once instead of waiting for the
            // next tick or frame.
            selectedAlignment = selectedAlignment.next();
            this.updateWidgets();
        }).m_252987_(x + 32, y + 122, 150, 20).m_253136_());

        int donateY = y + 166;
        donateBox = new EditBox(this.f_96547_, x + 32, donateY, 86, 18, Component.m_237115_("cultivation.screen.sect.donate_amount"));
        // Only an empty string or pure digits pass, so signs and spaces are rejected; a digit run
        // too large for an int still passes and is turned into 0 by parseDonation, leaving the
        // donate button disabled.
        donateBox.m_94153_(value -> value.isEmpty() || value.matches("\\d+"));
        this.m_142416_(donateBox);

        donateButton = this.m_142416_(XianxiaButton.builder(Component.m_237115_("cultivation.screen.sect.donate"), button -> this.donateQi())
                .m_252987_(x + 123, donateY, 86, 20).m_253136_());

        // managementY is y + 210 and the action row is at y + 233, so the 18 px buttons end at y +
        // 251, inside the 264 px panel.
        int managementY = y + PANEL_HEIGHT - 54;
        targetPlayerInput = new EditBox(this.f_96547_, x + 28, managementY, 142, 18,
                Component.m_237115_("cultivation.screen.sect.target_player"));
        targetPlayerInput.m_94199_(16);
        this.m_142416_(targetPlayerInput);

        int actionY = managementY + 23;
        inviteButton = this.m_142416_(XianxiaButton.builder(Component.m_237115_("cultivation.screen.sect.invite"),
                button -> this.manageSect(ServerboundSectManagementPacket.Action.INVITE))
                .m_252987_(x + 28, actionY, 68, 18).m_253136_());
        promoteButton = this.m_142416_(XianxiaButton.builder(Component.m_237115_("cultivation.screen.sect.promote"),
                button -> this.manageSect(ServerboundSectManagementPacket.Action.PROMOTE))
                .m_252987_(x + 101, actionY, 72, 18).m_253136_());
        kickButton = this.m_142416_(XianxiaButton.builder(Component.m_237115_("cultivation.screen.sect.kick"),
                button -> this.manageSect(ServerboundSectManagementPacket.Action.KICK))
                .m_252987_(x + 178, actionY, 68, 18).m_253136_());

        // Each perk button sits under its text from renderPerks: qi regen text at y + 56 and y +
        // 66 with its button at y + 76, defense text at y + 120 and y + 130 with its button at y +
        // 140.
        qiRegenButton = this.m_142416_(XianxiaButton.builder(Component.m_237119_(), button -> ModNetwork.unlockSectPerk(ServerboundUnlockSectPerkPacket.Perk.QI_REGEN))
                .m_252987_(x + 32, y + 76, 194, 20).m_253136_());
        defenseButton = this.m_142416_(XianxiaButton.builder(Component.m_237119_(), button -> ModNetwork.unlockSectPerk(ServerboundUnlockSectPerkPacket.Perk.DEFENSE))
                .m_252987_(x + 32, y + 140, 194, 20).m_253136_());

        // Rows are 40 px apart from y + 55, matching renderPavilion; each lambda captures its own
        // loop-local offering, so every button sends the id of its own row.
        int offeringY = y + 55;
        SectPavilion.Offering[] offerings = SectPavilion.Offering.values();
        for (int i = 0; i < offerings.length; i++) {
            SectPavilion.Offering offering = offerings[i];
            pavilionButtons[i] = this.m_142416_(XianxiaButton.builder(
                    Component.m_237115_("cultivation.screen.sect.pavilion.buy"),
                    button -> ModNetwork.purchaseSectPavilionOffering(offering.getId())
            ).m_252987_(x + 238, offeringY + i * 40, 92, 20).m_253136_());
        }

        // Applies the flags once before the first frame so widgets meant for other tabs or states
        // are hidden from the start.
        this.updateWidgets();
    }

    @Override
    public void m_86600_() {
        // Ticks each text box, guarded in case setup has not built them, then reapplies every flag
        // so typing or a cache change enables or disables buttons.
        if (sectNameBox != null) sectNameBox.m_94120_();
        if (donateBox != null) donateBox.m_94120_();
        if (targetPlayerInput != null) targetPlayerInput.m_94120_();
        this.updateWidgets();
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Layers are painted back to front: background, panel frame, then exactly one body painter
        // chosen below.
        this.m_280273_(graphics);
        int x = this.panelX();
        int y = this.panelY();
        drawXianxiaFrame(graphics, x, y);

        ClientSectCache.SectSnapshot sect = ClientSectCache.local();
        // The no-sect check comes first, so activeTab is ignored until the player belongs to a
        // sect.
        if (!sect.hasSect()) {
            this.renderNoSect(graphics);
        } else if (activeTab == TAB_MEMBERS) {
            this.renderMembers(graphics, sect);
        } else if (activeTab == TAB_PERKS) {
            this.renderPerks(graphics, sect);
        } else if (activeTab == TAB_PAVILION) {
            this.renderPavilion(graphics);
        } else {
            this.renderOverview(graphics, sect);
        }

        // Runs again just before the parent render call so the flags it uses match this frame's
        // cache state.
        this.updateWidgets();
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() {
        return true;
    }

    /**
     * The two cyan labels at panelY() + 82 and + 113 sit just above the name box at y + 95 and the
     * alignment button at y + 122.
     */
    private void renderNoSect(GuiGraphics graphics) {
        int x = this.panelX() + 28;
        int y = this.panelY() + 34;
        int width = PANEL_WIDTH - 56;

        drawScaledString(graphics, Component.m_237115_("cultivation.screen.sect.no_sect"), x, y, width, GOLD);
        y += 22;
        drawWrapped(graphics, Component.m_237115_("cultivation.screen.sect.no_sect_hint"), x, y, width, MUTED);

        drawScaledString(graphics, Component.m_237115_("cultivation.screen.sect.create_name"), x, this.panelY() + 82, width, CYAN);
        drawScaledString(graphics, Component.m_237115_("cultivation.screen.sect.alignment"), x, this.panelY() + 113, width, CYAN);
    }

    private void renderOverview(GuiGraphics graphics, ClientSectCache.SectSnapshot sect) {
        int x = this.panelX() + 28;
        int y = this.panelY() + 32;
        int width = PANEL_WIDTH - 56;

        // The sect name is inserted as literal text, not a translation key.
        drawScaledString(graphics, Component.m_237113_(sect.sectName()).m_130940_(ChatFormatting.GOLD), x, y, width, GOLD);
        y += 24;
        separator(graphics, x, y - 8, this.panelX() + PANEL_WIDTH - 28);

        drawScaledString(graphics, Component.m_237110_("cultivation.screen.sect.level", sect.level()), x, y, width, WHITE);
        y += 14;
        drawScaledString(graphics, Component.m_237110_("cultivation.screen.sect.alignment_value", Component.m_237115_(sect.alignment().getTranslationKey())), x, y, width, WHITE);
        y += 14;
        drawScaledString(graphics, Component.m_237110_("cultivation.screen.sect.vault", format(sect.sectQiVault())), x, y, width, WHITE);
        y += 14;
        drawScaledString(graphics, Component.m_237110_("cultivation.screen.sect.rank", Component.m_237115_(ClientCultivationCache.local().sectRank().getTranslationKey())), x, y, width, CYAN);
        y += 14;
        drawScaledString(graphics, Component.m_237110_("cultivation.screen.sect.contribution", ClientCultivationCache.local().sectContributionPoints()), x, y, width, GOLD);
        y += 14;
        int karma = ClientCultivationCache.local().playerKarma();
        KarmaStanding standing = KarmaStanding.fromKarma(karma);
        // RIGHTEOUS is drawn green and WICKED red; every other standing falls through to white.
        int standingColor = standing == KarmaStanding.RIGHTEOUS ? GREEN : standing == KarmaStanding.WICKED ? RED : WHITE;
        drawScaledString(graphics, Component.m_237110_("cultivation.screen.sect.karma", karma, Component.m_237115_(standing.getTranslationKey())), x, y, width, standingColor);

        y += 24;
        separator(graphics, x, y - 8, this.panelX() + PANEL_WIDTH - 28);
        drawScaledString(graphics, Component.m_237115_("cultivation.screen.sect.donate_title"), x, y, width, GOLD);
        // hintY repeats donateY from setup, and the extra 25 px places the hint below the 18 px
        // box and 20 px button.
        int hintY = this.panelY() + 166;
        drawWrapped(graphics, Component.m_237115_("cultivation.screen.sect.donate_hint"), x, hintY + 25, width, MUTED);
    }

    private void renderMembers(GuiGraphics graphics, ClientSectCache.SectSnapshot sect) {
        int x = this.panelX() + 28;
        int y = this.panelY() + 32;
        int width = PANEL_WIDTH - 56;

        drawScaledString(graphics, Component.m_237115_("cultivation.screen.sect.members_title"), x, y, width, GOLD);
        y += 22;
        separator(graphics, x, y - 8, this.panelX() + PANEL_WIDTH - 28);

        boolean canManage = ClientCultivationCache.local().sectRank().canManageMembers();
        // Leave room for the management form when the player may use it
        int maxY = canManage ? this.panelY() + PANEL_HEIGHT - 68 : this.panelY() + PANEL_HEIGHT - 18;
        // Rows are 13 px apart from panelY() + 54 and a row is drawn while y is at most maxY; with
        // the form shown maxY is panelY() + 196, so 11 rows fit (54 to 184), otherwise panelY() +
        // 246 allows 15 rows, and any later members are not listed.
        for (ClientSectCache.MemberEntry member : sect.members()) {
            if (y > maxY) break;
            // Online members are white, offline ones muted.
            int color = member.online() ? WHITE : MUTED;
            Component line = Component.m_237110_(
                    "cultivation.screen.sect.member_line",
                    member.name(),
                    Component.m_237115_(member.rank().getTranslationKey())
            );
            drawScaledString(graphics, line, x, y, width, color);
            y += 13;
        }

        if (canManage) {
            int formY = this.panelY() + PANEL_HEIGHT - 76;
            separator(graphics, x, formY, this.panelX() + PANEL_WIDTH - 28);
            drawScaledString(graphics, Component.m_237115_("cultivation.screen.sect.management_title"), x, formY + 8, width, CYAN);
        }
    }

    private void renderPerks(GuiGraphics graphics, ClientSectCache.SectSnapshot sect) {
        int x = this.panelX() + 28;
        int y = this.panelY() + 32;
        int width = PANEL_WIDTH - 56;

        drawScaledString(graphics, Component.m_237115_("cultivation.screen.sect.perks_title"), x, y, width, GOLD);
        y += 22;
        separator(graphics, x, y - 8, this.panelX() + PANEL_WIDTH - 28);

        // Texts are placed at panelY() + 56 and + 120 so each sits above its perk button from
        // setup; the rank warning follows at + 170.
        int qiY = this.panelY() + 56;
        drawPerkText(graphics, Component.m_237115_("cultivation.screen.sect.perk_qi_regen"), sect.qiRegenBuff(), SectManager.QI_REGEN_BUFF_COST, x, qiY, width);
        int defenseY = qiY + 64;
        drawPerkText(graphics, Component.m_237115_("cultivation.screen.sect.perk_defense"), sect.defenseBuff(), SectManager.DEFENSE_BUFF_COST, x, defenseY, width);

        y = defenseY + 50;
        // Shown only to ranks that cannot manage perks; updateWidgets keeps the perk buttons
        // disabled for the same ranks.
        if (!ClientCultivationCache.local().sectRank().canManagePerks()) {
            drawWrapped(graphics, Component.m_237115_("cultivation.screen.sect.patriarch_only"), x, y, width, RED);
        }
    }

    /**
     * An unlocked perk shows green title and status; a locked one shows its cost rounded to a
     * whole number through format.
     */
    private void drawPerkText(GuiGraphics graphics, Component title, boolean unlocked, double cost, int x, int y, int width) {
        drawScaledString(graphics, title, x, y, width, unlocked ? GREEN : WHITE);
        Component status = unlocked
                ? Component.m_237115_("cultivation.screen.sect.unlocked")
                : Component.m_237110_("cultivation.screen.sect.cost", format(cost));
        drawScaledString(graphics, status, x, y + 10, width, unlocked ? GREEN : MUTED);
    }

    private void renderPavilion(GuiGraphics graphics) {
        int x = this.panelX() + 28;
        int y = this.panelY() + 32;
        int width = PANEL_WIDTH - 56;

        drawScaledString(graphics, Component.m_237115_("cultivation.screen.sect.pavilion.title"), x, y, width, GOLD);
        separator(graphics, x, y + 14, this.panelX() + PANEL_WIDTH - 28);

        int offeringY = this.panelY() + 55;
        for (SectPavilion.Offering offering : SectPavilion.Offering.values()) {
            // Text is capped at 200 px so it ends at x + 228, before the buy buttons at x + 238.
            drawScaledString(graphics, offering.getItem().m_41466_(), x, offeringY, 200, WHITE);
            drawScaledString(graphics, Component.m_237110_(
                    "cultivation.screen.sect.pavilion.requirement",
                    offering.getContributionCost(),
                    Component.m_237115_(offering.getMinimumRank().getTranslationKey())
            ), x, offeringY + 11, 200, MUTED);
            offeringY += 40;
        }
    }

    /**
     * The overview flag alone does not require a sect, so each overview widget also checks
     * hasSect; the other three tab flags already include it.
     */
    private void updateWidgets() {
        ClientSectCache.SectSnapshot sect = ClientSectCache.local();
        boolean hasSect = sect.hasSect();
        boolean overview = activeTab == TAB_OVERVIEW;
        boolean members = activeTab == TAB_MEMBERS && hasSect;
        boolean perks = activeTab == TAB_PERKS && hasSect;
        boolean pavilion = activeTab == TAB_PAVILION && hasSect;
        boolean canManagePerks = ClientCultivationCache.local().sectRank().canManagePerks();
        boolean canManageMembers = ClientCultivationCache.local().sectRank().canManageMembers();

        if (sectNameBox != null) {
            sectNameBox.f_93624_ = !hasSect;
            sectNameBox.m_94186_(!hasSect);
        }
        if (createButton != null) {
            createButton.f_93624_ = !hasSect;
            // The name box is created before the create button in setup, so it is set whenever
            // this branch runs.
            createButton.f_93623_ = !hasSect && !sectNameBox.m_94155_().isBlank();
        }
        if (alignmentButton != null) {
            alignmentButton.f_93624_ = !hasSect;
            alignmentButton.f_93623_ = !hasSect;
            alignmentButton.m_93666_(Component.m_237110_("cultivation.screen.sect.alignment_button", Component.m_237115_(selectedAlignment.getTranslationKey())));
        }

        if (donateBox != null) {
            donateBox.f_93624_ = hasSect && overview;
            donateBox.m_94186_(hasSect && overview);
        }
        if (donateButton != null) {
            donateButton.f_93624_ = hasSect && overview;
            // Enabled only when parseDonation yields a positive amount, so empty, zero or
            // out-of-range input keeps it disabled.
            donateButton.f_93623_ = hasSect && overview && parseDonation() > 0;
        }

        if (qiRegenButton != null) {
            qiRegenButton.f_93624_ = perks;
            // Enabled only on the perks tab, for a rank that can manage perks, while the perk is
            // still locked and the vault holds at least its cost; a vault equal to the cost is
            // enough.
            qiRegenButton.f_93623_ = perks && canManagePerks && !sect.qiRegenBuff() && sect.sectQiVault() >= SectManager.QI_REGEN_BUFF_COST;
            qiRegenButton.m_93666_(sect.qiRegenBuff()
                    ? Component.m_237115_("cultivation.screen.sect.unlocked")
                    : Component.m_237115_("cultivation.screen.sect.unlock_qi_regen"));
        }
        if (defenseButton != null) {
            defenseButton.f_93624_ = perks;
            defenseButton.f_93623_ = perks && canManagePerks && !sect.defenseBuff() && sect.sectQiVault() >= SectManager.DEFENSE_BUFF_COST;
            defenseButton.m_93666_(sect.defenseBuff()
                    ? Component.m_237115_("cultivation.screen.sect.unlocked")
                    : Component.m_237115_("cultivation.screen.sect.unlock_defense"));
        }

        // Computed once and shared by the invite, promote and kick buttons; whitespace alone
        // counts as blank.
        boolean targetReady = targetPlayerInput != null && !targetPlayerInput.m_94155_().isBlank();
        if (targetPlayerInput != null) {
            targetPlayerInput.f_93624_ = members && canManageMembers;
            targetPlayerInput.m_94186_(members && canManageMembers);
        }
        if (inviteButton != null) {
            inviteButton.f_93624_ = members && canManageMembers;
            inviteButton.f_93623_ = members && canManageMembers && targetReady;
        }
        if (promoteButton != null) {
            promoteButton.f_93624_ = members && canManageMembers;
            promoteButton.f_93623_ = members && canManageMembers && targetReady;
        }
        if (kickButton != null) {
            kickButton.f_93624_ = members && canManageMembers;
            kickButton.f_93623_ = members && canManageMembers && targetReady;
        }

        SectPavilion.Offering[] offerings = SectPavilion.Offering.values();
        SectRank rank = ClientCultivationCache.local().sectRank();
        int contribution = ClientCultivationCache.local().sectContributionPoints();
        // Rows whose button was never built are skipped; otherwise a row is enabled when the
        // player's rank is at least the offering's minimum and their contribution points cover its
        // cost.
        for (int i = 0; i < pavilionButtons.length; i++) {
            Button button = pavilionButtons[i];
            if (button == null) continue;
            SectPavilion.Offering offering = offerings[i];
            button.f_93624_ = pavilion;
            button.f_93623_ = pavilion && rank.isAtLeast(offering.getMinimumRank())
                    && contribution >= offering.getContributionCost();
        }

        // setSelected also flips each tab's f_93623_ flag, so the tab already open cannot be
        // pressed.
        if (overviewTab != null) overviewTab.setSelected(activeTab == TAB_OVERVIEW);
        if (membersTab != null) membersTab.setSelected(activeTab == TAB_MEMBERS);
        if (perksTab != null) perksTab.setSelected(activeTab == TAB_PERKS);
        if (pavilionTab != null) pavilionTab.setSelected(activeTab == TAB_PAVILION);
    }

    /**
     * Parses again at press time instead of trusting the button's flag; clearing the box after
     * sending makes the next update disable the button.
     */
    private void donateQi() {
        int amount = parseDonation();
        if (amount > 0) {
            ModNetwork.donateSectQi(amount);
            donateBox.m_94144_("");
        }
    }

    /**
     * The guard repeats the button conditions, and the target name is trimmed before it is sent
     * along with the sect name from the cache.
     */
    private void manageSect(ServerboundSectManagementPacket.Action action) {
        ClientSectCache.SectSnapshot sect = ClientSectCache.local();
        if (!sect.hasSect() || targetPlayerInput == null || targetPlayerInput.m_94155_().isBlank()) {
            return;
        }
        ModNetwork.manageSect(action, sect.sectName(), targetPlayerInput.m_94155_().trim());
    }

    /**
     * Blank text gives 0, a number beyond int range throws and gives 0, and Math.max clamps
     * anything below zero; for example "250" returns 250 and "99999999999" returns 0.
     */
    private int parseDonation() {
        if (donateBox == null || donateBox.m_94155_().isBlank()) {
            return 0;
        }
        try {
            return Math.max(0, Integer.parseInt(donateBox.m_94155_()));
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /**
     * Five layers: a dark rim 2 px outside the panel, the panel fill, an inner fill inset by 3 px,
     * the outer border, and a translucent cyan border inset by 2 px.
     */
    private void drawXianxiaFrame(GuiGraphics graphics, int x, int y) {
        graphics.m_280509_(x - 2, y - 2, x + PANEL_WIDTH + 2, y + PANEL_HEIGHT + 2, 0xFF05070A);
        graphics.m_280509_(x, y, x + PANEL_WIDTH, y + PANEL_HEIGHT, PANEL);
        graphics.m_280509_(x + 3, y + 3, x + PANEL_WIDTH - 3, y + PANEL_HEIGHT - 3, PANEL_INNER);
        drawBorder(graphics, x, y, PANEL_WIDTH, PANEL_HEIGHT, BORDER);
        drawBorder(graphics, x + 2, y + 2, PANEL_WIDTH - 4, PANEL_HEIGHT - 4, 0x6636D9FF);
    }

    private void setActiveTab(int tab) {
        this.activeTab = tab;
        this.updateWidgets();
    }

    /**
     * The text is split into lines no wider than width, and each line is placed the font's line
     * height plus 2 px below the one before.
     */
    private void drawWrapped(GuiGraphics graphics, Component text, int x, int y, int width, int color) {
        int lineY = y;
        for (FormattedCharSequence line : this.f_96547_.m_92923_(text, width)) {
            graphics.m_280649_(this.f_96547_, line, x, lineY, color, true);
            lineY += this.f_96547_.f_92710_ + 2;
        }
    }

    /**
     * The Component is reduced to its plain string, so any style on it is dropped and only the
     * color argument decides the colour.
     */
    private void drawScaledString(GuiGraphics graphics, Component text, int x, int y, int maxWidth, int color) {
        drawScaledString(graphics, text.getString(), x, y, maxWidth, color);
    }

    // Shrinks the text uniformly so it never overflows maxWidth
    private void drawScaledString(GuiGraphics graphics, String text, int x, int y, int maxWidth, int color) {
        if (text == null || text.isEmpty() || maxWidth <= 0) {
            return;
        }
        int textWidth = this.f_96547_.m_92895_(text);
        // Only overlong text is scaled: a 500 px string in a 358 px slot gets 358 / 500 = 0.716,
        // while anything that fits keeps scale 1.
        float scale = textWidth > maxWidth ? maxWidth / (float) textWidth : 1.0F;
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(x, y, 0.0F);
        graphics.m_280168_().m_85841_(scale, scale, 1.0F);
        graphics.m_280056_(this.f_96547_, text, 0, 0, color, true);
        graphics.m_280168_().m_85849_();
    }

    /**
     * A 1 px high translucent blue line running from x to right.
     */
    private static void separator(GuiGraphics graphics, int x, int y, int right) {
        graphics.m_280509_(x, y, right, y + 1, 0x7746AEEA);
    }

    /**
     * Four 1 px strips along the top, bottom, left and right edges, each inside the given
     * rectangle.
     */
    private static void drawBorder(GuiGraphics graphics, int x, int y, int width, int height, int color) {
        graphics.m_280509_(x, y, x + width, y + 1, color);
        graphics.m_280509_(x, y + height - 1, x + width, y + height, color);
        graphics.m_280509_(x, y, x + 1, y + height, color);
        graphics.m_280509_(x + width - 1, y, x + width, y + height, color);
    }

    private int panelX() {
        // Centres the panel horizontally; for example f_96543_ of 480 gives (480 - 414) / 2 = 33.
        return (this.f_96543_ - PANEL_WIDTH) / 2;
    }

    private int panelY() {
        // Centres vertically, then shifts down 10 px so the tabs above the panel stay on screen;
        // f_96544_ of 300 gives 18 + 10 = 28, putting the tabs at 14.
        return (this.f_96544_ - PANEL_HEIGHT) / 2 + 10;
    }

    private static String format(double value) {
        // "%.0f" rounds to a whole number with no grouping, so 1234.5 becomes "1235".
        return String.format("%.0f", value);
    }

    /**
     * A tab button painted by hand; a press only runs the callback given to it, which here sets
     * the active tab.
     */
    private static final class TabButton extends AbstractButton {
        private final Runnable onPress;
        private boolean selected;

        private TabButton(int x, int y, int width, int height, Component message, Runnable onPress) {
            super(x, y, width, height, message);
            this.onPress = onPress;
        }

        // The selected tab is disabled so it can't be pressed again
        private void setSelected(boolean selected) {
            this.selected = selected;
            this.f_93623_ = !selected;
        }

        @Override
        public void m_5691_() {
            this.onPress.run();
        }

        @Override
        protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            int x = this.m_252754_();
            int y = this.m_252907_();
            // The open tab gets a brighter fill and border and white text; the others stay dark
            // with muted text.
            int fill = this.selected ? 0xEE123665 : 0xDD111A27;
            int border = this.selected ? BORDER_BRIGHT : BORDER;
            graphics.m_280509_(x - 1, y - 1, x + this.m_5711_() + 1, y + this.m_93694_() + 1, 0xFF05070A);
            graphics.m_280509_(x, y, x + this.m_5711_(), y + this.m_93694_(), fill);
            drawBorder(graphics, x, y, this.m_5711_(), this.m_93694_(), border);
            int color = this.selected ? WHITE : MUTED;
            Minecraft minecraft = Minecraft.m_91087_();
            Font font = minecraft.f_91062_;
            // Centres the label inside the tab; a 40 px label in a 78 px tab starts 19 px in, and
            // the 16 px height minus the font's line height, halved, gives the vertical offset.
            int textX = x + (this.m_5711_() - font.m_92852_(this.m_6035_())) / 2;
            int textY = y + (this.m_93694_() - font.f_92710_) / 2;
            graphics.m_280614_(font, this.m_6035_(), textX, textY, color, true);
        }

        @Override
        protected void m_168797_(NarrationElementOutput narrationElementOutput) {
            // Hands narration straight to the m_168802_ helper with no extra entries.
            this.m_168802_(narrationElementOutput);
        }
    }
}
