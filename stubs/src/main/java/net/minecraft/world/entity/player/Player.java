// Stand-in for net.minecraft.world.entity.player.Player: profile, inventory, abilities, food, cooldowns, stats, messages, melee attack with Forge's attack events.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.stats.Stat;
import net.minecraft.stats.Stats;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.CriticalHitEvent;

public abstract class Player extends LivingEntity {
    /** One message shown to the player: chat (actionBar false) or the action bar. */
    public record Message(Component text, boolean actionBar) {}
    /** Called for every message any player receives (the launcher prints them as they come). */
    @Nullable public static BiConsumer<Player, Message> MESSAGE_LISTENER;

    private final Inventory inventory = new Inventory(this);
    protected FoodData foodData = new FoodData();
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final GameProfile gameProfile;
    private final Map<Stat<?>, Integer> stats = new HashMap<>();
    /** Every message this player received, oldest first. */
    public final List<Message> receivedMessages = new ArrayList<>();
    @Nullable public AbstractContainerMenu containerMenu;
    public int experienceLevel, totalExperience;
    public float experienceProgress;
    protected int gameModeId;

    public Player(Level level, BlockPos pos, float yRot, GameProfile profile) {
        super(EntityType.PLAYER, level);
        // The profile id is used as is; vanilla derives an offline id from the name when the
        // profile has none.
        m_20084_(profile.getId());
        this.gameProfile = profile;
        this.eyeHeight = 1.62F;
        m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_() + 1, pos.m_123343_() + 0.5D, yRot, 0.0F);
    }

    /** Vanilla player attributes (attack damage 1, speed 0.1, attack speed, luck) plus Forge's reach. */
    public static AttributeSupplier.Builder m_36340_() { // createAttributes
        return LivingEntity.m_21183_().m_22268_(Attributes.ATTACK_DAMAGE, 1.0D).m_22268_(Attributes.MOVEMENT_SPEED, 0.1D)
                .m_22266_(Attributes.ATTACK_SPEED).m_22266_(Attributes.LUCK)
                .m_22266_(ForgeMod.BLOCK_REACH_ATTRIBUTE).m_22266_(ForgeMod.ENTITY_REACH_ATTRIBUTE);
    }

    public GameProfile m_36316_() { return gameProfile; } // getGameProfile
    @Override public Component m_7755_() { return Component.m_237113_(gameProfile.getName()); } // getName
    public Inventory m_150109_() { return inventory; } // getInventory
    public Abilities m_150110_() { return abilities.sync(); } // getAbilities
    public Abilities getAbilities() { return abilities.sync(); }
    public void m_6885_() { abilities.sync(); } // onUpdateAbilities
    public void onUpdateAbilities() { m_6885_(); }
    public FoodData m_36324_() { return foodData; } // getFoodData
    public ItemCooldowns m_36335_() { return cooldowns; } // getCooldowns

    // ---- game mode ----
    public boolean m_7500_() { return gameModeId == 1; } // isCreative
    public boolean isCreative() { return m_7500_(); }
    @Override public boolean m_5833_() { return gameModeId == 3; } // isSpectator
    /** Sets survival (0), creative (1), adventure (2) or spectator (3) and the matching abilities. */
    public void setGameModeId(int id) {
        gameModeId = id;
        Abilities a = abilities.sync();
        a.mayfly = id == 1 || id == 3;
        a.instabuild = id == 1;
        a.invulnerable = id == 1 || id == 3;
        a.flying = id == 3 || a.flying && a.mayfly;
        a.mayBuild = id != 2 && id != 3;
        abilities.sync();
    }
    public int getGameModeId() { return gameModeId; }

    // ---- messages ----
    /** Shows a message in chat or (actionBar) above the hotbar; recorded and passed to MESSAGE_LISTENER. */
    public void m_5661_(Component message, boolean actionBar) { // displayClientMessage
        Message m = new Message(message, actionBar);
        receivedMessages.add(m);
        if (MESSAGE_LISTENER != null) MESSAGE_LISTENER.accept(this, m);
    }
    public void displayClientMessage(Component message, boolean actionBar) { m_5661_(message, actionBar); }
    @Override public void m_213846_(Component message) { m_5661_(message, false); } // sendSystemMessage

    // ---- stats, food, experience ----
    public void m_36246_(Stat<?> stat) { m_36222_(stat, 1); } // awardStat
    public void m_36222_(Stat<?> stat, int amount) { stats.merge(stat, amount, Integer::sum); } // awardStat(amount)
    public void m_36399_(float exhaustion) { // causeFoodExhaustion
        if (!abilities.sync().invulnerable && !m_9236_().f_46443_) foodData.m_38703_(exhaustion);
    }
    public boolean m_36391_(boolean canAlwaysEat) { return abilities.sync().invulnerable || canAlwaysEat || foodData.m_38721_(); } // canEat
    @Override public ItemStack m_5584_(Level level, ItemStack stack) { // eat
        foodData.eat(stack.m_41720_(), stack);
        m_36246_(Stats.ITEM_USED.m_12902_(stack.m_41720_()));
        return super.m_5584_(level, stack);
    }

    // ---- equipment ----
    @Override public ItemStack m_6844_(EquipmentSlot slot) { // getItemBySlot
        if (slot == EquipmentSlot.MAINHAND) return inventory.m_36056_();
        if (slot == EquipmentSlot.OFFHAND) return inventory.f_35976_.get(0);
        return inventory.f_35975_.get(slot.m_20749_());
    }
    @Override public void m_8061_(EquipmentSlot slot, ItemStack stack) { // setItemSlot
        // Vanilla checks the stack and runs the equip hook (sound and game event) when setting a
        // slot; this stub only stores it.
        if (slot == EquipmentSlot.MAINHAND) inventory.f_35974_.set(inventory.f_35977_, stack);
        else if (slot == EquipmentSlot.OFFHAND) inventory.f_35976_.set(0, stack);
        else inventory.f_35975_.set(slot.m_20749_(), stack);
    }
    /**
     * Vanilla skips this under the keepInventory rule and first destroys curse-of-vanishing items;
     * here everything is always dropped.
     */
    @Override protected void m_5907_() { inventory.m_36071_(); } // dropEquipment

    /** Throws a stack from the eyes; kept in the death drops while they are being collected. */
    @Nullable public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) { return m_7197_(stack, false, includeThrowerName); } // drop
    @Nullable public ItemEntity m_7197_(ItemStack stack, boolean dropAround, boolean includeThrowerName) { // drop(around)
        if (stack.m_41619_()) return null;
        ItemEntity e = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3D, m_20189_(), stack);
        e.m_32010_(40);
        if (includeThrowerName) e.m_32052_(m_20148_());
        if (dropAround) {
            float f = f_19796_.m_188501_() * 0.5F, f1 = f_19796_.m_188501_() * ((float) Math.PI * 2F);
            e.m_20334_(-Math.sin(f1) * f, 0.2D, Math.cos(f1) * f);
        } else {
            // Vanilla throws with a small upward lift and random spread; here the velocity is
            // exactly the look vector times 0.3.
            e.m_20256_(m_20154_().m_82490_(0.3D));
        }
        if (m_9236_().f_46443_) return e;
        if (captureDrops != null) captureDrops.add(e); else m_9236_().m_7967_(e);
        return e;
    }

    // ---- combat ----
    public float m_36333_() { return (float) (1.0D / m_21133_(Attributes.ATTACK_SPEED) * 20.0D); } // getCurrentItemAttackStrengthDelay
    public float m_36403_(float partialTick) { return Math.max(0.0F, Math.min(1.0F, (attackStrengthTicker + partialTick) / m_36333_())); } // getAttackStrengthScale
    public void m_36334_() { attackStrengthTicker = 0; } // resetAttackStrengthTicker

    /** Vanilla melee: AttackEntityEvent (cancel stops), strength scale, CriticalHitEvent (x1.5 or its modifier), then the target's hurt. */
    public void m_5706_(Entity target) { // attack
        if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(this, target))) return;
        if (!target.m_6097_() || target.m_7313_(this)) return;
        // Vanilla also adds enchantment damage, knockback, sprint knockback, sweeping, fire aspect
        // and damage stats; this stub applies only base damage scaled by strength.
        float damage = (float) m_21133_(Attributes.ATTACK_DAMAGE);
        float strength = m_36403_(0.5F);
        damage *= 0.2F + strength * strength * 0.8F;
        m_36334_();
        if (damage <= 0.0F) return;
        // Vanilla's crit also needs the player not climbing, not in water, not blind and not
        // riding; those checks are absent here.
        boolean vanillaCrit = strength > 0.9F && fallDistance > 0.0F && !m_20096_() && !m_20142_() && target instanceof LivingEntity;
        CriticalHitEvent crit = new CriticalHitEvent(this, target, vanillaCrit ? 1.5F : 1.0F, vanillaCrit);
        MinecraftForge.EVENT_BUS.post(crit);
        if (crit.isCriticalHit()) damage *= crit.getDamageModifier();
        if (target.m_6469_(m_269291_().m_269075_(this), damage)) {
            m_36399_(0.1F);
        }
    }

    @Override protected boolean hurtAfterAttackEvent(DamageSource source, float amount) {
        if (m_6673_(source)) return false;
        if (abilities.sync().invulnerable && !source.hasTag("bypasses_invulnerability")) return false;
        noActionTime = 0;
        if (m_21224_()) return false;
        if (source.m_7986_()) {
            Difficulty d = m_9236_().m_46791_();
            if (d == Difficulty.PEACEFUL) amount = 0.0F;
            else if (d == Difficulty.EASY) amount = Math.min(amount / 2.0F + 1.0F, amount);
            else if (d == Difficulty.HARD) amount = amount * 3.0F / 2.0F;
        }
        return amount != 0.0F && super.hurtAfterAttackEvent(source, amount);
    }
    @Override protected void m_6475_(DamageSource source, float amount) { // actuallyHurt
        float before = m_21223_();
        super.m_6475_(source, amount);
        if (m_21223_() < before) m_36399_(source.m_19377_());
    }

    // ---- ticking ----
    @Override public void m_8119_() { // tick
        abilities.sync();
        super.m_8119_();
        cooldowns.m_41518_();
        if (!m_9236_().f_46443_) foodData.m_38710_(this);
        inventory.m_36010_();
    }
    /** Picks up item entities touching the player's box (grown by 1, 0.5, 1). */
    @Override public void m_8107_() { // aiStep
        super.m_8107_();
        if (m_21223_() > 0.0F && !m_5833_() && !m_9236_().f_46443_) {
            // Vanilla touches every entity in the box, such as experience orbs and arrows, and
            // widens the box around a ridden vehicle; here only item entities are picked up.
            for (ItemEntity item : m_9236_().m_6443_(ItemEntity.class, m_20191_().m_82377_(1.0D, 0.5D, 1.0D), e -> !e.m_213877_())) {
                item.m_6123_(this);
            }
        }
    }

    // ---- NBT ----
    @Override protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128365_("Inventory", inventory.m_36026_(new ListTag()));
        tag.m_128405_("SelectedItemSlot", inventory.f_35977_);
        // Vanilla Player does not write the game type; its server subclass does. Ender chest
        // items, score and sleep timer are not saved here.
        tag.m_128405_("playerGameType", gameModeId);
        tag.m_128350_("XpP", experienceProgress);
        tag.m_128405_("XpLevel", experienceLevel);
        tag.m_128405_("XpTotal", totalExperience);
        foodData.m_38719_(tag);
        abilities.m_35945_(tag);
    }
    @Override protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        inventory.m_36035_(tag.m_128437_("Inventory", 10));
        inventory.f_35977_ = tag.m_128451_("SelectedItemSlot");
        experienceProgress = tag.m_128457_("XpP");
        experienceLevel = tag.m_128451_("XpLevel");
        totalExperience = tag.m_128451_("XpTotal");
        foodData.m_38715_(tag);
        // Vanilla also sets the base movement speed from the loaded walking speed; this stub
        // leaves that attribute unchanged.
        abilities.m_35950_(tag);
        if (tag.m_128441_("playerGameType")) gameModeId = tag.m_128451_("playerGameType");
    }
}
