/*
 * A letter-timing mini-game in which each character of sequence becomes a note that slides along a
 * track, and the player must press the matching A–Z key while the note is inside the hit zone.
 * m_86600_ ages the current note, m_88315_ and renderTrack draw it at an interpolated position,
 * and m_7933_ judges each key press. These methods share the index, lives and note-age state
 * through loseLife and submit. Because submit is guarded by the submitted flag, at most one result
 * goes out: SUCCESS with the full sequence, FAILED when lives run out, or ABANDONED when the
 * screen is closed first.
 */
package com.example.xianxia_cultivation.client.screen;

import com.example.xianxia_cultivation.network.ModNetwork;
import com.example.xianxia_cultivation.network.ServerboundScrollMiniGameResultPacket;
import com.example.xianxia_cultivation.technique.TechniqueChallengeType;

import java.util.UUID;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import org.lwjgl.glfw.GLFW;

public final class ScrollQTEScreen extends Screen {
    private static final ResourceLocation BOOK_TEXTURE = new ResourceLocation("minecraft", "textures/gui/book.png");
    private static final int BOOK_WIDTH = 192;
    private static final int BOOK_HEIGHT = 192;
    /**
     * noteAge at which a note counts as missed; it is also the divisor that turns age into a 0..1
     * track position.
     */
    private static final int NOTE_LIFETIME_TICKS = 48;
    private static final int NOTE_RESPAWN_DELAY_TICKS = 8;
    /**
     * The hit zone is a fraction of the track. With a lifetime of 48, a press is judged inside
     * only at noteAge 34 through 41, because 34/48 ≈ 0.708 and 41/48 ≈ 0.854, while 33 and 42 fall
     * outside.
     */
    private static final double HIT_ZONE_START = 0.70D;
    private static final double HIT_ZONE_END = 0.86D;
    private static final int INK_COLOR = 0xFF3E2723;
    private static final int TRACK_COLOR = 0xFF5D4037;
    private static final int HIT_ZONE_COLOR = 0xFF2E7D32;
    private static final int NOTE_COLOR = 0xFFB26A00;
    private static final int NOTE_BACKGROUND = 0xFFFFF3C4;
    private static final int FAILURE_COLOR = 0xFFB71C1C;

    private final TechniqueChallengeType type;
    private final UUID sessionId;
    private final String sequence;
    private final int maximumLives;
    private int livesRemaining;
    private int currentNoteIndex;
    // Negative while waiting for the next note to appear on the track.
    private int noteAge = -NOTE_RESPAWN_DELAY_TICKS;
    /**
     * Last failure reason, drawn in FAILURE_COLOR under the progress line; a correct hit replaces
     * it.
     */
    private Component statusMessage = Component.m_237119_();
    /**
     * Set once by submit. Afterwards aging, key judging and any further sends all stop.
     */
    private boolean submitted;

    public ScrollQTEScreen(TechniqueChallengeType type, UUID sessionId, String sequence, int lives) {
        super(Component.m_237115_(type.getTitleTranslationKey()));
        this.type = type;
        this.sessionId = sessionId;
        this.sequence = sequence;
        // Clamped so that a lives value of 0 or below still gives one attempt; for example, lives
        // = 0 gives maximumLives = 1.
        this.maximumLives = Math.max(1, lives);
        this.livesRemaining = this.maximumLives;
    }

    /**
     * Each call ages the current note by one, but only while the game is still running.
     */
    @Override
    public void m_86600_() {
        if (submitted || currentNoteIndex >= sequence.length()) {
            return;
        }

        noteAge++;
        // At age 49 the note is missed. Its drawn position is clamped at 1, so it rests at the
        // track's right end for its last call.
        if (noteAge > NOTE_LIFETIME_TICKS) {
            loseLife(Component.m_237115_("cultivation.screen.scroll.missed_note"));
        }
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);

        // Centers the 192-pixel book using f_96543_ and f_96544_; every later y offset is relative
        // to bookY.
        int bookX = (this.f_96543_ - BOOK_WIDTH) / 2;
        int bookY = (this.f_96544_ - BOOK_HEIGHT) / 2;
        graphics.m_280218_(BOOK_TEXTURE, bookX, bookY, 0, 0, BOOK_WIDTH, BOOK_HEIGHT);

        drawCenteredWithoutShadow(graphics, this.f_96539_, this.f_96543_ / 2, bookY + 18, INK_COLOR);
        drawCenteredWrappedWithoutShadow(
                graphics,
                Component.m_237115_("cultivation.screen.scroll.qte_instructions"),
                this.f_96543_ / 2,
                bookY + 37,
                150,
                INK_COLOR
        );
        drawCenteredWithoutShadow(
                graphics,
                Component.m_237110_("cultivation.screen.scroll.lives", livesRemaining, maximumLives),
                this.f_96543_ / 2,
                bookY + 67,
                INK_COLOR
        );

        int trackX = bookX + 20;
        int trackY = bookY + 91;
        int trackWidth = 152;
        int trackHeight = 25;
        renderTrack(graphics, trackX, trackY, trackWidth, trackHeight, partialTick);

        drawCenteredWithoutShadow(
                graphics,
                Component.m_237110_(
                        "cultivation.screen.scroll.notes_progress",
                        currentNoteIndex,
                        sequence.length()
                ),
                this.f_96543_ / 2,
                bookY + 124,
                INK_COLOR
        );

        // The status line is drawn only when the message has text.
        if (!statusMessage.getString().isEmpty()) {
            drawCenteredWrappedWithoutShadow(graphics, statusMessage, this.f_96543_ / 2, bookY + 141, 150, FAILURE_COLOR);
        }

        drawCenteredWrappedWithoutShadow(
                graphics,
                Component.m_237115_("cultivation.screen.scroll.cancel_warning"),
                this.f_96543_ / 2,
                bookY + 163,
                150,
                0xFF6D4C41
        );

        // The inherited drawing runs last, after all book content.
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    private void renderTrack(
            GuiGraphics graphics,
            int trackX,
            int trackY,
            int trackWidth,
            int trackHeight,
            float partialTick
    ) {
        graphics.m_280509_(trackX, trackY, trackX + trackWidth, trackY + trackHeight, TRACK_COLOR);
        // The lighter inner fill leaves a 2-pixel track-colored frame.
        graphics.m_280509_(trackX + 2, trackY + 2, trackX + trackWidth - 2, trackY + trackHeight - 2, 0xFFF5DEB3);

        // With trackWidth 152, the zone spans offsets round(106.4) = 106 to round(130.72) = 131
        // from trackX.
        int hitStartX = trackX + (int) Math.round(trackWidth * HIT_ZONE_START);
        int hitEndX = trackX + (int) Math.round(trackWidth * HIT_ZONE_END);
        graphics.m_280509_(hitStartX, trackY + 2, hitEndX, trackY + trackHeight - 2, 0xFF81C784);
        graphics.m_280509_(hitStartX + 2, trackY + 4, hitEndX - 2, trackY + trackHeight - 4, HIT_ZONE_COLOR);
        Component hitZoneLabel = Component.m_237115_("cultivation.screen.scroll.hit_zone");
        graphics.m_280614_(
                this.f_96547_,
                hitZoneLabel,
                (hitStartX + hitEndX - this.f_96547_.m_92852_(hitZoneLabel)) / 2,
                trackY + 8,
                0xFFFFFFFF,
                false
        );

        // The note is hidden during the respawn delay, while noteAge is negative, and once every
        // note is cleared.
        if (noteAge >= 0 && currentNoteIndex < sequence.length()) {
            double normalizedPosition = notePosition(partialTick);
            int noteSize = 17;
            // The note center travels over trackWidth - 16 = 136 pixels, starting 8 pixels in, so
            // the 17-pixel note stays inside the track. At position 0.75 the center sits at trackX
            // + 8 + 102.
            int noteCenterX = trackX + 8 + (int) Math.round((trackWidth - 16) * normalizedPosition);
            int noteX = noteCenterX - noteSize / 2;
            // The note is vertically centered: (25 - 17) / 2 = 4 pixels from the track top.
            int noteY = trackY + (trackHeight - noteSize) / 2;
            graphics.m_280509_(noteX, noteY, noteX + noteSize, noteY + noteSize, NOTE_COLOR);
            graphics.m_280509_(noteX + 1, noteY + 1, noteX + noteSize - 1, noteY + noteSize - 1, NOTE_BACKGROUND);

            Component letter = Component.m_237113_(String.valueOf(sequence.charAt(currentNoteIndex)));
            graphics.m_280614_(this.f_96547_, letter, noteX + (noteSize - this.f_96547_.m_92852_(letter)) / 2, noteY + 4, INK_COLOR, false);
        }

    }

    /**
     * Escape is checked first, so it always closes the screen, even after a result has been sent.
     */
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Closing reports ABANDONED.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            m_7379_();
            return true;
        }

        Character pressed = alphabetCharacter(keyCode);
        // Non-letter keys, and any key after the game ends, fall through to the inherited
        // handling.
        if (pressed == null || submitted || currentNoteIndex >= sequence.length()) {
            return super.m_7933_(keyCode, scanCode, modifiers);
        }

        char expected = sequence.charAt(currentNoteIndex);
        // The letter is checked before the timing, so a wrong key costs a life even inside the
        // zone.
        if (pressed != expected) {
            loseLife(Component.m_237115_("cultivation.screen.scroll.wrong_key"));
            return true;
        }

        if (!isInsideHitZone()) {
            loseLife(Component.m_237115_("cultivation.screen.scroll.bad_timing"));
            return true;
        }

        // On a correct hit, the game moves to the next note and restarts the spawn delay.
        currentNoteIndex++;
        noteAge = -NOTE_RESPAWN_DELAY_TICKS;
        statusMessage = Component.m_237119_();
        // After the last note, the whole sequence is sent as the entered text, since every letter
        // matched.
        if (currentNoteIndex >= sequence.length()) {
            submit(ServerboundScrollMiniGameResultPacket.Outcome.SUCCESS, sequence);
        }
        return true;
    }

    @Override
    public void m_7379_() {
        // This guard keeps a close that follows SUCCESS or FAILED from sending a second, ABANDONED
        // result.
        if (!submitted) {
            submit(ServerboundScrollMiniGameResultPacket.Outcome.ABANDONED, "");
        }
    }

    @Override
    public boolean m_7043_() {
        return true;
    }

    private void loseLife(Component message) {
        livesRemaining--;
        statusMessage = message;
        // With 3 lives, the third mistake drops livesRemaining to 0 and sends FAILED. noteAge is
        // not reset in that case, because ticking stops once submitted is set.
        if (livesRemaining <= 0) {
            submit(ServerboundScrollMiniGameResultPacket.Outcome.FAILED, "");
            return;
        }
        noteAge = -NOTE_RESPAWN_DELAY_TICKS;
    }

    /**
     * Uses a partialTick of 0, so judging follows the whole-call age rather than the slightly
     * advanced drawn position.
     */
    private boolean isInsideHitZone() {
        if (noteAge < 0) {
            return false;
        }
        double position = notePosition(0.0F);
        return position >= HIT_ZONE_START && position <= HIT_ZONE_END;
    }

    private double notePosition(float partialTick) {
        // For example, noteAge 24 with partialTick 0.5 gives 24.5 / 48 ≈ 0.51. Negative ages clamp
        // to 0, and ages past 48 clamp to 1.
        return Math.max(0.0D, Math.min(1.0D, (noteAge + partialTick) / (double) NOTE_LIFETIME_TICKS));
    }

    private void submit(ServerboundScrollMiniGameResultPacket.Outcome outcome, String enteredSequence) {
        if (submitted) {
            return;
        }
        // The flag is set before sending, so any re-entry through m_7379_ finds the game already
        // submitted.
        submitted = true;
        ModNetwork.sendScrollMiniGameResult(type, sessionId, outcome, enteredSequence);
        // Passes null to m_91152_ only when f_96541_ is set.
        if (this.f_96541_ != null) {
            this.f_96541_.m_91152_(null);
        }
    }

    private void drawCenteredWithoutShadow(GuiGraphics graphics, Component text, int centerX, int y, int color) {
        graphics.m_280614_(this.f_96547_, text, centerX - this.f_96547_.m_92852_(text) / 2, y, color, false);
    }

    private void drawCenteredWrappedWithoutShadow(
            GuiGraphics graphics,
            Component text,
            int centerX,
            int y,
            int maximumWidth,
            int color
    ) {
        int lineY = y;
        // Splits the text into lines no wider than maximumWidth, centers each line on its own
        // width, and steps down by f_92710_.
        for (FormattedCharSequence line : this.f_96547_.m_92923_(text, maximumWidth)) {
            graphics.m_280649_(this.f_96547_, line, centerX - this.f_96547_.m_92724_(line) / 2, lineY, color, false);
            lineY += this.f_96547_.f_92710_;
        }
    }

    /**
     * Relies on the GLFW A–Z key codes being consecutive, and yields uppercase letters only, so
     * only uppercase sequence characters can ever match.
     */
    private static Character alphabetCharacter(int keyCode) {
        if (keyCode >= GLFW.GLFW_KEY_A && keyCode <= GLFW.GLFW_KEY_Z) {
            return (char) ('A' + (keyCode - GLFW.GLFW_KEY_A));
        }
        return null;
    }
}
