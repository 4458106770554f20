/*
 * Declares the mod's blocks, an alchemy cauldron and six harvestable herbs, in a deferred register
 * that becomes active once register is handed the mod event bus. Each entry's supplier builds its
 * block lazily when Forge fires the block registry event.
 */
package com.example.xianxia_cultivation.registry;

import com.example.xianxia_cultivation.content.AlchemyCauldronBlock;
import com.example.xianxia_cultivation.content.HarvestableHerbBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(
            ForgeRegistries.BLOCKS,
            "xianxia_cultivation"
    );

    /**
     * The cauldron starts from a vanilla block's properties, then gets 3.5F through m_60978_ and a
     * specific SoundType through m_60918_.
     */
    public static final RegistryObject<Block> ALCHEMY_CAULDRON = BLOCKS.register("alchemy_cauldron",
            () -> new AlchemyCauldronBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50256_)
                    .m_60978_(3.5F)
                    .m_60918_(SoundType.f_154663_)));
    /**
     * Each herb takes its properties from a vanilla block constant and differs from the others
     * only in that source and its registry path; the path strings must stay unique within the
     * namespace.
     */
    public static final RegistryObject<Block> SPIRIT_HERB_TIER_1 = BLOCKS.register(
            "spirit_herb_tier_1",
            () -> new HarvestableHerbBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50111_))
    );
    public static final RegistryObject<Block> SPIRIT_HERB_TIER_2 = BLOCKS.register(
            "spirit_herb_tier_2",
            () -> new HarvestableHerbBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50113_))
    );
    public static final RegistryObject<Block> SPIRIT_HERB_TIER_3 = BLOCKS.register(
            "spirit_herb_tier_3",
            () -> new HarvestableHerbBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50114_))
    );
    /**
     * Uses the same vanilla property source, f_50113_, as SPIRIT_HERB_TIER_2.
     */
    public static final RegistryObject<Block> DEEP_ICE_LOTUS = BLOCKS.register(
            "deep_ice_lotus",
            () -> new HarvestableHerbBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50113_))
    );
    public static final RegistryObject<Block> CRIMSON_VITAL_ROOT = BLOCKS.register(
            "crimson_vital_root",
            () -> new HarvestableHerbBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50112_))
    );
    public static final RegistryObject<Block> ETHEREAL_WIND_ORCHID = BLOCKS.register(
            "ethereal_wind_orchid",
            () -> new HarvestableHerbBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50115_))
    );

    private ModBlocks() {
    }

    /**
     * Call once during mod construction. ModItems and ModBlockEntities look these blocks up with
     * get(), which throws if the register was never attached.
     */
    public static void register(IEventBus modEventBus) {
        BLOCKS.register(modEventBus);
    }
}
