/*
 * Declares the mod's block entity types through a deferred register in the xianxia_cultivation
 * namespace. register must be given the mod event bus, or these entries are never created.
 */
package com.example.xianxia_cultivation.registry;

import com.example.xianxia_cultivation.content.AlchemyCauldronBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(
            ForgeRegistries.BLOCK_ENTITY_TYPES,
            "xianxia_cultivation"
    );

    /**
     * The supplier runs only at registration time, so ModBlocks.ALCHEMY_CAULDRON.get() resolves
     * then. That call depends on the cauldron block already being registered, which Forge does
     * before it registers block entity types.
     */
    public static final RegistryObject<BlockEntityType<AlchemyCauldronBlockEntity>> ALCHEMY_CAULDRON = BLOCK_ENTITIES.register(
            "alchemy_cauldron",
            () -> BlockEntityType.Builder.m_155273_(
                    AlchemyCauldronBlockEntity::new,
                    ModBlocks.ALCHEMY_CAULDRON.get()
            ).m_58966_(null)
    );

    private ModBlockEntities() {
    }

    public static void register(IEventBus modEventBus) {
        BLOCK_ENTITIES.register(modEventBus);
    }
}
