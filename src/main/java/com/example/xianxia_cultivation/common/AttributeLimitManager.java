/*
 * Raises the upper bound of the max-health attribute by writing MAX_HEALTH_CAP into its f_22308_
 * field. It then reads the bound back through m_147362_ to confirm the change, logging on success
 * and throwing IllegalStateException otherwise.
 */
package com.example.xianxia_cultivation.common;

import com.example.xianxia_cultivation.XianxiaCultivation;

import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;

public final class AttributeLimitManager {
    public static final double MAX_HEALTH_CAP = 99_999_999.0D;

    private AttributeLimitManager() {}

    public static void raiseMaxHealthCap() {
        if (!(Attributes.f_22276_ instanceof RangedAttribute attribute)) {
            throw new IllegalStateException("Minecraft MAX_HEALTH is not a RangedAttribute");
        }
        attribute.f_22308_ = MAX_HEALTH_CAP;
        // The read-back check fails fast if the write did not change what m_147362_ reports.
        if (attribute.m_147362_() < MAX_HEALTH_CAP) {
            throw new IllegalStateException("Unable to raise the Minecraft MAX_HEALTH attribute cap");
        }
        XianxiaCultivation.LOGGER.info("Raised MAX_HEALTH attribute cap to {}", MAX_HEALTH_CAP);
    }
}
