// Stand-in for net.minecraft.world.entity.boss.enderdragon.EnderDragon: the End boss with its 200 health (no flight phases here).
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;

public class EnderDragon extends Mob implements Enemy {
    /**
     * In this stub the constructor builds no body parts and leaves physics on, unlike vanilla.
     */
    public EnderDragon(EntityType<? extends EnderDragon> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder m_31167_() { return Mob.m_21552_().m_22268_(Attributes.MAX_HEALTH, 200.0D); } // createAttributes
}
