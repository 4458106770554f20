// Stand-in for net.minecraft.world.entity.Mob: AI goal and target selectors, target, spawn hooks, melee attack, equipment and persistence.
package net.minecraft.world.entity;

import java.util.Arrays;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/**
 * Holds a mob's goal and target selectors, target, equipment and NoAI and persistence flags, and
 * saves the last two to NBT.
 */
public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_; // goalSelector
    public final GoalSelector f_21346_; // targetSelector
    @Nullable private LivingEntity target;
    private final ItemStack[] handItems = {ItemStack.f_41583_, ItemStack.f_41583_};
    private final ItemStack[] armorItems = {ItemStack.f_41583_, ItemStack.f_41583_, ItemStack.f_41583_, ItemStack.f_41583_};
    private boolean persistenceRequired;
    private boolean noAi;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.f_21345_ = new GoalSelector();
        this.f_21346_ = new GoalSelector();
        if (level != null && !level.f_46443_) this.m_8099_();
    }

    /** Vanilla mob defaults: the living ones plus follow range 16 and attack knockback. */
    public static AttributeSupplier.Builder m_21552_() { // createMobAttributes
        return LivingEntity.m_21183_().m_22268_(Attributes.FOLLOW_RANGE, 16.0D).m_22266_(Attributes.ATTACK_KNOCKBACK);
    }

    protected void m_8099_() {} // registerGoals

    @Nullable public LivingEntity m_5448_() { return target; } // getTarget
    public void m_6710_(@Nullable LivingEntity target) { this.target = target; } // setTarget
    public boolean m_6779_(LivingEntity target) { // canAttack
        return target.m_6084_() && !(target instanceof net.minecraft.world.entity.player.Player p && (p.m_5833_() || p.m_7500_()));
    }

    /** finalizeSpawn: called once when the mob is spawned into the world. */
    @Nullable public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason,
                                            @Nullable SpawnGroupData data, @Nullable CompoundTag tag) {
        // Returns the data untouched; vanilla also adds a random follow-range spawn bonus and may
        // make the mob left-handed.
        return data;
    }
    public int m_5792_() { return 4; } // getMaxSpawnClusterSize

    /** Melee hit: the ATTACK_DAMAGE value through the target's hurt with a mob-attack source. */
    public boolean m_7327_(Entity target) { // doHurtTarget
        float damage = (float) m_21133_(Attributes.ATTACK_DAMAGE);
        // Vanilla also adds enchantment damage, knockback, fire aspect and shield disabling; this
        // stub deals only the attribute damage.
        boolean hit = target.m_6469_(m_269291_().m_269333_(this), damage);
        return hit;
    }


    @Override public ItemStack m_6844_(EquipmentSlot slot) { // getItemBySlot
        return slot.m_20743_() == EquipmentSlot.Type.HAND ? handItems[slot.m_20749_()] : armorItems[slot.m_20749_()];
    }
    @Override public void m_8061_(EquipmentSlot slot, ItemStack stack) { // setItemSlot
        if (slot.m_20743_() == EquipmentSlot.Type.HAND) handItems[slot.m_20749_()] = stack; else armorItems[slot.m_20749_()] = stack;
    }

    @Override protected void m_6140_() { // serverAiStep
        ++noActionTime;
        if (noAi) return;
        f_21346_.m_25373_();
        f_21345_.m_25373_();
    }

    @Override protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("PersistenceRequired", persistenceRequired);
        if (noAi) tag.m_128379_("NoAI", true);
        tag.m_128365_("HandItems", stacks(handItems));
        tag.m_128365_("ArmorItems", stacks(armorItems));
    }
    @Override protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        persistenceRequired = tag.m_128471_("PersistenceRequired");
        noAi = tag.m_128471_("NoAI");
        // A missing list empties the slots here; vanilla leaves them unchanged.
        readStacks(tag.m_128437_("HandItems", 10), handItems);
        readStacks(tag.m_128437_("ArmorItems", 10), armorItems);
    }
    private static ListTag stacks(ItemStack[] items) {
        ListTag list = new ListTag();
        for (ItemStack s : items) list.add(s.m_41739_(new CompoundTag()));
        return list;
    }
    private static void readStacks(ListTag list, ItemStack[] into) {
        Arrays.fill(into, ItemStack.f_41583_);
        for (int i = 0; i < Math.min(list.size(), into.length); i++) into[i] = ItemStack.m_41712_(list.m_128728_(i));
    }
}
