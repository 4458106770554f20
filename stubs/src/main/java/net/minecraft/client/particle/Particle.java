// Stand-in for net.minecraft.client.particle.Particle: a client particle with position, motion, colour, age and lifetime, ticked by the ParticleEngine (no collision, not drawn).
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.RandomSource;

public abstract class Particle {
    protected double f_107212_, f_107213_, f_107214_; // x, y, z
    protected double f_107215_, f_107216_, f_107217_; // xd, yd, zd
    protected boolean f_107219_ = true; // hasPhysics
    protected boolean f_107220_; // removed
    protected final RandomSource f_107223_ = RandomSource.m_216327_(); // random
    protected int f_107224_, f_107225_; // age, lifetime
    protected float f_107226_; // gravity
    protected float f_107227_ = 1.0F, f_107228_ = 1.0F, f_107229_ = 1.0F, f_107230_ = 1.0F; // rCol, gCol, bCol, alpha
    protected float f_107231_, f_107204_; // roll, oRoll
    protected float f_172258_ = 0.98F; // friction

    protected Particle(ClientLevel level, double x, double y, double z) {
        m_107264_(x, y, z);
        this.f_107225_ = (int) (4.0F / (f_107223_.m_188501_() * 0.9F + 0.1F));
    }

    /** With a start motion: the given speed plus a random spread, as in the game. */
    public Particle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        this(level, x, y, z);
        double xd = xSpeed + (Math.random() * 2.0D - 1.0D) * 0.4D, yd = ySpeed + (Math.random() * 2.0D - 1.0D) * 0.4D, zd = zSpeed + (Math.random() * 2.0D - 1.0D) * 0.4D;
        double scale = (Math.random() + Math.random() + 1.0D) * 0.15D * 0.4D / Math.sqrt(xd * xd + yd * yd + zd * zd);
        this.f_107215_ = xd * scale;
        this.f_107216_ = yd * scale + 0.1D;
        this.f_107217_ = zd * scale;
    }

    /** tick: ages out at its lifetime; otherwise falls by gravity, moves and slows by friction. */
    public void m_5989_() {
        if (f_107224_++ >= f_107225_) {
            m_107274_();
            return;
        }
        f_107216_ -= 0.04D * f_107226_;
        m_107264_(f_107212_ + f_107215_, f_107213_ + f_107216_, f_107214_ + f_107217_);
        f_107215_ *= f_172258_;
        f_107216_ *= f_172258_;
        f_107217_ *= f_172258_;
    }

    public void m_107264_(double x, double y, double z) { f_107212_ = x; f_107213_ = y; f_107214_ = z; } // setPos

    public void m_107253_(float r, float g, float b) { f_107227_ = r; f_107228_ = g; f_107229_ = b; } // setColor

    public void setColor(float r, float g, float b) { m_107253_(r, g, b); }

    protected void m_107271_(float alpha) { this.f_107230_ = alpha; } // setAlpha

    public void m_107274_() { this.f_107220_ = true; } // remove

    public boolean m_107276_() { return !f_107220_; } // isAlive

    protected int m_6355_(float partialTick) { return 0xF000F0; } // getLightColor

    public abstract ParticleRenderType m_7556_(); // getRenderType

    /** Host hook: colour as 0xRRGGBB. */
    public int colorRgb() { return Math.round(f_107227_ * 255.0F) << 16 | Math.round(f_107228_ * 255.0F) << 8 | Math.round(f_107229_ * 255.0F); }

    @Override
    public String toString() { return String.format("%s(%.2f, %.2f, %.2f) #%06X alpha %.2f age %d/%d", getClass().getSimpleName(), f_107212_, f_107213_, f_107214_, colorRgb(), f_107230_, f_107224_, f_107225_); }
}
