// Stand-in for net.minecraft.world.entity.LivingEntity: attributes, health, the hurt -> Forge living events -> death flow, effects, equipment and item use.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    private static final UUID SPEED_MODIFIER_SPRINTING_UUID = UUID.fromString("662A6B8D-DA3E-4C1C-8813-96EA6097278D");
    private static final AttributeModifier SPEED_MODIFIER_SPRINTING = new AttributeModifier(SPEED_MODIFIER_SPRINTING_UUID, "Sprinting speed boost", 0.3D, AttributeModifier.Operation.MULTIPLY_TOTAL);

    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private float absorptionAmount;
    protected boolean dead;
    public int f_20916_; // hurtTime
    public int f_20917_; // hurtDuration
    public int f_20919_; // deathTime
    protected float lastHurt;
    @Nullable protected LivingEntity lastHurtByMob;
    protected int lastHurtByMobTimestamp;
    @Nullable protected Player lastHurtByPlayer;
    protected int lastHurtByPlayerTime;
    public boolean swinging;
    public int swingTime;
    public float attackAnim, oAttackAnim;
    protected int attackStrengthTicker;
    protected int noActionTime;
    protected ItemStack useItem = ItemStack.f_41583_;
    protected int useItemRemaining;
    private InteractionHand usingHand = InteractionHand.MAIN_HAND;

    @SuppressWarnings("unchecked")
    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(DefaultAttributes.m_22297_(type));
        this.health = m_21233_();
    }

    /** Vanilla living defaults plus the Forge attributes every living entity has. */
    public static AttributeSupplier.Builder m_21183_() { // createLivingAttributes
        return AttributeSupplier.m_22244_().m_22266_(Attributes.MAX_HEALTH).m_22266_(Attributes.KNOCKBACK_RESISTANCE)
                .m_22266_(Attributes.MOVEMENT_SPEED).m_22266_(Attributes.ARMOR).m_22266_(Attributes.ARMOR_TOUGHNESS)
                .m_22266_(ForgeMod.SWIM_SPEED_ATTRIBUTE).m_22266_(ForgeMod.NAMETAG_DISTANCE_ATTRIBUTE)
                .m_22266_(ForgeMod.ENTITY_GRAVITY_ATTRIBUTE).m_22266_(ForgeMod.STEP_HEIGHT_ADDITION_ATTRIBUTE);
    }

    // ---- attributes ----
    public AttributeMap m_21204_() { return attributes; } // getAttributes
    @Nullable public AttributeInstance m_21051_(Attribute a) { return attributes.m_22146_(a); } // getAttribute
    @Nullable public AttributeInstance getAttribute(Attribute a) { return m_21051_(a); }
    public double m_21133_(Attribute a) { return attributes.m_22181_(a); } // getAttributeValue
    public double m_21172_(Attribute a) { return attributes.m_22185_(a); } // getAttributeBaseValue
    public int m_21230_() { return (int) Math.floor(m_21133_(Attributes.ARMOR)); } // getArmorValue

    // ---- health ----
    public float m_21223_() { return health; } // getHealth
    public float getHealth() { return health; }
    public void m_21153_(float h) { health = Math.max(0.0F, Math.min(h, m_21233_())); } // setHealth
    public void setHealth(float h) { m_21153_(h); }
    public float m_21233_() { return (float) m_21133_(Attributes.MAX_HEALTH); } // getMaxHealth
    public float getMaxHealth() { return m_21233_(); }
    /**
     * No Forge LivingHealEvent is posted here; Forge's heal posts one that can cancel the heal or
     * change the amount.
     */
    public void m_5634_(float amount) { if (health > 0.0F) m_21153_(health + amount); } // heal
    public void heal(float amount) { m_5634_(amount); }
    public boolean m_21224_() { return health <= 0.0F; } // isDeadOrDying
    @Override public boolean m_6084_() { return !isRemoved() && health > 0.0F; } // isAlive
    @Override public boolean m_6087_() { return !isRemoved(); } // isPickable
    public float m_6103_() { return absorptionAmount; } // getAbsorptionAmount
    public void m_7911_(float a) { absorptionAmount = Math.max(0.0F, a); } // setAbsorptionAmount

    // ---- combat memory ----
    @Nullable public LivingEntity m_21188_() { return lastHurtByMob; } // getLastHurtByMob
    public int m_21213_() { return lastHurtByMobTimestamp; } // getLastHurtByMobTimestamp
    public void m_6703_(@Nullable LivingEntity e) { lastHurtByMob = e; lastHurtByMobTimestamp = tickCount; } // setLastHurtByMob
    /** The player (else mob) that gets the credit for this entity's death. */
    @Nullable public LivingEntity m_21232_() { // getKillCredit
        if (lastHurtByPlayer != null) return lastHurtByPlayer;
        return lastHurtByMob;
    }

    // ---- damage ----
    /** Forge's LivingAttackEvent first (cancel stops the hit), then the vanilla hurt. */
    @Override public boolean m_6469_(DamageSource source, float amount) { // hurt
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        return hurtAfterAttackEvent(source, amount);
    }

    /**
     * No knockback, shield blocking, hurt sound or hurt animation packet happens in this stub,
     * unlike Minecraft.
     */
    protected boolean hurtAfterAttackEvent(DamageSource source, float amount) {
        if (m_6673_(source) || level().f_46443_ || m_21224_()) return false;
        if (source.hasTag("is_fire") && m_21023_(MobEffects.FIRE_RESISTANCE)) return false;
        noActionTime = 0;
        boolean fullHit = true;
        if (invulnerableTime > 10 && !source.hasTag("bypasses_cooldown")) {
            if (amount <= lastHurt) return false;
            m_6475_(source, amount - lastHurt);
            lastHurt = amount;
            fullHit = false;
        } else {
            lastHurt = amount;
            invulnerableTime = 20;
            m_6475_(source, amount);
            f_20917_ = 10;
            f_20916_ = f_20917_;
        }
        Entity attacker = source.m_7639_();
        if (attacker != null) {
            if (attacker instanceof LivingEntity le && le != this) m_6703_(le);
            if (attacker instanceof Player p) { lastHurtByPlayerTime = 100; lastHurtByPlayer = p; }
        }
        if (fullHit) markHurt();
        if (m_21224_()) m_6667_(source);
        return true;
    }

    /** Forge LivingHurtEvent (may change or cancel the amount), armour, resistance, absorption, LivingDamageEvent, then health. */
    protected void m_6475_(DamageSource source, float amount) { // actuallyHurt
        if (m_6673_(source)) return;
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt)) return;
        amount = hurt.getAmount();
        if (amount <= 0.0F) return;
        amount = m_21161_(source, amount);
        amount = m_6515_(source, amount);
        float afterAbsorb = Math.max(amount - m_6103_(), 0.0F);
        m_7911_(m_6103_() - (amount - afterAbsorb));
        LivingDamageEvent damage = new LivingDamageEvent(this, source, afterAbsorb);
        afterAbsorb = MinecraftForge.EVENT_BUS.post(damage) ? 0.0F : damage.getAmount();
        if (afterAbsorb != 0.0F) {
            m_21153_(m_21223_() - afterAbsorb);
            m_7911_(m_6103_() - afterAbsorb);
        }
    }

    /**
     * Armour takes no durability damage here; Minecraft wears it down before this reduction.
     */
    protected float m_21161_(DamageSource source, float amount) { // getDamageAfterArmorAbsorb
        if (source.hasTag("bypasses_armor")) return amount;
        return CombatRules.m_19272_(amount, (float) m_21230_(), (float) m_21133_(Attributes.ARMOR_TOUGHNESS));
    }
    /**
     * Enchantment protection is not applied here, unlike Minecraft, which reduces the amount
     * further by it.
     */
    protected float m_6515_(DamageSource source, float amount) { // getDamageAfterMagicAbsorb
        if (source.hasTag("bypasses_effects")) return amount;
        MobEffectInstance resistance = m_21124_(MobEffects.DAMAGE_RESISTANCE);
        if (resistance != null && !source.hasTag("bypasses_resistance")) {
            int j = 25 - (resistance.m_19564_() + 1) * 5;
            amount = Math.max(amount * j / 25.0F, 0.0F);
        }
        return amount <= 0.0F ? 0.0F : amount;
    }

    @Override public void m_6074_() { m_6469_(m_269291_().m_287172_(), Float.MAX_VALUE); } // kill

    /** Forge LivingDeathEvent (cancel: nothing happens), then dead, the drops with LivingDropsEvent, pose DYING. */
    public void m_6667_(DamageSource source) { // die
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        if (isRemoved() || dead) return;
        // No kill score or killedEntity callback goes to the killer here, unlike Minecraft.
        dead = true;
        if (!level().f_46443_) m_6668_(source);
        m_20124_(Pose.DYING);
    }

    protected void m_6668_(DamageSource source) { // dropAllDeathLoot
        captureDrops = new ArrayList<>();
        boolean recentlyHit = lastHurtByPlayerTime > 0;
        // Looting is always 0 and no loot table or experience is dropped here; Minecraft derives
        // looting from the killer and rolls the entity's loot table.
        m_7472_(source, 0, recentlyHit);
        m_5907_();
        List<ItemEntity> drops = captureDrops;
        captureDrops = null;
        if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops, 0, recentlyHit))) {
            for (ItemEntity e : drops) level().m_7967_(e);
        }
    }
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {} // dropCustomDeathLoot
    protected void m_5907_() {} // dropEquipment

    protected void m_6153_() { // tickDeath
        ++f_20919_;
        if (f_20919_ >= 20 && !level().f_46443_ && !isRemoved()) m_142687_(RemovalReason.KILLED);
    }

    // ---- effects ----
    public boolean m_7292_(MobEffectInstance inst) { return m_147207_(inst, null); } // addEffect
    public boolean addEffect(MobEffectInstance inst) { return m_7292_(inst); }
    /**
     * No Forge MobEffectEvent is posted when effects are added or removed in this stub, unlike
     * Forge.
     */
    public boolean m_147207_(MobEffectInstance inst, @Nullable Entity source) { // addEffect(source)
        if (!m_7301_(inst)) return false;
        MobEffectInstance old = activeEffects.get(inst.m_19544_());
        if (old == null) {
            activeEffects.put(inst.m_19544_(), inst);
            onEffectAdded(inst);
            return true;
        }
        if (old.m_19558_(inst)) { onEffectUpdated(old); return true; }
        return false;
    }
    /**
     * Every effect is accepted here; Minecraft refuses regeneration and poison on undead mobs.
     */
    public boolean m_7301_(MobEffectInstance inst) { return true; } // canBeAffected
    public boolean m_21195_(MobEffect effect) { // removeEffect
        MobEffectInstance inst = activeEffects.remove(effect);
        if (inst == null) return false;
        onEffectRemoved(inst);
        return true;
    }
    public boolean removeEffect(MobEffect effect) { return m_21195_(effect); }
    public boolean m_21023_(MobEffect effect) { return activeEffects.containsKey(effect); } // hasEffect
    public boolean hasEffect(MobEffect effect) { return m_21023_(effect); }
    @Nullable public MobEffectInstance m_21124_(MobEffect effect) { return activeEffects.get(effect); } // getEffect
    public Collection<MobEffectInstance> m_21220_() { return activeEffects.values(); } // getActiveEffects
    public Map<MobEffect, MobEffectInstance> m_21221_() { return activeEffects; } // getActiveEffectsMap

    protected void onEffectAdded(MobEffectInstance inst) { if (!level().f_46443_) inst.m_19544_().m_6385_(this, attributes, inst.m_19564_()); }
    protected void onEffectUpdated(MobEffectInstance inst) {
        if (!level().f_46443_) {
            inst.m_19544_().m_6386_(this, attributes, inst.m_19564_());
            inst.m_19544_().m_6385_(this, attributes, inst.m_19564_());
        }
    }
    protected void onEffectRemoved(MobEffectInstance inst) { if (!level().f_46443_) inst.m_19544_().m_6386_(this, attributes, inst.m_19564_()); }

    /** Each effect ticks (its work on its interval) and is removed, with its modifiers, when it runs out. */
    protected void m_21217_() { // tickEffects
        for (MobEffectInstance inst : new ArrayList<>(activeEffects.values())) {
            if (activeEffects.get(inst.m_19544_()) != inst) continue;
            if (!inst.m_19552_(this, () -> {}) && !level().f_46443_) {
                activeEffects.remove(inst.m_19544_());
                onEffectRemoved(inst);
            }
        }
    }

    // ---- equipment ----
    public abstract ItemStack m_6844_(EquipmentSlot slot); // getItemBySlot
    public abstract void m_8061_(EquipmentSlot slot, ItemStack stack); // setItemSlot
    /**
     * Always the right arm here; in Minecraft players choose their main arm and mobs can be
     * left-handed.
     */
    public HumanoidArm m_5737_() { return HumanoidArm.RIGHT; } // getMainArm
    public ItemStack m_21120_(InteractionHand hand) { // getItemInHand
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }
    public void m_21008_(InteractionHand hand, ItemStack stack) { // setItemInHand
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }
    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); } // getMainHandItem

    /** Applies the attribute modifiers of equipment that changed since the last tick (weapon damage, armour). */
    protected void detectEquipmentUpdates() {
        // No Forge LivingEquipmentChangeEvent is posted and no equipment packet is sent here,
        // unlike Minecraft with Forge.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack last = lastEquipment.getOrDefault(slot, ItemStack.f_41583_);
            ItemStack now = m_6844_(slot);
            if (sameForModifiers(last, now)) continue;
            if (!last.m_41619_()) attributes.m_22161_(last.m_41638_(slot));
            if (!now.m_41619_()) attributes.m_22178_(now.m_41638_(slot));
            lastEquipment.put(slot, now.m_41619_() ? ItemStack.f_41583_ : now.m_41777_());
        }
    }
    private static boolean sameForModifiers(ItemStack a, ItemStack b) {
        if (a.m_41619_() || b.m_41619_()) return a.m_41619_() && b.m_41619_();
        return ItemStack.m_150942_(a, b);
    }

    // ---- swing and item use ----
    public void m_6674_(InteractionHand hand) { m_21011_(hand, false); } // swing
    /**
     * The hand and broadcast flag are ignored; Minecraft records the swinging arm and, on the
     * server, sends the swing animation to tracking clients.
     */
    public void m_21011_(InteractionHand hand, boolean broadcast) { // swing(hand, broadcast)
        if (!swinging || swingTime >= 3 || swingTime < 0) { swingTime = -1; swinging = true; }
    }
    protected void m_21203_() { // updateSwingTime
        // A swing lasts a fixed 6 ticks here; Minecraft shortens it with Haste and lengthens it
        // with Mining Fatigue.
        if (swinging) { if (++swingTime >= 6) { swingTime = 0; swinging = false; } } else swingTime = 0;
        attackAnim = swingTime / 6.0F;
    }
    public float m_21324_(float partialTick) { // getAttackAnim
        float d = attackAnim - oAttackAnim;
        if (d < 0.0F) ++d;
        return oAttackAnim + d * partialTick;
    }

    /**
     * No Forge LivingEntityUseItemEvent is posted at the start or finish of use here, so handlers
     * can't cancel the use or change its duration or result.
     */
    public void m_6672_(InteractionHand hand) { // startUsingItem
        ItemStack stack = m_21120_(hand);
        if (!stack.m_41619_() && !m_6117_()) {
            useItem = stack;
            useItemRemaining = stack.m_41720_().m_8105_(stack);
            usingHand = hand;
        }
    }
    public boolean m_6117_() { return !useItem.m_41619_(); } // isUsingItem
    public void m_5810_() { useItem = ItemStack.f_41583_; useItemRemaining = 0; } // stopUsingItem
    /** The use finishes after the item's use duration: Item.finishUsingItem's result goes back to the hand. */
    protected void m_8095_() { // completeUsingItem
        if (useItem.m_41619_()) return;
        ItemStack using = useItem;
        ItemStack result = using.m_41720_().m_5922_(using, level(), this);
        m_5810_();
        if (result != using) m_21008_(usingHand, result);
    }
    private void updatingUsingItem() {
        if (!m_6117_()) return;
        if (m_21120_(usingHand) != useItem) { m_5810_(); return; }
        if (--useItemRemaining <= 0 && !level().f_46443_) m_8095_();
    }

    /** Eating: one item less. */
    public ItemStack m_5584_(Level level, ItemStack stack) { // eat
        // Only the count drops here; Minecraft also plays the eating sound and applies the food's
        // effects.
        if (!(this instanceof Player p && p.m_150110_().f_35937_)) stack.m_41774_(1);
        return stack;
    }

    // ---- movement flags ----
    @Override public void m_6858_(boolean b) { // setSprinting
        super.m_6858_(b);
        AttributeInstance speed = m_21051_(Attributes.MOVEMENT_SPEED);
        if (speed == null) return;
        speed.m_22120_(SPEED_MODIFIER_SPRINTING_UUID);
        if (b) speed.m_22118_(SPEED_MODIFIER_SPRINTING);
    }
    public float m_6113_() { return (float) m_21133_(Attributes.MOVEMENT_SPEED); } // getSpeed

    // ---- ticking ----
    @Override public void m_8119_() { // tick
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        super.m_8119_();
        updatingUsingItem();
        m_21203_();
        if (!level().f_46443_) detectEquipmentUpdates();
        ++attackStrengthTicker;
        m_8107_();
    }
    @Override public void m_6075_() { // baseTick
        oAttackAnim = attackAnim;
        // No suffocation or drowning damage happens here, unlike Minecraft's base tick.
        super.m_6075_();
        if (f_20916_ > 0) --f_20916_;
        if (invulnerableTime > 0) --invulnerableTime;
        if (m_21224_()) m_6153_();
        if (lastHurtByPlayerTime > 0) --lastHurtByPlayerTime; else lastHurtByPlayer = null;
        if (lastHurtByMob != null && (!lastHurtByMob.m_6084_() || tickCount - lastHurtByMobTimestamp > 100)) m_6703_(null);
        m_21217_();
    }
    public void m_8107_() { // aiStep
        // Only serverAiStep runs; Minecraft's aiStep also moves the entity and handles jumping and
        // travel.
        if (!level().f_46443_ && !m_21224_()) m_6140_();
    }
    protected void m_6140_() {} // serverAiStep

    // ---- NBT ----
    @Override protected void m_7380_(CompoundTag tag) { // addAdditionalSaveData
        // Fewer fields are saved than in Minecraft, which also writes fall flying, the brain and
        // the sleeping position.
        tag.m_128350_("Health", m_21223_());
        tag.m_128376_("HurtTime", (short) f_20916_);
        tag.m_128405_("HurtByTimestamp", lastHurtByMobTimestamp);
        tag.m_128376_("DeathTime", (short) f_20919_);
        tag.m_128350_("AbsorptionAmount", m_6103_());
        tag.m_128365_("Attributes", attributes.m_22180_());
        if (!activeEffects.isEmpty()) {
            ListTag list = new ListTag();
            for (MobEffectInstance inst : activeEffects.values()) list.add(inst.m_19555_(new CompoundTag()));
            tag.m_128365_("ActiveEffects", list);
        }
    }
    @Override protected void m_7378_(CompoundTag tag) { // readAdditionalSaveData
        m_7911_(tag.m_128457_("AbsorptionAmount"));
        if (tag.m_128425_("Attributes", 9) && level() != null && !level().f_46443_) attributes.m_22168_(tag.m_128437_("Attributes", 10));
        if (tag.m_128425_("ActiveEffects", 9)) {
            ListTag list = tag.m_128437_("ActiveEffects", 10);
            for (int i = 0; i < list.size(); i++) {
                MobEffectInstance inst = MobEffectInstance.m_19560_(list.m_128728_(i));
                if (inst != null) activeEffects.put(inst.m_19544_(), inst);
            }
        }
        if (tag.m_128425_("Health", 99)) m_21153_(tag.m_128457_("Health"));
        f_20916_ = tag.m_128448_("HurtTime");
        f_20919_ = tag.m_128448_("DeathTime");
        lastHurtByMobTimestamp = tag.m_128451_("HurtByTimestamp");
    }
}
