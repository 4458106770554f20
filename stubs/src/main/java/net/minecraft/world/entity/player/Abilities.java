// Stand-in for net.minecraft.world.entity.player.Abilities: flight, invulnerability and build flags (SRG and Mojang field names kept in step).
package net.minecraft.world.entity.player;

import net.minecraft.nbt.CompoundTag;

/**
 * The real class has one field per flag; here each flag has two names, and a write under one name
 * reaches the other only at sync().
 */
public class Abilities {
    public boolean invulnerable, f_35934_; // invulnerable
    public boolean flying, f_35935_; // flying
    public boolean mayfly, f_35936_; // mayfly
    public boolean instabuild, f_35937_; // instabuild
    public boolean mayBuild = true, f_35938_ = true; // mayBuild
    private float flyingSpeed = 0.05F, walkingSpeed = 0.1F;
    private final boolean[] last = {false, false, false, false, true};

    /** Brings the two names of each flag together: whichever was written since the last call wins. */
    public Abilities sync() {
        invulnerable = f_35934_ = pick(0, invulnerable, f_35934_);
        flying = f_35935_ = pick(1, flying, f_35935_);
        mayfly = f_35936_ = pick(2, mayfly, f_35936_);
        instabuild = f_35937_ = pick(3, instabuild, f_35937_);
        mayBuild = f_35938_ = pick(4, mayBuild, f_35938_);
        return this;
    }
    private boolean pick(int i, boolean mojang, boolean srg) {
        boolean v = mojang != last[i] ? mojang : srg;
        last[i] = v;
        return v;
    }

    /**
     * Vanilla also has a walking-speed getter and setter; here walking speed is only saved, loaded
     * and copied.
     */
    public float getFlyingSpeed() { return flyingSpeed; }
    public void setFlyingSpeed(float s) { flyingSpeed = s; }

    public void m_35945_(CompoundTag tag) { // addSaveData
        sync();
        CompoundTag t = new CompoundTag();
        t.m_128379_("invulnerable", invulnerable);
        t.m_128379_("flying", flying);
        t.m_128379_("mayfly", mayfly);
        t.m_128379_("instabuild", instabuild);
        t.m_128379_("mayBuild", mayBuild);
        t.m_128350_("flySpeed", flyingSpeed);
        t.m_128350_("walkSpeed", walkingSpeed);
        tag.m_128365_("abilities", t);
    }
    public void m_35950_(CompoundTag tag) { // loadSaveData
        if (!tag.m_128425_("abilities", 10)) return;
        CompoundTag t = tag.m_128469_("abilities");
        invulnerable = f_35934_ = last[0] = t.m_128471_("invulnerable");
        flying = f_35935_ = last[1] = t.m_128471_("flying");
        mayfly = f_35936_ = last[2] = t.m_128471_("mayfly");
        instabuild = f_35937_ = last[3] = t.m_128471_("instabuild");
        if (t.m_128425_("flySpeed", 99)) { flyingSpeed = t.m_128457_("flySpeed"); walkingSpeed = t.m_128457_("walkSpeed"); }
        if (t.m_128425_("mayBuild", 1)) mayBuild = f_35938_ = last[4] = t.m_128471_("mayBuild");
    }
    /** Copies another player's abilities (respawn). */
    public void copyFrom(Abilities o) {
        o.sync();
        invulnerable = f_35934_ = last[0] = o.invulnerable; flying = f_35935_ = last[1] = o.flying; mayfly = f_35936_ = last[2] = o.mayfly;
        instabuild = f_35937_ = last[3] = o.instabuild; mayBuild = f_35938_ = last[4] = o.mayBuild;
        flyingSpeed = o.flyingSpeed; walkingSpeed = o.walkingSpeed;
    }
}
