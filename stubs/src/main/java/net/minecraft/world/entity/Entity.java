// Stand-in for net.minecraft.world.entity.Entity: position, rotation, box, level, ids, flags, synched data, NBT and the capabilities Forge attaches.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.CapabilityProvider;

public abstract class Entity extends CapabilityProvider<Entity> {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    /**
     * One factory shared by all entities; Minecraft's damageSources() asks the entity's level
     * instead.
     */
    private static final DamageSources DAMAGE_SOURCES = new DamageSources();

    private final EntityType<?> type;
    private int id = ENTITY_COUNTER.incrementAndGet();
    private Level level;
    protected UUID uuid;
    protected final RandomSource f_19796_ = RandomSource.m_216327_(); // random
    protected final SynchedEntityData f_19804_; // entityData
    private Vec3 position = Vec3.ZERO;
    private BlockPos blockPosition = BlockPos.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private AABB bb;
    private float yRot, xRot;
    public double xo, yo, zo;
    protected float bbWidth, bbHeight, eyeHeight;
    /**
     * Starts true and only load changes it; Minecraft starts it false and movement updates it.
     */
    private boolean onGround = true;
    public float fallDistance;
    public int tickCount;
    public int f_19797_; // tickCount
    public boolean hurtMarked;
    public int invulnerableTime;
    private int remainingFireTicks;
    private boolean invulnerable, noGravity, silent, glowing, invisible, shiftKeyDown, sprinting, customNameVisible;
    @Nullable private Component customName;
    private final Set<String> tags = new HashSet<>();
    @Nullable private RemovalReason removalReason;
    @Nullable private CompoundTag persistentData;
    /** While non-null, dropped items are collected here instead of being added (death drops). */
    @Nullable protected List<ItemEntity> captureDrops;

    public Entity(EntityType<?> type, Level level) {
        super(Entity.class);
        this.type = type;
        this.level = level;
        this.uuid = UUID.randomUUID();
        this.bbWidth = type.m_20678_();
        this.bbHeight = type.m_20679_();
        this.eyeHeight = bbHeight * 0.85F;
        this.f_19804_ = new SynchedEntityData(this);
        this.m_8097_();
        this.m_6034_(0.0D, 0.0D, 0.0D);
        this.gatherCapabilities();
    }

    // ---- synched data and NBT hooks the subclasses fill ----
    protected void m_8097_() {} // defineSynchedData
    protected void m_7378_(CompoundTag tag) {} // readAdditionalSaveData
    protected void m_7380_(CompoundTag tag) {} // addAdditionalSaveData
    public void m_7350_(EntityDataAccessor<?> key) {} // onSyncedDataUpdated
    public void m_269505_(List<SynchedEntityData.DataValue<?>> values) {} // onSyncedDataUpdated(list)
    public SynchedEntityData m_20088_() { return f_19804_; } // getEntityData

    // ---- identity ----
    public EntityType<?> m_6095_() { return type; } // getType
    public int m_19879_() { return id; } // getId
    public void m_20234_(int id) { this.id = id; } // setId
    public UUID m_20148_() { return uuid; } // getUUID
    public UUID getUUID() { return uuid; }
    public void m_20084_(UUID uuid) { this.uuid = uuid; } // setUUID
    public RandomSource m_217043_() { return f_19796_; } // getRandom
    public RandomSource getRandom() { return f_19796_; }

    // ---- level ----
    public Level m_9236_() { return level; } // level
    public Level level() { return level; }
    public void m_284127_(Level level) { this.level = level; } // setLevel
    @Nullable public MinecraftServer m_20194_() { return level.m_7654_(); } // getServer
    public DamageSources m_269291_() { return DAMAGE_SOURCES; } // damageSources

    // ---- position ----
    public double m_20185_() { return position.x; } // getX
    public double m_20186_() { return position.y; } // getY
    public double m_20189_() { return position.z; } // getZ
    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    public Vec3 m_20182_() { return position; } // position
    public Vec3 position() { return position; }
    public BlockPos m_20183_() { return blockPosition; } // blockPosition
    public BlockPos blockPosition() { return blockPosition; }
    public double m_20188_() { return position.y + eyeHeight; } // getEyeY
    public double m_20227_(double scale) { return position.y + bbHeight * scale; } // getY(scale)
    public Vec3 m_146892_() { return new Vec3(position.x, m_20188_(), position.z); } // getEyePosition
    public Vec3 m_20299_(float partialTick) { // getEyePosition(partialTick)
        double x = xo + (position.x - xo) * partialTick, y = yo + (position.y - yo) * partialTick + eyeHeight, z = zo + (position.z - zo) * partialTick;
        return new Vec3(x, y, z);
    }

    /** Sets the position without moving the old position (vanilla setPosRaw + box). */
    public final void m_20343_(double x, double y, double z) { // setPosRaw
        if (position.x != x || position.y != y || position.z != z) {
            position = new Vec3(x, y, z);
            blockPosition = BlockPos.m_274561_(x, y, z);
        }
    }
    public void m_6034_(double x, double y, double z) { m_20343_(x, y, z); bb = makeBoundingBox(); } // setPos
    public void m_7678_(double x, double y, double z, float yRot, float xRot) { // moveTo
        m_20343_(x, y, z);
        m_146922_(yRot); m_146926_(xRot);
        xo = x; yo = y; zo = z;
        bb = makeBoundingBox();
    }
    public void m_6027_(double x, double y, double z) { m_7678_(x, y, z, yRot, xRot); } // moveTo
    public void m_6021_(double x, double y, double z) { m_7678_(x, y, z, yRot, xRot); } // teleportTo
    public void teleportTo(double x, double y, double z) { m_6021_(x, y, z); }

    protected AABB makeBoundingBox() {
        double w = bbWidth / 2.0D;
        return new AABB(position.x - w, position.y, position.z - w, position.x + w, position.y + bbHeight, position.z + w);
    }
    public AABB m_20191_() { return bb; } // getBoundingBox
    public AABB getBoundingBox() { return bb; }
    public float m_20205_() { return bbWidth; } // getBbWidth
    public float m_20206_() { return bbHeight; } // getBbHeight
    public float getBbWidth() { return bbWidth; }
    public float getBbHeight() { return bbHeight; }

    public float m_20270_(Entity e) { return (float) Math.sqrt(m_20280_(e)); } // distanceTo
    public double m_20280_(Entity e) { return position.m_82557_(e.position); } // distanceToSqr
    public double distanceToSqr(Entity e) { return m_20280_(e); }
    public double m_20275_(double x, double y, double z) { return position.m_82531_(x, y, z); } // distanceToSqr(xyz)

    public Vec3 m_20184_() { return deltaMovement; } // getDeltaMovement
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void m_20256_(Vec3 v) { deltaMovement = v; } // setDeltaMovement
    public void setDeltaMovement(Vec3 v) { deltaMovement = v; }
    public void m_20334_(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); } // setDeltaMovement(xyz)
    public boolean m_20096_() { return onGround; } // onGround

    // ---- rotation and look ----
    public float m_146908_() { return yRot; } // getYRot
    public void m_146922_(float r) { if (Float.isFinite(r)) yRot = r; } // setYRot
    public float m_146909_() { return xRot; } // getXRot
    public void m_146926_(float r) { if (Float.isFinite(r)) xRot = Math.max(-90.0F, Math.min(90.0F, r)); } // setXRot
    public void m_5616_(float r) {} // setYHeadRot
    protected final Vec3 m_20171_(float xRot, float yRot) { // calculateViewVector
        float f = xRot * ((float) Math.PI / 180F), f1 = -yRot * ((float) Math.PI / 180F);
        float f2 = (float) Math.cos(f1), f3 = (float) Math.sin(f1), f4 = (float) Math.cos(f), f5 = (float) Math.sin(f);
        return new Vec3(f3 * f4, -f5, f2 * f4);
    }
    public Vec3 m_20154_() { return m_20171_(xRot, yRot); } // getLookAngle
    /**
     * partialTick is ignored; Minecraft interpolates between the previous and current rotation.
     */
    public Vec3 m_20252_(float partialTick) { return m_20171_(xRot, yRot); } // getViewVector
    /** Turns to face a point (yaw and pitch as vanilla lookAt). */
    public void lookAt(Vec3 target) {
        Vec3 eye = m_146892_();
        double dx = target.x - eye.x, dy = target.y - eye.y, dz = target.z - eye.z, h = Math.sqrt(dx * dx + dz * dz);
        m_146926_((float) -(Math.atan2(dy, h) * (180F / Math.PI)));
        // The yaw is not wrapped: dx = -1, dz = -1 gives -225 here, where Minecraft's lookAt wraps
        // it to 135.
        m_146922_((float) (Math.atan2(dz, dx) * (180F / Math.PI)) - 90.0F);
        m_5616_(yRot);
    }

    // ---- flags ----
    public void setShiftKeyDown(boolean b) { shiftKeyDown = b; }
    public boolean m_20163_() { return shiftKeyDown; } // isDiscrete
    public boolean m_20142_() { return sprinting; } // isSprinting
    public boolean isSprinting() { return sprinting; }
    public void m_6858_(boolean b) { sprinting = b; } // setSprinting
    public void setSprinting(boolean b) { m_6858_(b); }
    public boolean m_20145_() { return invisible; } // isInvisible
    public boolean isInvisible() { return invisible; }
    /**
     * Ignored here; Minecraft stores the pose in synched data.
     */
    public void m_20124_(Pose p) {} // setPose
    public void setPose(Pose p) {}
    public boolean m_5833_() { return false; } // isSpectator
    public boolean isSpectator() { return m_5833_(); }
    public boolean m_6087_() { return false; } // isPickable
    public boolean m_6097_() { return true; } // isAttackable
    public boolean m_7313_(Entity attacker) { return false; } // skipAttackInteraction
    public boolean m_5825_() { return type.m_20672_(); } // fireImmune
    public boolean m_6060_() { return remainingFireTicks > 0 && !m_5825_(); } // isOnFire
    /**
     * No fire-protection reduction here, unlike Minecraft, which shortens burning for living
     * entities wearing it.
     */
    public void m_20254_(int seconds) { remainingFireTicks = Math.max(remainingFireTicks, seconds * 20); } // setSecondsOnFire
    public void m_20095_() { remainingFireTicks = 0; } // clearFire
    /**
     * This and isInWater are always false here; Minecraft tracks fluid contact each tick.
     */
    public boolean m_20077_() { return false; } // isInLava
    public boolean m_20069_() { return false; } // isInWater

    // ---- tags ----
    /** Forge: free-form data saved with the entity under "ForgeData". */
    public CompoundTag getPersistentData() { if (persistentData == null) persistentData = new CompoundTag(); return persistentData; }

    // ---- names and messages ----
    public Component m_7755_() { Component c = customName; return c != null ? c : m_6095_().m_20676_(); } // getName
    /**
     * Returns the bare name; Minecraft adds team formatting, a hover event and an insertion.
     */
    public Component m_5446_() { return m_7755_(); } // getDisplayName
    public Component getDisplayName() { return m_5446_(); }
    @Nullable public Component m_7770_() { return customName; } // getCustomName
    public void m_6593_(@Nullable Component name) { customName = name; } // setCustomName
    public boolean m_20151_() { return customNameVisible; } // isCustomNameVisible
    public void m_20340_(boolean b) { customNameVisible = b; } // setCustomNameVisible
    public void m_213846_(Component message) {} // sendSystemMessage
    public int m_8088_() { return 0; } // getPermissionLevel

    // ---- ticking ----
    public void m_8119_() { m_6075_(); } // tick
    public void m_6075_() { // baseTick
        xo = position.x; yo = position.y; zo = position.z;
        tickCount = ++f_19797_;
        // Fire is counted down on both sides here; Minecraft clears it on the client and burns
        // only on the server.
        if (remainingFireTicks > 0) {
            if (m_5825_()) {
                remainingFireTicks = Math.max(0, remainingFireTicks - 4);
            } else {
                if (remainingFireTicks % 20 == 0 && !level.f_46443_) m_6469_(m_269291_().m_269549_(), 1.0F);
                --remainingFireTicks;
            }
        }
        // Below y -128 this deals 4 out-of-world damage each tick; Minecraft uses 64 below the
        // level's minimum build height (-128 in the overworld), discards plain entities and hurts
        // only living ones.
        if (position.y < -128.0D && !level.f_46443_) m_6469_(m_269291_().m_269341_(), 4.0F);
    }

    // ---- damage ----
    public boolean m_6673_(DamageSource source) { // isInvulnerableTo
        return isRemoved() || invulnerable && !source.hasTag("bypasses_invulnerability") && !source.m_19378_()
                || source.hasTag("is_fire") && m_5825_();
    }
    public boolean m_6469_(DamageSource source, float amount) { // hurt
        if (m_6673_(source)) return false;
        markHurt();
        return false;
    }
    protected void markHurt() { hurtMarked = true; }
    public void m_6074_() { m_142687_(RemovalReason.KILLED); } // kill

    // ---- removal ----
    public void m_142687_(RemovalReason reason) { // remove
        if (removalReason == null) removalReason = reason;
        if (reason.m_146965_() || reason == RemovalReason.CHANGED_DIMENSION) invalidateCaps();
    }
    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); } // discard
    public boolean m_213877_() { return removalReason != null; } // isRemoved
    public boolean isRemoved() { return removalReason != null; }
    /** Forget the removal (the entity goes back into a level, e.g. after a dimension change). */
    public boolean m_6084_() { return !isRemoved(); } // isAlive

    // ---- NBT ----
    public CompoundTag m_20240_(CompoundTag tag) { // saveWithoutId
        tag.m_128365_("Pos", doubles(position.x, position.y, position.z));
        tag.m_128365_("Motion", doubles(deltaMovement.x, deltaMovement.y, deltaMovement.z));
        ListTag rot = new ListTag();
        rot.add(FloatTag.m_128566_(yRot)); rot.add(FloatTag.m_128566_(xRot));
        tag.m_128365_("Rotation", rot);
        tag.m_128350_("FallDistance", fallDistance);
        tag.m_128376_("Fire", (short) remainingFireTicks);
        tag.m_128379_("OnGround", onGround);
        tag.m_128379_("Invulnerable", invulnerable);
        tag.m_128362_("UUID", uuid);
        // Saved as plain text and read back in load as a literal, so styling and translations are
        // lost; Minecraft stores component JSON.
        if (customName != null) tag.m_128359_("CustomName", customName.getString());
        if (customNameVisible) tag.m_128379_("CustomNameVisible", true);
        if (silent) tag.m_128379_("Silent", true);
        if (noGravity) tag.m_128379_("NoGravity", true);
        if (glowing) tag.m_128379_("Glowing", true);
        if (!tags.isEmpty()) {
            ListTag list = new ListTag();
            for (String s : tags) list.add(StringTag.m_129297_(s));
            tag.m_128365_("Tags", list);
        }
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData.m_6426_());
        CompoundTag caps = serializeCaps();
        if (caps != null) tag.m_128365_("ForgeCaps", caps);
        m_7380_(tag);
        return tag;
    }
    public void m_20258_(CompoundTag tag) { // load
        ListTag pos = tag.m_128437_("Pos", 6), motion = tag.m_128437_("Motion", 6), rot = tag.m_128437_("Rotation", 5);
        // Motion and position are taken as stored; Minecraft zeroes a motion component larger than
        // 10 in size (12.5 becomes 0), clamps the position to world limits and rejects non-finite
        // values.
        if (motion.size() == 3) m_20334_(motion.m_128772_(0), motion.m_128772_(1), motion.m_128772_(2));
        if (pos.size() == 3) m_20343_(pos.m_128772_(0), pos.m_128772_(1), pos.m_128772_(2));
        xo = position.x; yo = position.y; zo = position.z;
        if (rot.size() == 2) { m_146922_(rot.m_128775_(0)); m_146926_(rot.m_128775_(1)); }
        fallDistance = tag.m_128457_("FallDistance");
        remainingFireTicks = tag.m_128448_("Fire");
        onGround = tag.m_128471_("OnGround");
        invulnerable = tag.m_128471_("Invulnerable");
        if (tag.m_128403_("UUID")) m_20084_(tag.m_128342_("UUID"));
        customName = tag.m_128425_("CustomName", 8) ? Component.m_237113_(tag.m_128461_("CustomName")) : null;
        customNameVisible = tag.m_128471_("CustomNameVisible");
        silent = tag.m_128471_("Silent");
        noGravity = tag.m_128471_("NoGravity");
        glowing = tag.m_128471_("Glowing");
        tags.clear();
        ListTag t = tag.m_128437_("Tags", 8);
        for (int i = 0; i < Math.min(t.size(), 1024); i++) tags.add(t.m_128778_(i));
        if (tag.m_128425_("ForgeData", 10)) persistentData = tag.m_128469_("ForgeData");
        if (tag.m_128425_("ForgeCaps", 10)) deserializeCaps(tag.m_128469_("ForgeCaps"));
        bb = makeBoundingBox();
        m_7378_(tag);
    }
    private static ListTag doubles(double... values) {
        ListTag list = new ListTag();
        for (double d : values) list.add(DoubleTag.m_128500_(d));
        return list;
    }

    @Override public String toString() {
        String lvl = level == null ? "~NULL~" : level.toString();
        return String.format(java.util.Locale.ROOT, "%s['%s'/%d, l='%s', x=%.2f, y=%.2f, z=%.2f]", getClass().getSimpleName(),
                m_7755_().getString(), id, lvl, position.x, position.y, position.z);
    }

    /**
     * Only three of Minecraft's removal reasons exist here; the unload reasons and shouldSave are
     * absent.
     */
    public enum RemovalReason {
        KILLED(true), DISCARDED(true), CHANGED_DIMENSION(false);
        private final boolean destroy;
        RemovalReason(boolean destroy) { this.destroy = destroy; }
        public boolean m_146965_() { return destroy; } // shouldDestroy
    }
}
