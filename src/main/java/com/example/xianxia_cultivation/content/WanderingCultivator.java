package com.example.xianxia_cultivation.content;

import com.example.xianxia_cultivation.capability.AuraColor;
import com.example.xianxia_cultivation.capability.ConstitutionType;
import com.example.xianxia_cultivation.capability.CultivationProvider;
import com.example.xianxia_cultivation.capability.CultivationRealm;
import com.example.xianxia_cultivation.common.CultivationAttributes;
import com.example.xianxia_cultivation.common.RealmSuppressionHandler;
import com.example.xianxia_cultivation.config.MobSpawnsConfig;
import com.example.xianxia_cultivation.sect.SectAlignment;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

import org.jetbrains.annotations.Nullable;

/**
 * The base cultivator mob. Wandering cultivators are neutral and only fight back; the orthodox and
 * demonic subclasses add their own targets. Realm, stage and the combat states are synced to the
 * client, which draws nameplates, auras and horns from them.
 */
public class WanderingCultivator extends PathfinderMob {
    private static final EntityDataAccessor<Integer> DATA_REALM = SynchedEntityData.m_135353_(WanderingCultivator.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> DATA_STAGE = SynchedEntityData.m_135353_(WanderingCultivator.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> DATA_PURE_DRAGON = SynchedEntityData.m_135353_(WanderingCultivator.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> DATA_QI_FIST = SynchedEntityData.m_135353_(WanderingCultivator.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> DATA_CONSTITUTION = SynchedEntityData.m_135353_(WanderingCultivator.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> DATA_PARTIAL_DRAGON = SynchedEntityData.m_135353_(WanderingCultivator.class, EntityDataSerializers.f_135035_);

    private static final UUID CONSTITUTION_DAMAGE_MODIFIER_ID = UUID.fromString("6f3c2b0e-7f59-4f5e-9a8d-1c2b3a4d5e61");
    private static final UUID CONSTITUTION_ARMOR_MODIFIER_ID = UUID.fromString("0a9e8d7c-6b5a-4c3d-8e2f-1a0b9c8d7e62");
    private static final UUID TRANSFORMATION_DAMAGE_MODIFIER_ID = UUID.fromString("3d4c5b6a-7988-4a1b-9c2d-3e4f5a6b7c63");
    private static final UUID TRANSFORMATION_ARMOR_MODIFIER_ID = UUID.fromString("5b6a7988-4a1b-4c2d-8e3f-4a5b6c7d8e64");
    /**
     * 100 ticks is 5 seconds of the Qi Sense inspection name.
     */
    private static final int INSPECTION_NAME_TICKS = 100;

    private int qiFistTicks;
    private int combatPowerCooldownTicks;
    private int inspectionNameTicks;
    @Nullable
    private Component nameBeforeInspection;
    private boolean nameVisibleBeforeInspection;

    public WanderingCultivator(EntityType<? extends WanderingCultivator> type, Level level) {
        super(type, level);
    }

    /**
     * Static defaults equal to the config defaults, because configs load after the attribute
     * event. finalizeSpawn replaces them with the configured, realm-scaled values.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 26.0D)
                .m_22268_(Attributes.f_22281_, 4.0D)
                .m_22268_(Attributes.f_22279_, 0.25D)
                .m_22268_(Attributes.f_22277_, 32.0D)
                .m_22268_(Attributes.f_22284_, 2.0D);
    }

    /**
     * Overworld only, in daylight when WANDERING_DAY_ONLY is on. There is no biome requirement.
     */
    public static boolean checkWanderingSpawnRules(EntityType<? extends WanderingCultivator> type, ServerLevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random) {
        return hasValidCultivatorSpawn(level, pos)
                && level.m_6018_().m_46472_() == Level.f_46428_
                && (!MobSpawnsConfig.WANDERING_DAY_ONLY.get() || level.m_6018_().m_46461_());
    }

    /**
     * The check every cultivator kind runs first: not on PEACEFUL, a sturdy top face below and
     * two blocks of air to stand in. Light is not checked, so cultivators also walk in daylight.
     */
    public static boolean hasValidCultivatorSpawn(ServerLevelAccessor level, BlockPos pos) {
        return level.m_46791_() != Difficulty.PEACEFUL
                && level.m_8055_(pos.m_7495_()).m_60783_(level, pos.m_7495_(), Direction.UP)
                && level.m_8055_(pos).m_60795_()
                && level.m_8055_(pos.m_7494_()).m_60795_();
    }

    @Override
    public int m_5792_() { return MobSpawnsConfig.WANDERING_GROUP_MAX.get(); }

    /**
     * Neutral: no target goal but retaliation, which ignores attackers of the same alignment.
     */
    @Override protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.0D, true));
        this.f_21345_.m_25352_(7, new RandomStrollGoal(this, 0.8D));
        this.f_21345_.m_25352_(8, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(9, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new CultivatorHurtByTargetGoal(this));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_REALM, CultivationRealm.QI_CONDENSATION.ordinal());
        this.f_19804_.m_135372_(DATA_STAGE, 1);
        this.f_19804_.m_135372_(DATA_PURE_DRAGON, false);
        this.f_19804_.m_135372_(DATA_QI_FIST, false);
        this.f_19804_.m_135372_(DATA_CONSTITUTION, false);
        this.f_19804_.m_135372_(DATA_PARTIAL_DRAGON, false);
    }

    /**
     * Rolls the realm by the realmDistribution weights (all zero gives Qi Condensation), a stage
     * within it (1–15 or 1–4) and the pure dragon bloodline, then sets the attributes and full
     * health.
     */
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason,
                                  @Nullable SpawnGroupData spawnData, @Nullable CompoundTag dataTag) {
        RandomSource random = this.m_217043_();
        CultivationRealm realm = rollRealm(random);
        setCultivation(realm, 1 + random.m_188503_(realm.getMaxStage()));
        this.f_19804_.m_135381_(DATA_PURE_DRAGON, random.m_188500_() < MobSpawnsConfig.PURE_DRAGON_SPAWN_CHANCE.get());
        applyCultivationAttributes();
        this.m_21153_(this.m_21233_());
        return super.m_6518_(level, difficulty, reason, spawnData, dataTag);
    }

    private static CultivationRealm rollRealm(RandomSource random) {
        CultivationRealm[] realms = {CultivationRealm.QI_CONDENSATION, CultivationRealm.FOUNDATION_ESTABLISHMENT,
                CultivationRealm.CORE_FORMATION, CultivationRealm.NASCENT_SOUL, CultivationRealm.SOUL_FORMATION};
        int[] weights = {MobSpawnsConfig.QI_CONDENSATION_REALM_WEIGHT.get(), MobSpawnsConfig.FOUNDATION_REALM_WEIGHT.get(),
                MobSpawnsConfig.CORE_REALM_WEIGHT.get(), MobSpawnsConfig.NASCENT_REALM_WEIGHT.get(),
                MobSpawnsConfig.SOUL_REALM_WEIGHT.get()};
        long total = 0;
        for (int weight : weights) {
            total += weight;
        }
        if (total <= 0) {
            return CultivationRealm.QI_CONDENSATION;
        }
        // With the default weights 48+26+16+8+2, a roll of 0..47 gives Qi Condensation.
        long roll = (long) (random.m_188500_() * total);
        for (int i = 0; i < realms.length; i++) {
            roll -= weights[i];
            if (roll < 0) {
                return realms[i];
            }
        }
        return realms[realms.length - 1];
    }

    /**
     * Attack and speed grow with the power rank, armor with the realm and the rank. Speed never
     * drops below the base speed nor rises above the cap.
     */
    private void applyCultivationAttributes() {
        CultivationRealm realm = getCultivationRealm();
        int rank = CultivationRealm.powerRank(realm, getCultivationStage());
        int realmIndex = Math.max(0, realm.getCommandId() - 1);
        double realmAttackBonus = switch (realm) {
            case FOUNDATION_ESTABLISHMENT -> MobSpawnsConfig.FOUNDATION_ATTACK_BONUS.get();
            case CORE_FORMATION -> MobSpawnsConfig.CORE_ATTACK_BONUS.get();
            case NASCENT_SOUL -> MobSpawnsConfig.NASCENT_ATTACK_BONUS.get();
            case SOUL_FORMATION -> MobSpawnsConfig.SOUL_ATTACK_BONUS.get();
            case MORTAL, QI_CONDENSATION -> 0.0D;
        };
        setBase(Attributes.f_22276_, MobSpawnsConfig.BASE_HEALTH.get());
        setBase(Attributes.f_22277_, MobSpawnsConfig.FOLLOW_RANGE.get());
        setBase(Attributes.f_22281_, MobSpawnsConfig.BASE_ATTACK.get()
                + rank * MobSpawnsConfig.ATTACK_PER_POWER_RANK.get() + realmAttackBonus);
        setBase(Attributes.f_22279_, Math.min(MobSpawnsConfig.MOVEMENT_SPEED_CAP.get(), Math.max(MobSpawnsConfig.BASE_MOVEMENT_SPEED.get(),
                MobSpawnsConfig.SCALED_MOVEMENT_BASE.get() + rank * MobSpawnsConfig.MOVEMENT_PER_POWER_RANK.get())));
        setBase(Attributes.f_22284_, MobSpawnsConfig.BASE_ARMOR.get()
                + realmIndex * MobSpawnsConfig.ARMOR_PER_REALM.get() + rank * MobSpawnsConfig.ARMOR_PER_STAGE.get());
    }

    private void setBase(Attribute attribute, double value) {
        AttributeInstance instance = this.m_21051_(attribute);
        if (instance != null) {
            instance.m_22100_(value);
        }
    }

    public CultivationRealm getCultivationRealm() {
        int ordinal = this.f_19804_.m_135370_(DATA_REALM);
        CultivationRealm[] realms = CultivationRealm.values();
        return ordinal >= 0 && ordinal < realms.length ? realms[ordinal] : CultivationRealm.QI_CONDENSATION;
    }

    public int getCultivationStage() {
        return this.f_19804_.m_135370_(DATA_STAGE);
    }

    /**
     * A MORTAL realm becomes Qi Condensation, and the stage is clamped into 1..the realm's max.
     */
    private void setCultivation(CultivationRealm realm, int stage) {
        CultivationRealm resolved = realm == null || realm == CultivationRealm.MORTAL ? CultivationRealm.QI_CONDENSATION : realm;
        this.f_19804_.m_135381_(DATA_REALM, resolved.ordinal());
        this.f_19804_.m_135381_(DATA_STAGE, Math.max(1, Math.min(resolved.getMaxStage(), stage)));
    }

    public boolean isPureDragon() {
        return this.f_19804_.m_135370_(DATA_PURE_DRAGON);
    }

    public boolean isUsingQiFist() {
        return this.f_19804_.m_135370_(DATA_QI_FIST);
    }

    public boolean isConstitutionActive() {
        return this.f_19804_.m_135370_(DATA_CONSTITUTION);
    }

    public boolean isPartialDragonTransformationActive() {
        return this.f_19804_.m_135370_(DATA_PARTIAL_DRAGON);
    }

    /**
     * Decided by the class: the orthodox and demonic subclasses do not override this.
     */
    public SectAlignment getCultivatorAlignment() {
        if (this instanceof OrthodoxCultivatorEntity) {
            return SectAlignment.ORTHODOX;
        }
        if (this instanceof DemonicCultivatorEntity) {
            return SectAlignment.DEMONIC;
        }
        return SectAlignment.NEUTRAL;
    }

    public boolean hasSameCultivatorAlignment(WanderingCultivator other) {
        return other != null && other.getCultivatorAlignment() == getCultivatorAlignment();
    }

    /**
     * Follows the alignment, so the client reads the same colour without extra data.
     */
    public AuraColor getAlignmentAuraColor() {
        return switch (getCultivatorAlignment()) {
            case ORTHODOX -> AuraColor.GOLD;
            case DEMONIC -> AuraColor.RED;
            case NEUTRAL -> AuraColor.CYAN;
        };
    }

    /**
     * Shows the given name over the cultivator for a few seconds, then puts back the name it had.
     */
    public void showInspectionName(Component name) {
        if (this.inspectionNameTicks <= 0) {
            this.nameBeforeInspection = this.m_7770_();
            this.nameVisibleBeforeInspection = this.m_20151_();
        }
        this.m_6593_(name);
        this.m_20340_(true);
        this.inspectionNameTicks = INSPECTION_NAME_TICKS;
    }

    /**
     * A melee hit may start the Qi Fist before the damage is dealt, so the opening hit is already
     * amplified.
     */
    @Override
    public boolean m_7327_(Entity target) {
        if (!this.m_9236_().f_46443_ && !isUsingQiFist()
                && this.m_217043_().m_188500_() < MobSpawnsConfig.QI_FIST_ACTIVATION_CHANCE.get()) {
            this.qiFistTicks = MobSpawnsConfig.QI_FIST_DURATION.get();
            this.f_19804_.m_135381_(DATA_QI_FIST, true);
        }
        return super.m_7327_(target);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            return;
        }
        if (this.inspectionNameTicks > 0 && --this.inspectionNameTicks == 0) {
            this.m_6593_(this.nameBeforeInspection);
            this.m_20340_(this.nameVisibleBeforeInspection);
            this.nameBeforeInspection = null;
        }
        if (this.qiFistTicks > 0 && --this.qiFistTicks == 0) {
            this.f_19804_.m_135381_(DATA_QI_FIST, false);
        }
        if (this.combatPowerCooldownTicks > 0) {
            this.combatPowerCooldownTicks--;
        }
        LivingEntity target = this.m_5448_();
        // Out of combat the constitution and the transformation end at once.
        if (target == null || !target.m_6084_()) {
            setConstitutionActive(false);
            setPartialDragonTransformationActive(false);
            return;
        }
        tickCombatPowers();
        if (this.f_19797_ % Math.max(1, MobSpawnsConfig.SUPPRESSION_CHECK_INTERVAL.get()) == 0) {
            suppressWeakerPlayers();
        }
    }

    /**
     * The constitution starts once health falls to its ratio, the transformation (pure dragons
     * only) at its lower ratio. Each start waits for the shared cooldown and restarts it.
     */
    private void tickCombatPowers() {
        if (this.combatPowerCooldownTicks > 0) {
            return;
        }
        float healthRatio = this.m_21223_() / Math.max(1.0F, this.m_21233_());
        if (!isConstitutionActive() && healthRatio <= MobSpawnsConfig.CONSTITUTION_ACTIVATION_HEALTH_RATIO.get()) {
            setConstitutionActive(true);
            this.combatPowerCooldownTicks = MobSpawnsConfig.COMBAT_POWER_COOLDOWN_TICKS.get();
        } else if (isPureDragon() && !isPartialDragonTransformationActive()
                && healthRatio <= MobSpawnsConfig.PARTIAL_TRANSFORMATION_ACTIVATION_HEALTH_RATIO.get()) {
            setPartialDragonTransformationActive(true);
            this.combatPowerCooldownTicks = MobSpawnsConfig.COMBAT_POWER_COOLDOWN_TICKS.get();
        }
    }

    /**
     * The constitution multiplies attack and armor like the player's natural spiritual body.
     */
    private void setConstitutionActive(boolean active) {
        if (isConstitutionActive() == active) {
            return;
        }
        this.f_19804_.m_135381_(DATA_CONSTITUTION, active);
        ConstitutionType constitution = ConstitutionType.NATURAL_SPIRITUAL_BODY;
        applyMultiplier(Attributes.f_22281_, CONSTITUTION_DAMAGE_MODIFIER_ID, "Cultivator constitution attack", active ? constitution.getDamageMultiplier() : 1.0D);
        applyMultiplier(Attributes.f_22284_, CONSTITUTION_ARMOR_MODIFIER_ID, "Cultivator constitution armor", active ? constitution.getDefenseMultiplier() : 1.0D);
    }

    /**
     * The transformation multiplies attack and armor by the player's transformation multiplier.
     */
    private void setPartialDragonTransformationActive(boolean active) {
        if (isPartialDragonTransformationActive() == active) {
            return;
        }
        this.f_19804_.m_135381_(DATA_PARTIAL_DRAGON, active);
        double multiplier = active ? CultivationAttributes.PARTIAL_DRAGON_TRANSFORMATION_MULTIPLIER : 1.0D;
        applyMultiplier(Attributes.f_22281_, TRANSFORMATION_DAMAGE_MODIFIER_ID, "Cultivator transformation attack", multiplier);
        applyMultiplier(Attributes.f_22284_, TRANSFORMATION_ARMOR_MODIFIER_ID, "Cultivator transformation armor", multiplier);
    }

    /**
     * A multiplier of 1.0 only removes the modifier; 2.5 adds MULTIPLY_TOTAL +1.5.
     */
    private void applyMultiplier(Attribute attribute, UUID id, String name, double multiplier) {
        AttributeInstance instance = this.m_21051_(attribute);
        if (instance == null) {
            return;
        }
        instance.m_22120_(id);
        if (multiplier != 1.0D) {
            instance.m_22118_(new AttributeModifier(id, name, multiplier - 1.0D, AttributeModifier.Operation.MULTIPLY_TOTAL));
        }
    }

    /**
     * Weaker players within this cultivator's suppression radius are suppressed as a player of the
     * same realm and stage would suppress them, judged by their shown (concealed) cultivation.
     */
    private void suppressWeakerPlayers() {
        CultivationRealm realm = getCultivationRealm();
        int stage = getCultivationStage();
        double radius = RealmSuppressionHandler.suppressionRadius(realm, stage);
        for (Player candidate : this.m_9236_().m_6443_(Player.class, this.m_20191_().m_82400_(radius),
                player -> player instanceof ServerPlayer && player.m_6084_() && !player.m_5833_())) {
            ServerPlayer target = (ServerPlayer) candidate;
            target.getCapability(CultivationProvider.CULTIVATION).ifPresent(data -> {
                if (RealmSuppressionHandler.shouldSuppress(realm, stage, data.getSimulatedRealm(), data.getSimulatedStage())) {
                    RealmSuppressionHandler.applyCultivatorSuppression(realm, stage, data, target);
                }
            });
        }
    }

    /**
     * A save during the inspection keeps the name (and its visibility) the cultivator had before it.
     */
    @Override
    public CompoundTag m_20240_(CompoundTag tag) {
        if (this.inspectionNameTicks <= 0) {
            return super.m_20240_(tag);
        }
        Component shownName = this.m_7770_();
        this.m_6593_(this.nameBeforeInspection);
        this.m_20340_(this.nameVisibleBeforeInspection);
        super.m_20240_(tag);
        this.m_6593_(shownName);
        this.m_20340_(true);
        return tag;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128359_("CultivationRealm", getCultivationRealm().name());
        tag.m_128405_("CultivationStage", getCultivationStage());
        tag.m_128379_("PureDragon", isPureDragon());
        tag.m_128405_("QiFistTicks", this.qiFistTicks);
    }

    /**
     * The combat states are not loaded: a loaded cultivator starts out of combat.
     */
    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("CultivationRealm")) {
            setCultivation(CultivationRealm.byName(tag.m_128461_("CultivationRealm")), tag.m_128451_("CultivationStage"));
        }
        this.f_19804_.m_135381_(DATA_PURE_DRAGON, tag.m_128471_("PureDragon"));
        this.qiFistTicks = Math.max(0, tag.m_128451_("QiFistTicks"));
        this.f_19804_.m_135381_(DATA_QI_FIST, this.qiFistTicks > 0);
    }
}
