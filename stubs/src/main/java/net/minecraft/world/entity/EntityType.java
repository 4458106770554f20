// Stand-in for net.minecraft.world.entity.EntityType: an entity kind (factory, size) with its registry-key-based ids.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Ghast;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraft.world.entity.monster.piglin.PiglinBrute;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> {
    /** The vanilla types by path ("ghast"); the mod's come from ForgeRegistries.ENTITY_TYPES. */
    public static final Map<String, EntityType<?>> VANILLA = new LinkedHashMap<>();

    /**
     * Only these eleven types are vanilla in this stub, so byString finds any other minecraft id
     * only if ForgeRegistries holds it, whereas Minecraft knows every vanilla type.
     */
    public static final EntityType<LightningBolt> LIGHTNING_BOLT = vanilla("lightning_bolt", Builder.<LightningBolt>m_20704_(LightningBolt::new, MobCategory.MISC).m_20699_(0.0F, 0.0F).m_20702_(16));
    public static final EntityType<LightningBolt> f_20465_ = LIGHTNING_BOLT;
    public static final EntityType<Player> PLAYER = vanilla("player", Builder.<Player>m_20710_(MobCategory.MISC).m_20699_(0.6F, 1.8F).m_20702_(32));
    public static final EntityType<ItemEntity> ITEM = vanilla("item", Builder.<ItemEntity>m_20704_(ItemEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F).m_20702_(6));
    public static final EntityType<LargeFireball> FIREBALL = vanilla("fireball", Builder.<LargeFireball>m_20704_(LargeFireball::new, MobCategory.MISC).m_20699_(1.0F, 1.0F).m_20702_(4));
    public static final EntityType<Ghast> GHAST = vanilla("ghast", Builder.m_20704_(Ghast::new, MobCategory.MONSTER).m_20719_().m_20699_(4.0F, 4.0F).m_20702_(10));
    public static final EntityType<Warden> WARDEN = vanilla("warden", Builder.m_20704_(Warden::new, MobCategory.MONSTER).m_20699_(0.9F, 2.9F).m_20702_(16).m_20719_());
    public static final EntityType<EnderDragon> ENDER_DRAGON = vanilla("ender_dragon", Builder.m_20704_(EnderDragon::new, MobCategory.MONSTER).m_20719_().m_20699_(16.0F, 8.0F).m_20702_(10));
    public static final EntityType<IronGolem> IRON_GOLEM = vanilla("iron_golem", Builder.m_20704_(IronGolem::new, MobCategory.MISC).m_20699_(1.4F, 2.7F).m_20702_(10));
    public static final EntityType<Pillager> PILLAGER = vanilla("pillager", Builder.m_20704_(Pillager::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F).m_20702_(8));
    public static final EntityType<Ravager> RAVAGER = vanilla("ravager", Builder.m_20704_(Ravager::new, MobCategory.MONSTER).m_20699_(1.95F, 2.2F).m_20702_(10));
    public static final EntityType<PiglinBrute> PIGLIN_BRUTE = vanilla("piglin_brute", Builder.m_20704_(PiglinBrute::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F).m_20702_(8));

    private static <T extends Entity> EntityType<T> vanilla(String name, Builder<T> builder) {
        EntityType<T> type = builder.m_20712_(name);
        type.vanillaKey = new ResourceLocation("minecraft", name);
        VANILLA.put(name, type);
        return type;
    }

    private final EntityFactory<T> factory;
    private final boolean fireImmune;
    private final float width, height;
    private final String builtName;
    @Nullable private ResourceLocation vanillaKey;
    @Nullable private String descriptionId;

    public EntityType(EntityFactory<T> factory, boolean fireImmune, float width, float height, String builtName) {
        this.factory = factory;
        this.fireImmune = fireImmune; this.width = width; this.height = height;
        this.builtName = builtName;
    }

    /** The registry key: vanilla types know theirs, the mod's are looked up in ForgeRegistries.ENTITY_TYPES. */
    public static ResourceLocation m_20613_(EntityType<?> type) { // getKey
        if (type.vanillaKey != null) return type.vanillaKey;
        ResourceLocation k = ForgeRegistries.ENTITY_TYPES.getKey(type);
        return k != null ? k : new ResourceLocation("minecraft", type.builtName);
    }
    /** A type by id ("ghast", "minecraft:ghast", "xianxia_cultivation:wandering_cultivator"). */
    public static Optional<EntityType<?>> m_20632_(String id) { // byString
        ResourceLocation rl = id.contains(":") ? new ResourceLocation(id) : new ResourceLocation("minecraft", id);
        if ("minecraft".equals(rl.m_135827_()) && VANILLA.containsKey(rl.m_135815_())) return Optional.of(VANILLA.get(rl.m_135815_()));
        return Optional.ofNullable(ForgeRegistries.ENTITY_TYPES.getValue(rl));
    }

    /** A new entity of this type in the level (not added to it); null for types that cannot be made (players). */
    @Nullable public T m_20615_(Level level) { return factory.create(this, level); } // create
    @Nullable public T create(Level level) { return m_20615_(level); }

    /** Creates the entity at the block, finalizes a mob's spawn and adds it to the level. */
    @Nullable public T m_262496_(ServerLevel level, BlockPos pos, MobSpawnType reason) { // spawn
        T e = m_20615_(level);
        if (e == null) return null;
        e.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, level.f_46441_.m_188501_() * 360.0F, 0.0F);
        // Only the head is turned to the spawn yaw here; Minecraft also turns the body and plays
        // the mob's ambient sound after finalizing the spawn.
        if (e instanceof Mob mob) {
            mob.m_5616_(mob.m_146908_());
            mob.m_6518_(level, level.m_6436_(pos), reason, null, null);
        }
        // Passengers are not added here; Minecraft adds the entity together with its passengers.
        level.m_7967_(e);
        return e;
    }

    public String m_20675_() { // getDescriptionId
        if (descriptionId == null) {
            ResourceLocation k = m_20613_(this);
            descriptionId = "entity." + k.m_135827_() + "." + k.m_135815_().replace('/', '.');
        }
        return descriptionId;
    }
    public Component m_20676_() { return Component.m_237115_(m_20675_()); } // getDescription
    public float m_20678_() { return width; } // getWidth
    public float m_20679_() { return height; } // getHeight
    public boolean m_20672_() { return fireImmune; } // fireImmune
    @Override public String toString() { return m_20675_(); }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        @Nullable T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private boolean fireImmune;
        private float width = 0.6F, height = 1.8F;

        private Builder(EntityFactory<T> factory) { this.factory = factory; }

        /**
         * The category is dropped in this stub, where Minecraft's builder stores it for the built
         * type.
         */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory); } // of
        public static <T extends Entity> Builder<T> m_20710_(MobCategory category) { return new Builder<>((t, l) -> null); } // createNothing
        public Builder<T> m_20699_(float width, float height) { this.width = width; this.height = height; return this; } // sized
        public Builder<T> m_20719_() { fireImmune = true; return this; } // fireImmune
        /**
         * The range is ignored here; Minecraft's builder keeps it as the client tracking range.
         */
        public Builder<T> m_20702_(int range) { return this; } // clientTrackingRange
        public EntityType<T> m_20712_(String name) { // build
            return new EntityType<>(factory, fireImmune, width, height, name);
        }
    }
}
