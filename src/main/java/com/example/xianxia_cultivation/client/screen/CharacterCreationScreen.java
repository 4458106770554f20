/*
 * Lets the player set a name, a qi aura colour and a race, and shows talent and trait rolls, all
 * seeded from the local ClientCultivationCache snapshot. Names are typed into two edit boxes, the
 * colour is picked by pressing or dragging on a hue and saturation wheel, and the race button
 * cycles through PlayerRace values. The reroll buttons only send requests; the confirm button
 * sends names, colour and race in one message and closes the screen. Editing is shut off once the
 * snapshot reports a cultivator with both race and qi colour chosen. updateButtonState re-reads
 * the snapshot on every tick, so button states follow the cache without rebuilding the widgets.
 */
package com.example.xianxia_cultivation.client.screen;

import com.example.xianxia_cultivation.capability.PlayerRace;
import com.example.xianxia_cultivation.client.ClientCultivationCache;
import com.example.xianxia_cultivation.client.widget.XianxiaButton;
import com.example.xianxia_cultivation.network.ModNetwork;
import com.example.xianxia_cultivation.network.ServerboundRerollAttributePacket;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

import org.joml.Matrix4f;

public class CharacterCreationScreen extends Screen {
    /**
     * panelX and panelY centre the panel, so on a window narrower than 480 or shorter than 316
     * those offsets go negative and the panel spills past the edges.
     */
    private static final int PANEL_WIDTH = 480;
    private static final int PANEL_HEIGHT = 316;

    private static final int FIELD_WIDTH = 150;
    private static final int FIELD_HEIGHT = 18;
    private static final int BUTTON_HEIGHT = 20;
    private static final int COLOR_WHEEL_RADIUS = 40;
    /**
     * 120 segments make each wedge of the wheel 3 degrees wide.
     */
    private static final int COLOR_WHEEL_SEGMENTS = 120;
    private static final int COLOR_WHEEL_CENTER_X = 104;
    private static final int COLOR_WHEEL_CENTER_Y = 194;
    private static final int RACE_LABEL_Y = 242;
    private static final int RACE_BUTTON_Y = 258;
    /**
     * The trait reroll button ends up at panelY + 168.
     */
    private static final int TRAIT_BUTTON_VERTICAL_SHIFT = 20;

    /**
     * All colours here are ARGB; the leading byte is alpha, so PANEL and PANEL_INNER are slightly
     * translucent.
     */
    private static final int PANEL = 0xEE061222;
    private static final int PANEL_INNER = 0xDD0B1C34;
    private static final int BORDER = 0xFF3C536F;
    private static final int CYAN = 0xFF36D9FF;
    private static final int GOLD = 0xFFFFD447;
    private static final int WHITE = 0xFFFFFFFF;
    private static final int MUTED = 0xFFB9C7D8;

    private EditBox firstNameBox;
    private EditBox surnameBox;
    private Button rerollTalentButton;
    private Button rerollTraitButton;
    private Button raceButton;
    private Button confirmButton;
    /**
     * Holds 24-bit RGB with no alpha; alpha is OR'd in only where the preview square is drawn.
     */
    private int selectedAuraColorRgb = 0xFFFFFF;
    /**
     * Hue lies in [0, 1) and saturation in [0, 1]; brightness is not stored, because the wheel
     * always picks at full brightness.
     */
    private float selectedHue;
    private float selectedSaturation;
    /**
     * Set only by a left press that lands inside the wheel, and cleared by the next left release.
     */
    private boolean draggingColorWheel;
    private PlayerRace selectedRace = PlayerRace.HUMAN;

    public CharacterCreationScreen() {
        super(Component.m_237115_("cultivation.screen.character_creation.title"));
    }

    @Override
    protected void m_7856_() {
        ClientCultivationCache.CultivationSnapshot snapshot = ClientCultivationCache.local();
        // Once locked, the name boxes refuse edits and the race button is inactive;
        // updateSelectedColor refuses wheel picks as well.
        boolean locked = isIdentityLocked(snapshot);
        int panelX = panelX();
        int panelY = panelY();
        // A re-init (a window resize) keeps what was typed, cycled and picked; only the first init
        // loads the snapshot.
        boolean firstInit = this.firstNameBox == null;
        if (firstInit) {
            // With no chosen colour yet, the picker starts at white, which has zero saturation, so
            // the marker starts at the wheel's centre.
            this.selectedAuraColorRgb = snapshot.hasChosenQiColor() ? snapshot.auraColorRgb() : 0xFFFFFF;
            syncPickerFromSelectedColor();
            this.selectedRace = snapshot.race() == null ? PlayerRace.HUMAN : snapshot.race();
        }
        // On first init, a blank stored first name on a locked identity falls back to the name
        // from f_96541_.f_91074_.m_36316_().getName(), provided both of those are non-null.
        String firstName = !firstInit ? this.firstNameBox.m_94155_()
                : snapshot.firstName().isBlank() && locked && this.f_96541_ != null && this.f_96541_.f_91074_ != null
                ? this.f_96541_.f_91074_.m_36316_().getName()
                : snapshot.firstName();
        // A blank stored surname on a locked identity is shown as the literal "Cultivador".
        String surname = !firstInit ? this.surnameBox.m_94155_() : snapshot.surname().isBlank() && locked ? "Cultivador" : snapshot.surname();

        this.firstNameBox = new EditBox(this.f_96547_, panelX + 24, panelY + 58, FIELD_WIDTH, FIELD_HEIGHT,
                Component.m_237115_("cultivation.screen.character_creation.first_name"));
        // Each box accepts at most 24 characters.
        this.firstNameBox.m_94199_(24);
        this.firstNameBox.m_94144_(firstName);
        this.firstNameBox.m_94186_(!locked);
        // Every edit re-runs updateButtonState, so confirm turns on or off as the player types.
        this.firstNameBox.m_94151_(value -> updateButtonState());
        this.m_142416_(this.firstNameBox);

        this.surnameBox = new EditBox(this.f_96547_, panelX + 24, panelY + 100, FIELD_WIDTH, FIELD_HEIGHT,
                Component.m_237115_("cultivation.screen.character_creation.surname"));
        this.surnameBox.m_94199_(24);
        this.surnameBox.m_94144_(surname);
        this.surnameBox.m_94186_(!locked);
        this.surnameBox.m_94151_(value -> updateButtonState());
        this.m_142416_(this.surnameBox);

        int rightX = panelX + 218;
        // The rerolls themselves happen elsewhere; this screen only sees the new talent or trait
        // once the cached snapshot changes. The button's enabled state is set by
        // updateButtonState.
        this.rerollTalentButton = XianxiaButton.builder(Component.m_237115_("cultivation.screen.awakening.reroll_talent"), button -> ModNetwork.sendRerollAttributeRequest(ServerboundRerollAttributePacket.RerollType.TALENT))
                .m_252987_(rightX, panelY + 96, 160, BUTTON_HEIGHT)
                .m_253136_();
        this.m_142416_(this.rerollTalentButton);

        this.rerollTraitButton = XianxiaButton.builder(Component.m_237115_("cultivation.screen.awakening.reroll_trait"), button -> ModNetwork.sendRerollAttributeRequest(ServerboundRerollAttributePacket.RerollType.TRAIT))
                .m_252987_(rightX, panelY + 148 + TRAIT_BUTTON_VERTICAL_SHIFT, 160, BUTTON_HEIGHT)
                .m_253136_();
        this.m_142416_(this.rerollTraitButton);

        // Cycling changes only selectedRace on this screen; nothing is sent until confirm.
        this.raceButton = XianxiaButton.builder(raceButtonText(), button -> {
            this.selectedRace = this.selectedRace.next();
            button.m_93666_(raceButtonText());
        }).m_252987_(panelX + 24, panelY + RACE_BUTTON_Y, FIELD_WIDTH, BUTTON_HEIGHT).m_253136_();
        // updateButtonState sets this flag again on every tick, so this line only covers the
        // frames before the first tick.
        this.raceButton.f_93623_ = !locked;
        this.m_142416_(this.raceButton);

        this.confirmButton = XianxiaButton.builder(Component.m_237115_("cultivation.screen.confirm"), button -> {
            // Sends the boxes' text exactly as typed, even though the enable check looks at
            // trimmed text.
            ModNetwork.sendConfirmCharacterCreation(this.firstNameBox.m_94155_(), this.surnameBox.m_94155_(), this.selectedAuraColorRgb, this.selectedRace);
            this.m_7379_();
        }).m_252987_(panelX + PANEL_WIDTH - 124, panelY + PANEL_HEIGHT - 32, 100, BUTTON_HEIGHT).m_253136_();
        this.m_142416_(this.confirmButton);

        // Sets the initial enabled states so they are correct before the first tick arrives.
        updateButtonState();
    }

    @Override
    public void m_86600_() {
        // Runs every tick so that reroll counts, the cultivator flag and the lock state from the
        // snapshot show up on the buttons without another init.
        updateButtonState();
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The order matters: backdrop, panels, then the wheel and marker, and last the superclass,
        // which draws the widgets on top.
        this.m_280273_(graphics);
        int panelX = panelX();
        int panelY = panelY();
        renderPanel(graphics, panelX, panelY);
        renderIdentityPanel(graphics, panelX, panelY);
        renderDestinyPanel(graphics, panelX, panelY);
        renderColorWheel(graphics, panelX, panelY);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() {
        return true;
    }

    private void renderPanel(GuiGraphics graphics, int x, int y) {
        // A 2-pixel near-black frame sits outside the panel, the inner fill is inset by 3 pixels,
        // and a 1-pixel border is drawn over the panel's outer edge.
        graphics.m_280509_(x - 2, y - 2, x + PANEL_WIDTH + 2, y + PANEL_HEIGHT + 2, 0xFF05070A);
        graphics.m_280509_(x, y, x + PANEL_WIDTH, y + PANEL_HEIGHT, PANEL);
        graphics.m_280509_(x + 3, y + 3, x + PANEL_WIDTH - 3, y + PANEL_HEIGHT - 3, PANEL_INNER);
        drawBorder(graphics, x, y, PANEL_WIDTH, PANEL_HEIGHT, BORDER);
        // The title is centred on the full screen width, which matches the panel centre only
        // because panelX centres the panel.
        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, y + 12, GOLD);
    }

    private void renderIdentityPanel(GuiGraphics graphics, int panelX, int panelY) {
        ClientCultivationCache.CultivationSnapshot snapshot = ClientCultivationCache.local();
        boolean locked = isIdentityLocked(snapshot);
        int x = panelX + 16;
        int y = panelY + 34;
        int w = 176;
        int h = 270;
        graphics.m_280509_(x, y, x + w, y + h, 0x6612253F);
        drawBorder(graphics, x, y, w, h, 0xAA426182);

        graphics.m_280614_(this.f_96547_, Component.m_237115_("cultivation.screen.character_creation.identity"), x + 8, y + 8, CYAN, true);
        graphics.m_280614_(this.f_96547_, Component.m_237115_("cultivation.screen.character_creation.first_name"), x + 8, y + 22, WHITE, true);
        graphics.m_280614_(this.f_96547_, Component.m_237115_("cultivation.screen.character_creation.surname"), x + 8, y + 64, WHITE, true);
        graphics.m_280614_(this.f_96547_, Component.m_237115_("cultivation.screen.character_creation.qi_color"), x + 8, y + 107, WHITE, true);

        // Shows the colour as six hex digits, for example 0x36D9FF becomes "#36D9FF", shrunk if
        // wider than 58 pixels.
        drawScaledString(graphics, Component.m_237113_(String.format("#%06X", this.selectedAuraColorRgb)), x + 72, y + 107, 58, WHITE);
        // An 18 by 18 preview square with a 1-pixel dark frame, 27 pixels in from the panel's
        // right edge; alpha is forced to opaque.
        int previewX = x + w - 27;
        int previewY = y + 104;
        graphics.m_280509_(previewX - 1, previewY - 1, previewX + 19, previewY + 19, 0xFF05070A);
        graphics.m_280509_(previewX, previewY, previewX + 18, previewY + 18, 0xFF000000 | this.selectedAuraColorRgb);

        // The y position comes from panelY rather than from this sub-panel's y, so the label stays
        // 16 pixels above the race button at RACE_BUTTON_Y.
        graphics.m_280614_(this.f_96547_, Component.m_237115_("cultivation.screen.character_creation.race"), x + 8, panelY + RACE_LABEL_Y, WHITE, true);

        if (locked) {
            graphics.m_280614_(this.f_96547_, Component.m_237115_("cultivation.screen.character_creation.locked"), x + 8, y + h - 14, MUTED, true);
        }
    }

    private void renderDestinyPanel(GuiGraphics graphics, int panelX, int panelY) {
        ClientCultivationCache.CultivationSnapshot snapshot = ClientCultivationCache.local();
        int x = panelX + 208;
        int y = panelY + 34;
        int w = 256;
        int h = 158;
        graphics.m_280509_(x, y, x + w, y + h, 0x6612253F);
        drawBorder(graphics, x, y, w, h, 0xAA426182);

        graphics.m_280614_(this.f_96547_, Component.m_237115_("cultivation.screen.character_creation.destiny"), x + 10, y + 8, CYAN, true);
        graphics.m_280614_(this.f_96547_, Component.m_237110_("cultivation.screen.awakening.rerolls_remaining", snapshot.remainingRerolls()), x + 10, y + 26, MUTED, true);

        // Lines are capped at 236 pixels, 10 pixels inside each side of the 256-pixel box.
        int maxTextWidth = w - 20;
        // The talent line nests its tier, name, quality and formatted qi multiplier inside one
        // translated line, which drawScaledString shrinks to fit.
        drawScaledString(graphics, Component.m_237110_("cultivation.screen.awakening.talent", Component.m_237110_("cultivation.screen.awakening.talent_value",
                        snapshot.talent().getTier(), Component.m_237115_(snapshot.talent().getTranslationKey()),
                        Component.m_237115_(snapshot.talent().getQualityTranslationKey()), formatMultiplier(snapshot.talent().getQiMultiplier()))),
                x + 10, y + 46, maxTextWidth, GOLD);
        drawScaledString(graphics, Component.m_237110_("cultivation.screen.awakening.trait", Component.m_237115_(snapshot.trait().getTranslationKey())),
                x + 10, y + 100, maxTextWidth, snapshot.trait().getColor());
        drawScaledString(graphics, Component.m_237110_("cultivation.screen.awakening.trait_qi", formatMultiplier(snapshot.trait().getQiMultiplier())),
                x + 10, y + 115, maxTextWidth, WHITE);
    }

    /**
     * The null checks let this run before m_7856_ has built every widget. Confirm is enabled only
     * while both names are non-blank.
     */
    private void updateButtonState() {
        if (this.confirmButton != null) {
            this.confirmButton.f_93623_ = this.firstNameBox != null && this.surnameBox != null
                    && !this.firstNameBox.m_94155_().trim().isBlank()
                    && !this.surnameBox.m_94155_().trim().isBlank();
        }
        ClientCultivationCache.CultivationSnapshot snapshot = ClientCultivationCache.local();
        boolean locked = isIdentityLocked(snapshot);
        // Rerolls need at least one remaining and a snapshot that reports a cultivator; the lock
        // state does not affect them.
        boolean canReroll = snapshot.remainingRerolls() > 0 && snapshot.isCultivator();
        if (this.rerollTalentButton != null) {
            this.rerollTalentButton.f_93623_ = canReroll;
        }
        if (this.rerollTraitButton != null) {
            this.rerollTraitButton.f_93623_ = canReroll;
        }
        if (this.raceButton != null) {
            this.raceButton.f_93623_ = !locked;
            // The label is refreshed on every tick so it always shows selectedRace.
            this.raceButton.m_93666_(raceButtonText());
        }
    }

    private void renderColorWheel(GuiGraphics graphics, int panelX, int panelY) {
        int centerX = panelX + COLOR_WHEEL_CENTER_X;
        int centerY = panelY + COLOR_WHEEL_CENTER_Y;
        graphics.m_280262_();

        Matrix4f matrix = graphics.m_280168_().m_85850_().m_252922_();
        // Culling is off so the fan triangles render whatever their winding, and depth testing is
        // off so they are not hidden behind earlier GUI layers. All of this state is restored
        // after both circles are drawn.
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableDepthTest();
        RenderSystem.disableCull();
        RenderSystem.setShader(GameRenderer::m_172811_);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        // The dark disc has radius 42 against the wheel's 40, which leaves a 2-pixel rim around
        // the colours.
        drawSolidCircle(matrix, centerX, centerY, 42, 0xFF05070A);
        RenderSystem.setShader(GameRenderer::m_172811_);
        drawColorCircle(matrix, centerX, centerY, COLOR_WHEEL_RADIUS);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.enableCull();
        RenderSystem.enableDepthTest();
        RenderSystem.disableBlend();

        // The marker uses the inverse of the mapping in updateSelectedColor. For example, hue 0.25
        // and saturation 0.5 give angle pi/2 and an offset of about (0, 20) before Mth.m_14107_,
        // so the marker sits below the centre, because screen y grows downward.
        double angle = this.selectedHue * ((float) Math.PI * 2.0F);
        int markerX = centerX + Mth.m_14107_(Math.cos(angle) * this.selectedSaturation * COLOR_WHEEL_RADIUS);
        int markerY = centerY + Mth.m_14107_(Math.sin(angle) * this.selectedSaturation * COLOR_WHEEL_RADIUS);
        // Two 3-pixel-thick dark bars are drawn first, then a 1-pixel white cross over them,
        // giving a white plus with a dark outline.
        graphics.m_280509_(markerX - 5, markerY - 1, markerX + 6, markerY + 2, 0xFF05070A);
        graphics.m_280509_(markerX - 1, markerY - 5, markerX + 2, markerY + 6, 0xFF05070A);
        graphics.m_280509_(markerX - 4, markerY, markerX + 5, markerY + 1, WHITE);
        graphics.m_280509_(markerX, markerY - 4, markerX + 1, markerY + 5, WHITE);
    }

    /**
     * Draws a filled disc as a fan of COLOR_WHEEL_SEGMENTS triangles that all share the centre
     * vertex. The ARGB value is split into bytes; for example, 0xFF05070A gives alpha 255, red 5,
     * green 7, blue 10.
     */
    private static void drawSolidCircle(Matrix4f matrix, int centerX, int centerY, int radius, int argb) {
        int alpha = argb >>> 24 & 0xFF;
        int red = argb >> 16 & 0xFF;
        int green = argb >> 8 & 0xFF;
        int blue = argb & 0xFF;
        BufferBuilder buffer = Tesselator.m_85913_().m_85915_();
        buffer.m_166779_(VertexFormat.Mode.TRIANGLES, DefaultVertexFormat.f_85815_);
        for (int segment = 0; segment < COLOR_WHEEL_SEGMENTS; segment++) {
            double firstAngle = ((double) segment / COLOR_WHEEL_SEGMENTS) * ((float) Math.PI * 2.0F);
            double secondAngle = ((double) (segment + 1) / COLOR_WHEEL_SEGMENTS) * ((float) Math.PI * 2.0F);
            buffer.m_252986_(matrix, centerX, centerY, 0.0F).m_6122_(red, green, blue, alpha).m_5752_();
            buffer.m_252986_(matrix, centerX + (float) Math.cos(firstAngle) * radius, centerY + (float) Math.sin(firstAngle) * radius, 0.0F).m_6122_(red, green, blue, alpha).m_5752_();
            buffer.m_252986_(matrix, centerX + (float) Math.cos(secondAngle) * radius, centerY + (float) Math.sin(secondAngle) * radius, 0.0F).m_6122_(red, green, blue, alpha).m_5752_();
        }
        BufferUploader.m_231202_(buffer.m_231175_());
    }

    /**
     * Each rim vertex gets its fully saturated hue and the centre vertex is white, so
     * interpolation across the triangle fades saturation toward the middle, matching how
     * updateSelectedColor maps distance to saturation. For example, segment 40 has hue 40/120 =
     * 1/3, which HSBtoRGB turns into pure green at angle 2pi/3.
     */
    private static void drawColorCircle(Matrix4f matrix, int centerX, int centerY, int radius) {
        BufferBuilder buffer = Tesselator.m_85913_().m_85915_();
        buffer.m_166779_(VertexFormat.Mode.TRIANGLES, DefaultVertexFormat.f_85815_);
        for (int segment = 0; segment < COLOR_WHEEL_SEGMENTS; segment++) {
            float firstHue = (float) segment / COLOR_WHEEL_SEGMENTS;
            float secondHue = (float) (segment + 1) / COLOR_WHEEL_SEGMENTS;
            double firstAngle = firstHue * ((float) Math.PI * 2.0F);
            double secondAngle = secondHue * ((float) Math.PI * 2.0F);
            int firstRgb = java.awt.Color.HSBtoRGB(firstHue, 1.0F, 1.0F);
            int secondRgb = java.awt.Color.HSBtoRGB(secondHue, 1.0F, 1.0F);
            buffer.m_252986_(matrix, centerX, centerY, 0.0F).m_6122_(255, 255, 255, 255).m_5752_();
            buffer.m_252986_(matrix, centerX + (float) Math.cos(firstAngle) * radius, centerY + (float) Math.sin(firstAngle) * radius, 0.0F)
                    .m_6122_(firstRgb >> 16 & 0xFF, firstRgb >> 8 & 0xFF, firstRgb & 0xFF, 255).m_5752_();
            buffer.m_252986_(matrix, centerX + (float) Math.cos(secondAngle) * radius, centerY + (float) Math.sin(secondAngle) * radius, 0.0F)
                    .m_6122_(secondRgb >> 16 & 0xFF, secondRgb >> 8 & 0xFF, secondRgb & 0xFF, 255).m_5752_();
        }
        BufferUploader.m_231202_(buffer.m_231175_());
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Only a left press inside the wheel on an unlocked identity is taken here; every other
        // press falls through to the widgets.
        if (button == 0 && updateSelectedColor(mouseX, mouseY)) {
            this.draggingColorWheel = true;
            return true;
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // While dragging, points outside the radius make updateSelectedColor return false without
        // changing anything, so the colour stays at the last point that was inside the wheel.
        if (button == 0 && this.draggingColorWheel) {
            updateSelectedColor(mouseX, mouseY);
            return true;
        }
        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        // Left releases are consumed only when a wheel drag is active.
        if (button == 0 && this.draggingColorWheel) {
            this.draggingColorWheel = false;
            return true;
        }
        return super.m_6348_(mouseX, mouseY, button);
    }

    /**
     * Returns false, changing nothing, when the identity is locked or the point lies outside the
     * wheel's radius. Otherwise it stores hue, saturation and the derived RGB.
     */
    private boolean updateSelectedColor(double mouseX, double mouseY) {
        if (isIdentityLocked(ClientCultivationCache.local())) {
            return false;
        }
        double deltaX = mouseX - (panelX() + COLOR_WHEEL_CENTER_X);
        double deltaY = mouseY - (panelY() + COLOR_WHEEL_CENTER_Y);
        double distance = Math.sqrt(deltaX * deltaX + deltaY * deltaY);
        if (distance > COLOR_WHEEL_RADIUS) {
            return false;
        }

        // The angle around the wheel picks the hue, the distance from its center the saturation.
        double angle = Math.atan2(deltaY, deltaX);
        // Worked example: a point 20 right of and 20 above the centre gives deltaY -20 and atan2
        // -pi/4, so hue becomes -0.125 and then 0.875 after wrapping; distance 28.28 over 40 gives
        // saturation 0.707.
        this.selectedHue = (float) (angle / ((float) Math.PI * 2.0F));
        if (this.selectedHue < 0.0F) {
            this.selectedHue += 1.0F;
        }
        this.selectedSaturation = Mth.m_14036_((float) (distance / COLOR_WHEEL_RADIUS), 0.0F, 1.0F);
        // HSBtoRGB puts opaque alpha in the top byte, which the mask removes so the field keeps
        // plain RGB.
        this.selectedAuraColorRgb = java.awt.Color.HSBtoRGB(this.selectedHue, this.selectedSaturation, 1.0F) & 0xFFFFFF;
        return true;
    }

    /**
     * Only hue and saturation are taken from the stored colour. A dark stored colour keeps its own
     * RGB until the wheel is used, and from then on brightness is always 1.
     */
    private void syncPickerFromSelectedColor() {
        float[] hsb = java.awt.Color.RGBtoHSB(this.selectedAuraColorRgb >> 16 & 0xFF, this.selectedAuraColorRgb >> 8 & 0xFF,
                this.selectedAuraColorRgb & 0xFF, null);
        this.selectedHue = hsb[0];
        this.selectedSaturation = hsb[1];
    }

    /**
     * Four 1-pixel strips drawn inside the rectangle's edges.
     */
    private static void drawBorder(GuiGraphics graphics, int x, int y, int width, int height, int color) {
        graphics.m_280509_(x, y, x + width, y + 1, color);
        graphics.m_280509_(x, y + height - 1, x + width, y + height, color);
        graphics.m_280509_(x, y, x + 1, y + height, color);
        graphics.m_280509_(x + width - 1, y, x + width, y + height, color);
    }

    /**
     * Text is only ever shrunk, never enlarged. For example, text 290 pixels wide with a 236-pixel
     * limit gets scale of about 0.81. The origin moves to (x, y) before scaling, so the text
     * shrinks toward its own start point. Zero-width text keeps scale 1, because the division only
     * happens when the text is over the limit.
     */
    private void drawScaledString(GuiGraphics graphics, Component text, int x, int y, int maxWidth, int color) {
        int textWidth = this.f_96547_.m_92852_(text);
        float scale = textWidth > maxWidth ? (float) maxWidth / textWidth : 1.0F;
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(x, y, 0.0F);
        graphics.m_280168_().m_85841_(scale, scale, 1.0F);
        graphics.m_280614_(this.f_96547_, text, 0, 0, color, true);
        graphics.m_280168_().m_85849_();
    }

    private int panelX() {
        // Integer division centres the panel; for example, a width of 854 gives (854 - 480) / 2 =
        // 187.
        return (this.f_96543_ - PANEL_WIDTH) / 2;
    }

    private int panelY() {
        return (this.f_96544_ - PANEL_HEIGHT) / 2;
    }

    private static boolean isIdentityLocked(ClientCultivationCache.CultivationSnapshot snapshot) {
        // Locked only when all three conditions hold, so a cultivator who has chosen a race but no
        // qi colour can still edit everything.
        return snapshot.isCultivator() && snapshot.hasChosenRace() && snapshot.hasChosenQiColor();
    }

    private static String formatMultiplier(double value) {
        // Keeps one decimal place, so 1.5 becomes "1.5x" and 2.0 becomes "2.0x".
        return String.format("%.1fx", value);
    }

    private Component raceButtonText() {
        return Component.m_237110_("cultivation.screen.character_creation.race_value", Component.m_237115_(this.selectedRace.getTranslationKey()));
    }
}
