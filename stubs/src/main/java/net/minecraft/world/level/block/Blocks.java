// Stand-in for net.minecraft.world.level.block.Blocks: the vanilla blocks the mod and the flat stand-in world use, registered under minecraft ids.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraftforge.registries.ForgeRegistries;

public final class Blocks {
    public static final Block f_50016_ = reg("air", new Block(Properties.of().m_60910_().m_60996_().m_280170_()));
    public static final Block AIR = f_50016_;
    public static final Block f_50069_ = reg("stone", new Block(Properties.of().m_60999_().m_60913_(1.5F, 6.0F)));
    public static final Block STONE = f_50069_;
    public static final Block f_50440_ = reg("grass_block", new Block(Properties.of().m_60978_(0.6F).m_60918_(SoundType.GRASS)));
    public static final Block GRASS_BLOCK = f_50440_;
    public static final Block f_50493_ = reg("dirt", new Block(Properties.of().m_60978_(0.5F).m_60918_(SoundType.GRAVEL)));
    public static final Block DIRT = f_50493_;
    public static final Block COBBLESTONE = reg("cobblestone", new Block(Properties.of().m_60999_().m_60913_(2.0F, 6.0F)));
    public static final Block OAK_PLANKS = reg("oak_planks", new Block(Properties.of().m_60913_(2.0F, 3.0F).m_60918_(SoundType.WOOD)));
    public static final Block OAK_LOG = reg("oak_log", new Block(Properties.of().m_60978_(2.0F).m_60918_(SoundType.WOOD)));
    public static final Block SAND = reg("sand", new Block(Properties.of().m_60978_(0.5F)));
    public static final Block f_50752_ = reg("bedrock", new Block(Properties.of().m_60913_(-1.0F, 3600000.0F)));
    public static final Block BEDROCK = f_50752_;
    public static final Block FARMLAND = reg("farmland", new Block(Properties.of().m_60978_(0.6F).m_60918_(SoundType.GRAVEL)));
    public static final Block NETHERRACK = reg("netherrack", new Block(Properties.of().m_60999_().m_60978_(0.4F)));
    public static final Block END_STONE = reg("end_stone", new Block(Properties.of().m_60999_().m_60913_(3.0F, 9.0F)));
    public static final Block IRON_ORE = reg("iron_ore", new Block(ore()));
    public static final Block COAL_ORE = reg("coal_ore", new Block(ore()));
    public static final Block f_49995_ = reg("gold_ore", new Block(ore()));
    public static final Block f_152467_ = reg("deepslate_gold_ore", new Block(ore()));
    public static final Block f_49998_ = reg("nether_gold_ore", new Block(ore()));
    public static final Block f_50089_ = reg("diamond_ore", new Block(ore()));
    public static final Block DIAMOND_ORE = f_50089_;
    public static final Block f_152474_ = reg("deepslate_diamond_ore", new Block(ore()));
    public static final Block f_50264_ = reg("emerald_ore", new Block(ore()));
    public static final Block f_152479_ = reg("deepslate_emerald_ore", new Block(ore()));
    public static final Block f_50722_ = reg("ancient_debris", new Block(Properties.of().m_60999_().m_60913_(30.0F, 1200.0F)));
    public static final Block GRASS = reg("grass", new BushBlock(plant().m_280170_()));
    public static final Block f_50111_ = reg("dandelion", new BushBlock(plant()));
    public static final Block f_50112_ = reg("poppy", new BushBlock(plant()));
    public static final Block f_50113_ = reg("blue_orchid", new BushBlock(plant()));
    public static final Block f_50114_ = reg("allium", new BushBlock(plant()));
    public static final Block f_50115_ = reg("azure_bluet", new BushBlock(plant()));
    public static final Block OAK_SAPLING = reg("oak_sapling", new BushBlock(plant()));
    public static final Block f_50125_ = reg("snow", new Block(Properties.of().m_280170_().m_60978_(0.1F).m_60918_(SoundType.SNOW).m_60955_()));
    public static final Block SNOW = f_50125_;
    public static final Block ICE = reg("ice", new Block(Properties.of().m_60978_(0.5F).m_60918_(SoundType.GLASS).m_60955_()));
    public static final Block f_50127_ = reg("snow_block", new Block(Properties.of().m_60999_().m_60978_(0.2F).m_60918_(SoundType.SNOW)));
    public static final Block SNOW_BLOCK = f_50127_;
    public static final Block f_50256_ = reg("cauldron", new Block(Properties.of().m_60999_().m_60978_(2.0F).m_60955_()));
    public static final Block CAULDRON = f_50256_;

    private Blocks() {}

    /** Forces the vanilla blocks to exist and be registered. */
    public static void bootstrap() {}

    private static Properties ore() { return Properties.of().m_60999_().m_60913_(3.0F, 3.0F); }
    private static Properties plant() { return Properties.of().m_60910_().m_60966_().m_60918_(SoundType.GRASS); }
    private static Block reg(String id, Block b) { ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", id), b); return b; }
}
