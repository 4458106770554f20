// Stand-in for net.minecraft.world.entity.ai.attributes.DefaultAttributes: attribute suppliers by entity type (vanilla ones, then those EntityAttributeCreationEvent put).
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.monster.Ghast;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraft.world.entity.monster.piglin.PiglinBrute;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;

/**
 * Only eight vanilla types are listed here, while vanilla's map covers every living entity type.
 */
public class DefaultAttributes {
    /** The vanilla types; the mod's come from EntityAttributeCreationEvent.SUPPLIERS. */
    public static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    static {
        SUPPLIERS.put(EntityType.PLAYER, Player.m_36340_().m_22265_());
        SUPPLIERS.put(EntityType.GHAST, Ghast.m_32752_().m_22265_());
        SUPPLIERS.put(EntityType.WARDEN, Warden.m_219458_().m_22265_());
        SUPPLIERS.put(EntityType.ENDER_DRAGON, EnderDragon.m_31167_().m_22265_());
        SUPPLIERS.put(EntityType.IRON_GOLEM, IronGolem.m_28883_().m_22265_());
        SUPPLIERS.put(EntityType.PILLAGER, Pillager.m_33309_().m_22265_());
        SUPPLIERS.put(EntityType.RAVAGER, Ravager.m_33371_().m_22265_());
        SUPPLIERS.put(EntityType.PIGLIN_BRUTE, PiglinBrute.m_35080_().m_22265_());
    }

    /** The supplier of a type; types nobody registered get the plain living defaults. */
    public static AttributeSupplier m_22297_(EntityType<? extends LivingEntity> type) { // getSupplier
        AttributeSupplier s = SUPPLIERS.get(type);
        if (s == null) s = EntityAttributeCreationEvent.supplierFor(type);
        // Unknown types get a plain Mob supplier plus attack damage here, while Forge has no
        // supplier to give for them.
        return s != null ? s : FALLBACK;
    }

    private static final AttributeSupplier FALLBACK = net.minecraft.world.entity.Mob.m_21552_().m_22266_(Attributes.ATTACK_DAMAGE).m_22265_();
}
