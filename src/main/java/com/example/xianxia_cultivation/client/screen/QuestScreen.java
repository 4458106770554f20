/*
 * Draws a parchment-style quest panel with a main-story tab and a secondary-quest tab, reading all
 * mission state from the ClientCultivationCache.local() snapshot rather than keeping its own copy.
 * The main tab shows the mission at the snapshot's active main index. The secondary tab lists
 * every secondary mission whose status is not LOCKED beside a detail pane for the selected one.
 * Each frame draws the panel and then calls updateWidgets, so the track, claim and reincarnate
 * buttons follow the latest snapshot and selection. Status and progress come from the entry named
 * "Mission_" plus the id inside the snapshot's mission data.
 */
package com.example.xianxia_cultivation.client.screen;

import com.example.xianxia_cultivation.client.ClientCultivationCache;
import com.example.xianxia_cultivation.client.ClientQuestTracker;
import com.example.xianxia_cultivation.client.widget.XianxiaButton;
import com.example.xianxia_cultivation.mission.Mission;
import com.example.xianxia_cultivation.mission.MissionRegistry;
import com.example.xianxia_cultivation.mission.MissionStatus;
import com.example.xianxia_cultivation.mission.PendingReward;
import com.example.xianxia_cultivation.network.ModNetwork;
import com.example.xianxia_cultivation.network.ServerboundMissionActionPacket;

import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public final class QuestScreen extends Screen {
    /**
     * The panel is a fixed 480 by 308 box, centred by panelX and panelY; every other coordinate is
     * an offset from its top-left corner.
     */
    private static final int PANEL_WIDTH = 480;
    private static final int PANEL_HEIGHT = 308;
    /**
     * Colours are packed ARGB ints, and the fully opaque ones start with 0xFF; list highlights
     * further down use lower alpha bytes so the parchment shows through.
     */
    private static final int BORDER = 0xFF8B6508;
    private static final int BORDER_LIGHT = 0xFFB8860B;
    private static final int PARCHMENT = 0xFFFFFACD;
    private static final int PARCHMENT_INNER = 0xFFF5DEB3;
    private static final int INK = 0xFF3E2B12;
    private static final int ACCENT = 0xFF74520A;
    private static final int READY = 0xFF2E7D32;
    /**
     * Tab ids are compared directly against activeTab; any value other than MAIN_TAB is drawn as
     * the secondary tab.
     */
    private static final int MAIN_TAB = 0;
    private static final int SECONDARY_TAB = 1;

    private int activeTab = MAIN_TAB;
    private Button mainTab;
    private Button secondaryTab;
    private Button claimButton;
    private Button trackButton;
    private Button reincarnateButton;
    /**
     * The id of the highlighted secondary mission, starting at 0. renderSecondaryQuests and
     * setActiveTab replace it with the first visible mission whenever it does not match a visible
     * one.
     */
    private int selectedSecondaryMissionId;

    public QuestScreen() {
        super(Component.m_237115_("cultivation.quest_screen.title"));
    }

    @Override
    protected void m_7856_() {
        // All widget positions come from the panel origin, so they are laid out again whenever
        // this method runs with new screen dimensions.
        int x = panelX();
        int y = panelY();
        mainTab = m_142416_(XianxiaButton.builder(Component.m_237115_("cultivation.quest_screen.tab.main"), button -> setActiveTab(MAIN_TAB))
                .m_252987_(x + 14, y - 24, 176, 20).m_253136_());
        secondaryTab = m_142416_(XianxiaButton.builder(Component.m_237115_("cultivation.quest_screen.tab.secondary"), button -> setActiveTab(SECONDARY_TAB))
                .m_252987_(x + 194, y - 24, 196, 20).m_253136_());
        // Track spans centre-137 to centre-5 and claim spans centre+5 to centre+137, leaving a
        // 10-pixel gap between two equal buttons. Reincarnate is 150 wide at centre-75, so it sits
        // centred on the same row, two pixels higher.
        trackButton = m_142416_(XianxiaButton.builder(Component.m_237115_("cultivation.quest_screen.track"), button -> trackActiveQuest())
                .m_252987_(x + PANEL_WIDTH / 2 - 137, y + PANEL_HEIGHT - 30, 132, 20).m_253136_());
        claimButton = m_142416_(XianxiaButton.builder(Component.m_237115_("cultivation.quest_screen.claim"), button -> claimActiveQuest())
                .m_252987_(x + PANEL_WIDTH / 2 + 5, y + PANEL_HEIGHT - 30, 132, 20).m_253136_());
        reincarnateButton = m_142416_(XianxiaButton.builder(Component.m_237115_("cultivation.quest_screen.reincarnate"), button -> ModNetwork.requestReincarnation())
                .m_252987_(x + PANEL_WIDTH / 2 - 75, y + PANEL_HEIGHT - 32, 150, 20).m_253136_());
        // Runs once here so the button flags are correct before the first frame, instead of
        // keeping the defaults set by the builder.
        updateWidgets();
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        int x = panelX();
        int y = panelY();
        // The panel is drawn after the background call and before super, so the widgets drawn by
        // super appear on top of the parchment.
        drawPanel(graphics, x, y);
        drawCenteredInk(graphics, f_96539_, x + PANEL_WIDTH / 2, y + 12, ACCENT);
        graphics.m_280509_(x + 18, y + 30, x + PANEL_WIDTH - 18, y + 31, BORDER_LIGHT);

        if (activeTab == MAIN_TAB) {
            renderActiveMainQuest(graphics, x, y);
        } else {
            renderSecondaryQuests(graphics, x, y, mouseX, mouseY);
        }
        // Refreshing the widgets every frame picks up snapshot changes, such as a mission becoming
        // ready to claim. It runs after the tab content has drawn, so a selection corrected by
        // renderSecondaryQuests is already in place when the buttons are set.
        updateWidgets();
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() {
        return true;
    }

    private void renderActiveMainQuest(GuiGraphics graphics, int x, int y) {
        ClientCultivationCache.CultivationSnapshot data = ClientCultivationCache.local();
        // If no main mission exists at the active index, the story counts as finished and only the
        // completion text is shown.
        Mission mission = MissionRegistry.mainAtIndex(data.activeMainQuestIndex()).orElse(null);
        if (mission == null) {
            drawCenteredInk(graphics, Component.m_237115_("cultivation.quest_screen.main.complete"), x + PANEL_WIDTH / 2, y + 48, READY);
            if (hasCompletedFinalStory(data)) {
                drawWrapped(graphics, Component.m_237115_("cultivation.quest_screen.reincarnation_explanation"), x + 34, y + 76, PANEL_WIDTH - 68, INK);
            }
            return;
        }
        MissionStatus status = missionStatus(data, mission.id());
        // Progress is capped at the target, so a stored value of 12 against a target of 10 shows
        // as 10 / 10 and a full bar.
        int progress = Math.min(mission.target(), missionProgress(data, mission.id()));
        int contentX = x + 24;
        // The main tab uses the full inner width: 480 - 48 = 432 pixels, starting 24 pixels in.
        int contentWidth = PANEL_WIDTH - 48;
        renderMissionDetails(graphics, mission, status, progress, contentX, contentWidth, x + PANEL_WIDTH / 2, y);
    }

    private void renderSecondaryQuests(GuiGraphics graphics, int x, int y, int mouseX, int mouseY) {
        ClientCultivationCache.CultivationSnapshot data = ClientCultivationCache.local();
        List<Mission> visibleMissions = visibleSecondaryMissions(data);
        if (visibleMissions.isEmpty()) {
            drawCenteredInk(graphics, Component.m_237115_("cultivation.quest_screen.secondary.empty"), x + PANEL_WIDTH / 2, y + 154, INK);
            return;
        }
        // This keeps the selection valid when the visible list changes. If the selected mission
        // becomes LOCKED or leaves the list, the first visible mission is selected instead.
        if (visibleMissions.stream().noneMatch(mission -> mission.id() == selectedSecondaryMissionId)) {
            selectedSecondaryMissionId = visibleMissions.get(0).id();
        }

        int listX = x + 18;
        int listY = y + 44;
        int listWidth = 142;
        int entryHeight = 19;
        // Background of the list column. Its bottom edge, 44 pixels above the panel bottom, leaves
        // room for the button row.
        graphics.m_280509_(listX, listY, listX + listWidth, y + PANEL_HEIGHT - 44, 0x336D4C41);
        for (int index = 0; index < visibleMissions.size(); index++) {
            // Rows start 48 pixels below the panel top (44 + 4) and are 19 apart. The click test
            // in the mouse handler uses the same 48 and 19, so clicked rows match drawn rows.
            int entryY = listY + 4 + index * entryHeight;
            // Entries that would overflow the list area are not drawn
            if (entryY + entryHeight > y + PANEL_HEIGHT - 45) {
                break;
            }
            Mission mission = visibleMissions.get(index);
            boolean selected = mission.id() == selectedSecondaryMissionId;
            // Each row's hit area is 3 pixels in from both list edges and 2 pixels short of the
            // next row. The same bounds are used for hover and for clicks.
            boolean hovered = mouseX >= listX + 3 && mouseX < listX + listWidth - 3
                    && mouseY >= entryY && mouseY < entryY + entryHeight - 2;
            if (selected || hovered) {
                graphics.m_280509_(listX + 3, entryY, listX + listWidth - 3, entryY + entryHeight - 2,
                        selected ? 0x5574520A : 0x3374520A);
            }
            // Titles wider than 128 pixels (142 - 14) are shrunk to fit the row, and completed
            // missions are drawn in the READY green.
            drawScaledString(graphics, Component.m_237115_(mission.titleKey()), listX + 7, entryY + 5, listWidth - 14,
                    missionStatus(data, mission.id()) == MissionStatus.COMPLETED ? READY : INK);
        }

        // The fallback to the first entry only matters if the id changed since the check above;
        // normally this finds the mission that was just highlighted.
        Mission selectedMission = visibleMissions.stream()
                .filter(mission -> mission.id() == selectedSecondaryMissionId)
                .findFirst()
                .orElse(visibleMissions.get(0));
        MissionStatus status = missionStatus(data, selectedMission.id());
        int progress = Math.min(selectedMission.target(), missionProgress(data, selectedMission.id()));
        // The detail pane sits right of the list: it starts at x + 174 and is 286 wide, so it ends
        // 20 pixels inside the panel's right edge. Its title is centred at contentX + 143.
        int contentX = x + 174;
        int contentWidth = 286;
        renderMissionDetails(graphics, selectedMission, status, progress, contentX, contentWidth, contentX + contentWidth / 2, y);
    }

    private void renderMissionDetails(GuiGraphics graphics, Mission mission, MissionStatus status, int progress, int contentX, int contentWidth, int centerX, int y) {
        drawScaledCenteredString(graphics, Component.m_237115_(mission.titleKey()), centerX, y + 47, contentWidth, INK);
        // Sections are stacked by adding each section's drawn height to currentY, so a long
        // wrapped description pushes the reward, progress and status lines further down.
        int currentY = y + 70;
        graphics.m_280614_(f_96547_, Component.m_237115_("cultivation.quest_screen.objective"), contentX, currentY, ACCENT, false);
        currentY += f_96547_.f_92710_ + 4;
        currentY += drawWrapped(graphics, Component.m_237115_(mission.descriptionKey()), contentX, currentY, contentWidth, INK) + 7;

        graphics.m_280614_(f_96547_, Component.m_237115_("cultivation.quest_screen.reward"), contentX, currentY, ACCENT, false);
        currentY += f_96547_.f_92710_ + 4;
        // The reward text key comes from the description key, so each mission needs a matching
        // ".reward" translation.
        currentY += drawWrapped(graphics, Component.m_237115_(rewardKey(mission)), contentX, currentY, contentWidth, INK) + 5;

        // The contribution line is only drawn for a positive reward, and it takes its vertical
        // space only when it is shown.
        if (mission.sectContributionReward() > 0) {
            currentY += drawWrapped(graphics, Component.m_237110_("cultivation.quest_screen.contribution_reward", mission.sectContributionReward()),
                    contentX, currentY, contentWidth, ACCENT) + 6;
        }

        String progressText = progress + " / " + mission.target();
        graphics.m_280614_(f_96547_, Component.m_237110_("cultivation.quest_screen.progress", progressText), contentX, currentY, INK, false);
        currentY += f_96547_.f_92710_ + 4;
        int trackX = contentX;
        int trackY = currentY;
        int trackWidth = contentWidth;
        graphics.m_280509_(trackX, trackY, trackX + trackWidth, trackY + 9, 0xFF6D5A32);
        // The fill is a share of the track width. For example, 3 of 10 on the 432-wide main track
        // gives (int)(432 * 0.3) = 129 pixels. A zero target counts as full, which also avoids
        // dividing by zero.
        int filled = mission.target() == 0 ? trackWidth : (int) (trackWidth * ((float) progress / mission.target()));
        // The inner bar is inset one pixel on each side of the 9-pixel track, and it turns green
        // only when the mission is READY_TO_CLAIM.
        graphics.m_280509_(trackX + 1, trackY + 1, trackX + Math.max(1, filled) - 1, trackY + 8,
                status == MissionStatus.READY_TO_CLAIM ? READY : BORDER_LIGHT);

        currentY += 15;
        Component state = Component.m_237115_(statusKey(status));
        graphics.m_280614_(f_96547_, Component.m_237110_("cultivation.quest_screen.status", state), contentX, currentY,
                status == MissionStatus.READY_TO_CLAIM ? READY : INK, false);
    }

    private void updateWidgets() {
        // The button for the tab already showing gets false in f_93623_, and the other tab's
        // button gets true.
        if (mainTab != null) mainTab.f_93623_ = activeTab != MAIN_TAB;
        if (secondaryTab != null) secondaryTab.f_93623_ = activeTab != SECONDARY_TAB;
        // The null checks allow this method to run before m_7856_ has created the buttons.
        if (claimButton == null || trackButton == null || reincarnateButton == null) {
            return;
        }
        ClientCultivationCache.CultivationSnapshot data = ClientCultivationCache.local();
        Mission mission = selectedMissionForActiveTab();
        boolean canClaim = mission != null && missionStatus(data, mission.id()) == MissionStatus.READY_TO_CLAIM;
        // Both mission buttons use f_93624_ to follow whether a mission is selected. Claim's
        // f_93623_ is true only when the status is READY_TO_CLAIM, and track's only when the
        // mission is not already tracked. Track's label switches to the tracking text once it is
        // tracked.
        claimButton.f_93624_ = mission != null;
        claimButton.f_93623_ = canClaim;
        trackButton.f_93624_ = mission != null;
        trackButton.f_93623_ = mission != null && !ClientQuestTracker.isTracking(mission.id());
        trackButton.m_93666_(mission != null && ClientQuestTracker.isTracking(mission.id())
                ? Component.m_237115_("cultivation.quest_screen.tracking")
                : Component.m_237115_("cultivation.quest_screen.track"));
        // Reincarnation is offered only on the main tab, and only after the final story mission is
        // finished.
        boolean canReincarnate = activeTab == MAIN_TAB && hasCompletedFinalStory(data);
        reincarnateButton.f_93624_ = canReincarnate;
        reincarnateButton.f_93623_ = canReincarnate;
    }

    private void trackActiveQuest() {
        Mission mission = selectedMissionForActiveTab();
        if (mission == null) {
            return;
        }
        ClientQuestTracker.track(mission);
        // Refreshing at once switches the button label to the tracking text without waiting for
        // the next frame.
        updateWidgets();
    }

    private void claimActiveQuest() {
        Mission mission = selectedMissionForActiveTab();
        // The status is checked again at click time against the current snapshot, so a stale
        // button state cannot send a claim for a mission that is not ready.
        if (mission == null
                || missionStatus(ClientCultivationCache.local(), mission.id()) != MissionStatus.READY_TO_CLAIM) {
            return;
        }
        // Trait rewards need a decision screen before claiming
        PendingReward reward = mission.traitReward().orElse(PendingReward.NONE);
        if (!reward.isEmpty()) {
            // A trait reward opens TraitRewardDecisionScreen with this screen, the mission id and
            // the reward id, and sends no claim from here. Missions without one send CLAIM
            // straight to the server.
            f_96541_.m_91152_(new TraitRewardDecisionScreen(this, mission.id(), reward.rewardId()));
        } else {
            ModNetwork.sendMissionAction(mission.id(), ServerboundMissionActionPacket.Action.CLAIM);
        }
    }

    private void setActiveTab(int tab) {
        activeTab = tab;
        // Every switch to the secondary tab selects the first visible mission again. If the list
        // is empty, the old id is kept, and renderSecondaryQuests shows the empty message.
        if (activeTab == SECONDARY_TAB) {
            List<Mission> visibleMissions = visibleSecondaryMissions(ClientCultivationCache.local());
            if (!visibleMissions.isEmpty()) {
                selectedSecondaryMissionId = visibleMissions.get(0).id();
            }
        }
        updateWidgets();
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Only button 0 on the secondary tab is checked against the list. Other clicks, and clicks
        // that miss a row, go to super so the widgets still receive them.
        if (activeTab == SECONDARY_TAB && button == 0) {
            int x = panelX();
            int y = panelY();
            int listX = x + 18;
            int listY = y + 48;
            int listWidth = 142;
            int entryHeight = 19;
            List<Mission> visibleMissions = visibleSecondaryMissions(ClientCultivationCache.local());
            for (int index = 0; index < visibleMissions.size(); index++) {
                int entryY = listY + index * entryHeight;
                // The cutoff matches the drawing loop, so rows that were not drawn cannot be
                // clicked.
                if (entryY + entryHeight > y + PANEL_HEIGHT - 45) {
                    break;
                }
                if (mouseX >= listX + 3 && mouseX < listX + listWidth - 3
                        && mouseY >= entryY && mouseY < entryY + entryHeight - 2) {
                    selectedSecondaryMissionId = visibleMissions.get(index).id();
                    updateWidgets();
                    // Returning true stops other handlers from processing the same click once a
                    // row has been selected.
                    return true;
                }
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    private void drawPanel(GuiGraphics graphics, int x, int y) {
        // Each layer is inset a little further than the one before (-3, 0, 3, 5, 8), so each
        // earlier colour shows as a band around the next one.
        graphics.m_280509_(x - 3, y - 3, x + PANEL_WIDTH + 3, y + PANEL_HEIGHT + 3, 0xFF2D1F08);
        graphics.m_280509_(x, y, x + PANEL_WIDTH, y + PANEL_HEIGHT, BORDER);
        graphics.m_280509_(x + 3, y + 3, x + PANEL_WIDTH - 3, y + PANEL_HEIGHT - 3, BORDER_LIGHT);
        graphics.m_280509_(x + 5, y + 5, x + PANEL_WIDTH - 5, y + PANEL_HEIGHT - 5, PARCHMENT);
        graphics.m_280509_(x + 8, y + 8, x + PANEL_WIDTH - 8, y + PANEL_HEIGHT - 8, PARCHMENT_INNER);
    }

    // Returns the height used by the wrapped text
    private int drawWrapped(GuiGraphics graphics, Component component, int x, int y, int maxWidth, int color) {
        List<FormattedCharSequence> lines = f_96547_.m_92923_(component, maxWidth);
        int lineY = y;
        for (FormattedCharSequence line : lines) {
            graphics.m_280649_(f_96547_, line, x, lineY, color, false);
            lineY += f_96547_.f_92710_ + 2;
        }
        // Each line takes the font line height plus 2 pixels of spacing, except after the last
        // line. With a line height of 9, three lines return 27 + 4 = 31. Empty text still reserves
        // one line height, so the sections below never overlap.
        return lines.isEmpty() ? f_96547_.f_92710_ : lines.size() * f_96547_.f_92710_ + Math.max(0, lines.size() - 1) * 2;
    }

    private void drawCenteredInk(GuiGraphics graphics, Component component, int centerX, int y, int color) {
        graphics.m_280614_(f_96547_, component, centerX - f_96547_.m_92852_(component) / 2, y, color, false);
    }

    private void drawScaledString(GuiGraphics graphics, Component component, int x, int y, int maximumWidth, int color) {
        int textWidth = f_96547_.m_92852_(component);
        // The scale only ever shrinks text. A 200-pixel title with a 128 limit is drawn at 0.64,
        // and text that already fits stays at 1.0.
        float scale = textWidth > maximumWidth ? (float) maximumWidth / textWidth : 1.0f;
        graphics.m_280168_().m_85836_();
        // The text is drawn at 0,0 after moving to x,y and scaling, so it shrinks from its left
        // edge. The surrounding pair of pose calls keeps this transform out of later drawing.
        graphics.m_280168_().m_252880_(x, y, 0.0f);
        graphics.m_280168_().m_85841_(scale, scale, 1.0f);
        graphics.m_280614_(f_96547_, component, 0, 0, color, false);
        graphics.m_280168_().m_85849_();
    }

    private void drawScaledCenteredString(GuiGraphics graphics, Component component, int centerX, int y, int maximumWidth, int color) {
        int textWidth = f_96547_.m_92852_(component);
        float scale = textWidth > maximumWidth ? (float) maximumWidth / textWidth : 1.0f;
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(centerX, y, 0.0f);
        graphics.m_280168_().m_85841_(scale, scale, 1.0f);
        // Drawing at minus half the unscaled width inside the scaled pose centres the shrunken
        // text on centerX. For example, 300-pixel text with a 286 limit is scaled by about 0.953
        // and still centred.
        graphics.m_280614_(f_96547_, component, -textWidth / 2, 0, color, false);
        graphics.m_280168_().m_85849_();
    }

    // Missing or unknown status values count as locked
    private static MissionStatus missionStatus(ClientCultivationCache.CultivationSnapshot data, int id) {
        try {
            // MissionStatus.valueOf matches constant names exactly and case-sensitively. Any
            // stored text that is not a constant name throws IllegalArgumentException, which is
            // mapped to LOCKED.
            return MissionStatus.valueOf(data.missionData().m_128469_("Mission_" + id).m_128461_("Status"));
        } catch (IllegalArgumentException ignored) {
            return MissionStatus.LOCKED;
        }
    }

    private static List<Mission> visibleSecondaryMissions(ClientCultivationCache.CultivationSnapshot data) {
        // LOCKED missions, including those with no valid stored status, are hidden. The registry's
        // order of SECONDARY_QUESTS becomes the list order.
        return MissionRegistry.SECONDARY_QUESTS.stream()
                .filter(mission -> missionStatus(data, mission.id()) != MissionStatus.LOCKED)
                .toList();
    }

    private static boolean hasCompletedFinalStory(ClientCultivationCache.CultivationSnapshot data) {
        Mission finalMission = MissionRegistry.MAIN_QUESTS.get(MissionRegistry.MAIN_QUESTS.size() - 1);
        // Both conditions must hold: the active index is past the last main quest, and that last
        // quest's stored status is COMPLETED.
        return data.activeMainQuestIndex() >= MissionRegistry.MAIN_QUESTS.size()
                && missionStatus(data, finalMission.id()) == MissionStatus.COMPLETED;
    }

    private Mission selectedMissionForActiveTab() {
        ClientCultivationCache.CultivationSnapshot data = ClientCultivationCache.local();
        if (activeTab == MAIN_TAB) {
            return MissionRegistry.mainAtIndex(data.activeMainQuestIndex()).orElse(null);
        }
        // On the secondary tab this returns null if the remembered id is no longer visible, which
        // hides the track and claim buttons.
        return visibleSecondaryMissions(data).stream()
                .filter(mission -> mission.id() == selectedSecondaryMissionId)
                .findFirst()
                .orElse(null);
    }

    private static int missionProgress(ClientCultivationCache.CultivationSnapshot data, int id) {
        // Negative stored progress is treated as 0, so the progress bar never gets a negative
        // width.
        return Math.max(0, data.missionData().m_128469_("Mission_" + id).m_128451_("Progress"));
    }

    // Reward text key is derived from the description key
    private static String rewardKey(Mission mission) {
        // String.replace changes every occurrence. For example,
        // "cultivation.mission.first.description" becomes "cultivation.mission.first.reward".
        return mission.descriptionKey().replace(".description", ".reward");
    }

    private static String statusKey(MissionStatus status) {
        // For example, READY_TO_CLAIM becomes "cultivation.menu.missions.status.ready_to_claim".
        // Locale.ROOT keeps the lower-casing the same whatever the user's locale.
        return "cultivation.menu.missions.status." + status.name().toLowerCase(Locale.ROOT);
    }

    private int panelX() {
        // Integer centring: if f_96543_ is 640, the panel starts at (640 - 480) / 2 = 80. When the
        // value is below 480, the start is negative and the panel runs past both edges.
        return (f_96543_ - PANEL_WIDTH) / 2;
    }

    private int panelY() {
        // Vertical centring works the same way. If f_96544_ is 360, the panel top is (360 - 308) /
        // 2 = 26, which leaves room for the tab buttons placed 24 pixels above it.
        return (f_96544_ - PANEL_HEIGHT) / 2;
    }
}
