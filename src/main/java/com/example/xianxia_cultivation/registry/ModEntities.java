/*
 * Declares the three cultivator mob types. All are in the MONSTER category and configured with
 * identical builder calls, so they differ only in constructor and id. The spawn eggs in ModItems
 * refer to these registry objects.
 */
package com.example.xianxia_cultivation.registry;

import com.example.xianxia_cultivation.content.DemonicCultivatorEntity;
import com.example.xianxia_cultivation.content.OrthodoxCultivatorEntity;
import com.example.xianxia_cultivation.content.WanderingCultivator;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(
            ForgeRegistries.ENTITY_TYPES,
            "xianxia_cultivation"
    );

    /**
     * Each builder gets the same 0.6F and 1.95F pair through m_20699_ and 8 through m_20702_;
     * changing one type's values leaves the other two unchanged.
     */
    public static final RegistryObject<EntityType<WanderingCultivator>> WANDERING_CULTIVATOR = ENTITIES.register(
            "wandering_cultivator",
            () -> EntityType.Builder.m_20704_(WanderingCultivator::new, MobCategory.MONSTER)
                    .m_20699_(0.6F, 1.95F)
                    .m_20702_(8)
                    .m_20712_("wandering_cultivator")
    );

    /**
     * As with the others, the string given to m_20712_ repeats the registry path; keep the two
     * matching when renaming either one.
     */
    public static final RegistryObject<EntityType<OrthodoxCultivatorEntity>> ORTHODOX_CULTIVATOR = ENTITIES.register(
            "orthodox_cultivator",
            () -> EntityType.Builder.m_20704_(OrthodoxCultivatorEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6F, 1.95F)
                    .m_20702_(8)
                    .m_20712_("orthodox_cultivator")
    );

    public static final RegistryObject<EntityType<DemonicCultivatorEntity>> DEMONIC_CULTIVATOR = ENTITIES.register(
            "demonic_cultivator",
            () -> EntityType.Builder.m_20704_(DemonicCultivatorEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6F, 1.95F)
                    .m_20702_(8)
                    .m_20712_("demonic_cultivator")
    );

    private ModEntities() {
    }

    public static void register(IEventBus modEventBus) {
        ENTITIES.register(modEventBus);
    }
}
