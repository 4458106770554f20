// Stand-in for net.minecraft.world.level.block.Blocks: the vanilla blocks the mod and the flat stand-in world use, registered under minecraft ids.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Each field registers its block under a minecraft id as the class loads.
 */
public final class Blocks {
    public static final Block f_50016_ = reg("air", new Block(Properties.of().m_60910_().m_60996_().m_280170_())); // AIR
    public static final Block f_50069_ = reg("stone", new Block(Properties.of().m_60999_().m_60913_(1.5F, 6.0F))); // STONE
    public static final Block f_50440_ = reg("grass_block", new Block(Properties.of().m_60978_(0.6F))); // GRASS_BLOCK
    public static final Block f_50493_ = reg("dirt", new Block(Properties.of().m_60978_(0.5F))); // DIRT
    public static final Block f_50752_ = reg("bedrock", new Block(Properties.of().m_60913_(-1.0F, 3600000.0F))); // BEDROCK
    public static final Block FARMLAND = reg("farmland", new Block(Properties.of().m_60978_(0.6F)));
    public static final Block NETHERRACK = reg("netherrack", new Block(Properties.of().m_60999_().m_60978_(0.4F)));
    public static final Block END_STONE = reg("end_stone", new Block(Properties.of().m_60999_().m_60913_(3.0F, 9.0F)));
    // ores (the ids name them)
    public static final Block f_49995_ = ore("gold_ore"), f_152467_ = ore("deepslate_gold_ore"), f_49998_ = ore("nether_gold_ore"), f_50089_ = ore("diamond_ore");
    public static final Block f_152474_ = ore("deepslate_diamond_ore"), f_50264_ = ore("emerald_ore"), f_152479_ = ore("deepslate_emerald_ore"), f_50722_ = ore("ancient_debris");
    // plants: no collision, broken at once
    public static final Block f_50111_ = plant("dandelion"), f_50112_ = plant("poppy"), f_50113_ = plant("blue_orchid"), f_50114_ = plant("allium"), f_50115_ = plant("azure_bluet");
    public static final Block OAK_SAPLING = plant("oak_sapling");
    public static final Block f_50125_ = reg("snow", new Block(Properties.of().m_280170_().m_60978_(0.1F).m_60955_())); // SNOW (layer)
    public static final Block f_50127_ = reg("snow_block", new Block(Properties.of().m_60999_().m_60978_(0.2F))); // SNOW_BLOCK
    public static final Block f_50256_ = reg("cauldron", new Block(Properties.of().m_60999_().m_60978_(2.0F).m_60955_())); // CAULDRON

    private Blocks() {}

    /**
     * Every ore gets hardness and resistance 3, unlike vanilla, where deepslate ores have hardness
     * 4.5 and ancient debris has hardness 30 and resistance 1200.
     */
    private static Block ore(String id) { return reg(id, new Block(Properties.of().m_60999_().m_60913_(3.0F, 3.0F))); }
    /**
     * Flowers and saplings are plain bushes here, not vanilla's flower and sapling block classes.
     */
    private static Block plant(String id) { return reg(id, new BushBlock(Properties.of().m_60910_().m_60966_())); }
    private static Block reg(String id, Block b) { ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", id), b); return b; }
}
