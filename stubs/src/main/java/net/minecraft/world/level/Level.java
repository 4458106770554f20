// Stand-in for net.minecraft.world.level.Level: one dimension of the world: blocks (a flat default terrain plus placed blocks), block entities, entities, time, weather, rules and biomes.
package net.minecraft.world.level;

import java.io.File;
import java.io.IOException;
import java.util.*;
import java.util.function.Predicate;
import net.minecraft.core.*;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class Level implements BlockGetter {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.DIMENSION, new ResourceLocation("overworld")); // OVERWORLD
    public static final ResourceKey<Level> f_46429_ = ResourceKey.m_135785_(Registries.DIMENSION, new ResourceLocation("the_nether")); // NETHER
    public static final ResourceKey<Level> f_46430_ = ResourceKey.m_135785_(Registries.DIMENSION, new ResourceLocation("the_end")); // END

    public final boolean f_46443_; // isClientSide
    public final RandomSource f_46441_ = RandomSource.m_216327_(); // random
    protected final ResourceKey<Level> dimension;
    protected final List<Entity> entities = new ArrayList<>();
    protected BlockStore blocks = new BlockStore();
    protected final GameRules gameRules = new GameRules();
    protected long gameTime, dayTime;
    protected boolean raining, thundering;
    protected int rainTime, thunderTime;
    private ResourceKey<Biome> defaultBiome;
    private final DamageSources damageSources = new DamageSources();
    private final StructureManager structureManager = new StructureManager();
    /** What the level was asked to show or play (the stand-in shows and plays nothing): counts by kind. */
    public int soundCount, particleCount, levelEventCount;
    /** The sounds played, by sound id (the host empties it when it has shown them). */
    public final Map<ResourceLocation, Integer> sounds = new LinkedHashMap<>();

    public Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.f_46443_ = isClientSide;
        Biomes.bootstrap();
        this.defaultBiome = dimension.equals(f_46429_) ? Biomes.NETHER_WASTES : dimension.equals(f_46430_) ? Biomes.THE_END : Biomes.PLAINS;
    }

    public ResourceKey<Level> m_46472_() { return dimension; } // dimension
    public boolean m_5776_() { return f_46443_; } // isClientSide
    public RandomSource m_213780_() { return f_46441_; } // getRandom
    public MinecraftServer m_7654_() { return null; } // getServer
    public DamageSources m_269111_() { return damageSources; } // damageSources
    public GameRules m_46469_() { return gameRules; } // getGameRules
    public Difficulty m_46791_() { return Difficulty.NORMAL; } // getDifficulty
    public DifficultyInstance m_6436_(BlockPos pos) { return new DifficultyInstance(m_46791_(), dayTime, 0L, 1.0F); }
    public StructureManager m_215010_() { return structureManager; } // structureManager
    public StructureManager structureManager() { return structureManager; }

    // ---- build limits and the flat default terrain ----
    protected boolean fixedTime() { return !dimension.equals(f_46428_); }
    @Override public int m_141937_() { return dimension.equals(f_46428_) ? -64 : 0; }
    @Override public int m_141928_() { return dimension.equals(f_46428_) ? 384 : 256; }
    public int m_5736_() { return dimension.equals(f_46429_) ? 32 : dimension.equals(f_46430_) ? 0 : 63; }
    /** The ground this level has where nothing was placed: bedrock, stone, dirt and grass up to y 63 in the overworld; netherrack in the nether; end stone in the end. */
    protected BlockState terrain(int y) {
        if (y < m_141937_() || y >= m_151558_()) return Blocks.f_50016_.m_49966_();
        if (y == m_141937_()) return Blocks.f_50752_.m_49966_();
        if (dimension.equals(f_46429_)) return y < 64 ? Blocks.NETHERRACK.m_49966_() : Blocks.f_50016_.m_49966_();
        if (dimension.equals(f_46430_)) return y < 60 ? Blocks.END_STONE.m_49966_() : Blocks.f_50016_.m_49966_();
        return y < 60 ? Blocks.f_50069_.m_49966_() : y < 63 ? Blocks.f_50493_.m_49966_() : y == 63 ? Blocks.f_50440_.m_49966_() : Blocks.f_50016_.m_49966_();
    }

    // ---- blocks ----
    @Override public BlockState m_8055_(BlockPos pos) { BlockState s = blocks.states.get(pos); return s != null ? s : terrain(pos.m_123342_()); }
    @Override public BlockEntity m_7702_(BlockPos pos) { BlockEntity be = blocks.blockEntities.get(pos); return be == null || be.m_58901_() ? null : be; }
    /** setBlock: replaces the block (old block's onRemove, new block entity for entity blocks, onPlace); with flag 1 neighbours that can no longer stand pop off. */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (pos.m_123342_() < m_141937_() || pos.m_123342_() >= m_151558_()) return false;
        BlockState old = m_8055_(pos);
        if (old == state) return false;
        BlockPos p = pos.m_7949_();
        blocks.put(p, state);
        if (!f_46443_) old.m_60753_(this, p, state, false);
        if (state.m_60734_() instanceof EntityBlock eb && m_7702_(p) == null) {
            BlockEntity be = eb.m_142194_(p, state);
            if (be != null) m_151523_(be);
        }
        if (!f_46443_) state.m_60696_(this, p, old, false);
        if ((flags & 1) != 0 && !f_46443_) {
            for (Direction d : Direction.values()) {
                BlockPos n = p.m_121945_(d);
                BlockState ns = m_8055_(n);
                if (!ns.m_60795_() && !ns.m_60710_(this, n)) m_46961_(n, true);
            }
        }
        return true;
    }
    public boolean m_7471_(BlockPos pos, boolean isMoving) { // removeBlock
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3); }
    /** destroyBlock: the break effect (level event 2001), the drops if asked, then air. */
    public boolean m_46961_(BlockPos pos, boolean drop) { return m_46953_(pos, drop, null); } // destroyBlock
    public boolean m_46953_(BlockPos pos, boolean drop, Entity breaker) {
        BlockState s = m_8055_(pos);
        if (s.m_60795_()) return false;
        if (!f_46443_) m_46796_(2001, pos, Block.m_49956_(s));
        if (drop) Block.m_49881_(s, this, pos, m_7702_(pos), breaker, ItemStack.f_41583_);
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }
    public void m_151523_(BlockEntity be) { be.m_142339_(this); be.m_6339_(); blocks.blockEntities.put(be.m_58899_(), be); be.onLoad(); } // setBlockEntity
    public void m_46747_(BlockPos pos) { BlockEntity be = blocks.blockEntities.remove(pos); if (be != null) be.m_7651_(); } // removeBlockEntity
    /** Writes the placed blocks (one state per block) and their block entities' data to the file. */
    protected void saveBlocks(File file) throws IOException {
        ListTag list = new ListTag();
        blocks.states.forEach((pos, state) -> {
            CompoundTag t = new CompoundTag();
            t.m_128405_("x", pos.m_123341_()); t.m_128405_("y", pos.m_123342_()); t.m_128405_("z", pos.m_123343_());
            t.m_128359_("id", ForgeRegistries.BLOCKS.getKey(state.m_60734_()).toString());
            BlockEntity be = m_7702_(pos);
            if (be != null) t.m_128365_("data", be.m_187482_());
            list.add(t);
        });
        CompoundTag root = new CompoundTag();
        root.m_128365_("blocks", list);
        NbtIo.writeCompressed(root, file);
    }
    /** Reads what saveBlocks wrote: the blocks come back as they were, their block entities load their data. */
    protected void loadBlocks(File file) throws IOException {
        if (!file.exists()) return;
        ListTag list = NbtIo.readCompressed(file).m_128437_("blocks", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag t = list.m_128728_(i);
            BlockPos pos = new BlockPos(t.m_128451_("x"), t.m_128451_("y"), t.m_128451_("z"));
            Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(t.m_128461_("id")));
            if (block == null) continue;
            BlockState state = block.m_49966_();
            blocks.put(pos, state);
            if (block instanceof EntityBlock eb) {
                BlockEntity be = eb.m_142194_(pos, state);
                if (be != null) { be.load(t.m_128469_("data")); m_151523_(be); }
            }
        }
    }
    /** The client level of the one JVM reads the server level's blocks and block entities (as if synced). */
    public void shareBlocksWith(Level serverLevel) { this.blocks = serverLevel.blocks; }

    public int m_6924_(Heightmap.Types type, int x, int z) {
        for (int y = Math.min(m_151558_() - 1, Math.max(64, blocks.maxY + 1)); y >= m_141937_(); y--)
            if (type.m_64299_().test(m_8055_(new BlockPos(x, y, z)))) return y + 1;
        return m_141937_();
    }
    public boolean m_45527_(BlockPos pos) { return !dimension.equals(f_46429_) && pos.m_123342_() >= m_6924_(Heightmap.Types.WORLD_SURFACE, pos.m_123341_(), pos.m_123343_()); }

    // ---- biomes ----
    public Holder<Biome> getBiome(BlockPos pos) { return m_204166_(pos); }
    public Holder<Biome> m_204166_(BlockPos pos) { return new Holder.Reference<>(defaultBiome, Biomes.get(defaultBiome)); } // getBiome: one biome per level

    // ---- entities ----
    /** addFreshEntity: fires EntityJoinLevelEvent; a cancelled join keeps the entity out. */
    public boolean m_7967_(Entity e) {
        if (e == null || e.m_213877_() || entities.contains(e)) return false;
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(e, this))) return false;
        entities.add(e);
        return true;
    }
    public void removeEntity(Entity e) { entities.remove(e); }
    public List<Entity> getAllEntities() { return new ArrayList<>(entities); }
    public Entity m_6815_(int id) { for (Entity e : entities) if (e.m_19879_() == id) return e; return null; } // getEntity
    public <T extends Entity> List<T> m_45976_(Class<T> cls, AABB box) { return m_6443_(cls, box, e -> true); } // getEntitiesOfClass
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> cls, AABB box, Predicate<? super T> filter) { return m_6443_(cls, box, filter); }
    public <T extends Entity> List<T> m_6443_(Class<T> cls, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : new ArrayList<>(entities))
            if (cls.isInstance(e) && !e.m_213877_() && e.m_20191_().m_82381_(box) && filter.test(cls.cast(e))) out.add(cls.cast(e));
        return out;
    }
    public List<? extends Player> players() { return m_6907_(); }
    public List<? extends Player> m_6907_() { List<Player> out = new ArrayList<>(); for (Entity e : entities) if (e instanceof Player p) out.add(p); return out; }
    public Player getPlayerByUUID(UUID id) { for (Player p : m_6907_()) if (p.m_20148_().equals(id)) return p; return null; }

    // ---- time and weather ----
    public long m_46467_() { return gameTime; } // getGameTime
    public void setDayTime(long t) { dayTime = t; }
    /** isDay: the sky darkness (vanilla's formula from the sun's angle, rain and thunder) is below 4; never in the nether or end. */
    public boolean m_46461_() {
        double d = (dayTime / 24000.0 - 0.25) % 1.0; if (d < 0) d += 1;
        double timeOfDay = (d * 2.0 + 0.5 - Math.cos(d * Math.PI) / 2.0) / 3.0;
        double sun = 0.5 + 2.0 * Math.max(-0.25, Math.min(0.25, Math.cos(timeOfDay * Math.PI * 2)));
        int skyDarken = (int) ((1.0 - sun * (raining ? 11 / 16.0 : 1) * (isThundering() ? 11 / 16.0 : 1)) * 11.0);
        return !fixedTime() && skyDarken < 4;
    }
    public boolean isThundering() { return raining && thundering; }
    public boolean isRaining() { return raining; }
    /** setWeatherParameters: clear for clearTime, else rain (and thunder) for weatherTime ticks. */
    public void m_8606_(int clearTime, int weatherTime, boolean rain, boolean thunder) {
        raining = rain; thundering = thunder;
        rainTime = rain ? weatherTime : 0; thunderTime = thunder ? weatherTime : 0;
    }

    // ---- sounds, particles, level events (counted only) ----
    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { played(sound); } // playSound
    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { m_5594_(except, pos, sound, source, volume, pitch); }
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean delay) { played(sound); } // playLocalSound
    private void played(SoundEvent sound) { soundCount++; sounds.merge(sound.m_11660_(), 1, Integer::sum); }
    public void m_7106_(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) { particleCount++; } // addParticle
    public void m_46796_(int type, BlockPos pos, int data) { levelEventCount++; } // levelEvent

    // ---- ticking ----
    /** One level tick: time, weather, every non-player entity, then the block entities with tickers. */
    public void tick() {
        gameTime++;
        if (gameRules.m_46207_(GameRules.RULE_DAYLIGHT)) dayTime++;
        if (rainTime > 0 && --rainTime == 0) raining = false;
        if (thunderTime > 0 && --thunderTime == 0) thundering = false;
        for (Entity e : new ArrayList<>(entities)) if (!e.m_213877_() && !(e instanceof Player)) e.m_8119_();
        entities.removeIf(Entity::m_213877_);
        tickBlockEntities();
    }
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void tickBlockEntities() {
        for (BlockEntity be : new ArrayList<>(blocks.blockEntities.values())) {
            if (be.m_58901_()) continue;
            BlockState s = m_8055_(be.m_58899_());
            if (s.m_60734_() instanceof EntityBlock eb) {
                BlockEntityTicker t = eb.m_142354_(this, s, be.m_58903_());
                if (t != null) t.m_155252_(this, be.m_58899_(), s, be);
            }
        }
    }

    @Override public String toString() { return getClass().getSimpleName() + "[" + dimension.m_135782_() + "]"; }

    /** The placed blocks and block entities of a level (shared with the client level). */
    protected static final class BlockStore {
        final Map<BlockPos, BlockState> states = new HashMap<>();
        final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
        int maxY = Integer.MIN_VALUE;

        void put(BlockPos p, BlockState s) { states.put(p, s); maxY = Math.max(maxY, p.m_123342_()); }
    }
}
