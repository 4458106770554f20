// Stand-in for net.minecraft.world.entity.LightningBolt: a short-lived bolt; unless visual only it hurts entities nearby (5, lightning damage) once.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
    private int life = 2;
    private boolean visualOnly;
    private boolean struck;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) { super(type, level); }

    public void m_20874_(boolean visualOnly) { this.visualOnly = visualOnly; } // setVisualOnly

    @Override public void m_8119_() { // tick
        super.m_8119_();
        if (!struck && !visualOnly && !m_9236_().f_46443_) {
            struck = true;
            for (Entity e : m_9236_().m_6443_(Entity.class, m_20191_().m_82377_(3.0D, 3.0D, 3.0D), e -> e.m_6084_() && e != this)) {
                // Entities are hurt directly, so their thunderHit reactions (charged creepers) and
                // block fires don't happen, unlike Minecraft.
                e.m_6469_(m_269291_().m_269548_(), 5.0F);
                e.m_20254_(8);
            }
        }
        if (--life < 0) m_146870_();
    }
}
