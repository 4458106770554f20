// Stand-in for net.minecraft.world.item.SpawnEggItem: used on a block, spawns its mob there (finalizeSpawn with SPAWN_EGG, then added to the level).
package net.minecraft.world.item;

import java.util.function.Supplier;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public class SpawnEggItem extends Item {
    private final Supplier<? extends EntityType<? extends Mob>> type;

    protected SpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor, int highlightColor, Item.Properties properties) {
        super(properties);
        this.type = type;
    }

    public EntityType<?> m_43228_(CompoundTag tag) { return type.get(); } // getType

    @Override public InteractionResult m_6225_(UseOnContext ctx) {
        Level level = ctx.m_43725_();
        if (!(level instanceof ServerLevel server)) return InteractionResult.SUCCESS;
        BlockPos clicked = ctx.m_8083_();
        BlockPos pos = level.m_8055_(clicked).blocksMotion() ? clicked.m_121945_(ctx.m_43719_()) : clicked;
        ItemStack stack = ctx.m_43722_();
        if (spawn(server, m_43228_(stack.m_41783_()), pos) != null) {
            Player p = ctx.m_43723_();
            if (p == null || !p.m_150110_().f_35937_) stack.m_41774_(1);
        }
        return InteractionResult.CONSUME;
    }

    /** Creates the entity at the block (bottom centre), finalizes its spawn as from an egg and adds it to the level. */
    public static Entity spawn(ServerLevel level, EntityType<?> type, BlockPos pos) {
        Entity e = type.m_20615_(level);
        if (e == null) return null;
        e.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, level.f_46441_.m_188501_() * 360.0F, 0.0F);
        if (e instanceof Mob mob) mob.m_6518_(level, level.m_6436_(pos), MobSpawnType.SPAWN_EGG, null, null);
        return level.m_7967_(e) ? e : null;
    }
}
