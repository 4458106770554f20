/*
 * Mod entry point that connects every content registry to the mod event bus during construction
 * and subscribes listeners for later loading events. The constructor raises the max health cap,
 * registers config, passes the one mod event bus to each registry in turn, sets up networking,
 * then adds three listeners. Forge later posts the capability, attribute-creation and
 * spawn-placement events to those listeners. Those listeners read entity types from ModEntities,
 * so that registry has to be attached to the bus before those events fire.
 */
package com.example.xianxia_cultivation;

import com.example.xianxia_cultivation.capability.ICultivationData;
import com.example.xianxia_cultivation.common.AttributeLimitManager;
import com.example.xianxia_cultivation.config.ConfigManager;
import com.example.xianxia_cultivation.content.DemonicCultivatorEntity;
import com.example.xianxia_cultivation.content.OrthodoxCultivatorEntity;
import com.example.xianxia_cultivation.content.WanderingCultivator;
import com.example.xianxia_cultivation.network.ModNetwork;
import com.example.xianxia_cultivation.registry.ModBlockEntities;
import com.example.xianxia_cultivation.registry.ModBlocks;
import com.example.xianxia_cultivation.registry.ModCreativeTabs;
import com.example.xianxia_cultivation.registry.ModEffects;
import com.example.xianxia_cultivation.registry.ModEntities;
import com.example.xianxia_cultivation.registry.ModItems;
import com.example.xianxia_cultivation.registry.ModMenuTypes;
import com.example.xianxia_cultivation.registry.ModParticles;
import com.mojang.logging.LogUtils;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(XianxiaCultivation.MOD_ID)
public class XianxiaCultivation {
    public static final String MOD_ID = "xianxia_cultivation";
    public static final Logger LOGGER = LogUtils.getLogger();

    public XianxiaCultivation() {
        // Called first, before config or any registry is set up.
        AttributeLimitManager.raiseMaxHealthCap();
        ConfigManager.register();
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModBlocks.register(modEventBus);
        ModItems.register(modEventBus);
        ModParticles.register(modEventBus);
        ModEffects.register(modEventBus);
        ModEntities.register(modEventBus);
        ModBlockEntities.register(modEventBus);
        ModMenuTypes.register(modEventBus);
        ModCreativeTabs.register(modEventBus);
        ModNetwork.register();

        // These are method references bound to this instance. Each runs only when Forge posts its
        // event type on the mod bus, after construction has returned.
        modEventBus.addListener(this::registerCapabilities);
        modEventBus.addListener(this::registerEntityAttributes);
        modEventBus.addListener(this::registerSpawnPlacements);
    }

    private void registerCapabilities(RegisterCapabilitiesEvent event) {
        event.register(ICultivationData.class);
    }

    private void registerEntityAttributes(EntityAttributeCreationEvent event) {
        // All three cultivator types take their attributes from
        // WanderingCultivator.createAttributes, so they share one attribute set. Giving one type
        // different stats means changing its line here.
        event.put(ModEntities.WANDERING_CULTIVATOR.get(), WanderingCultivator.createAttributes().m_22265_());
        event.put(ModEntities.ORTHODOX_CULTIVATOR.get(), WanderingCultivator.createAttributes().m_22265_());
        event.put(ModEntities.DEMONIC_CULTIVATOR.get(), WanderingCultivator.createAttributes().m_22265_());
    }

    private void registerSpawnPlacements(SpawnPlacementRegisterEvent event) {
        // Each type spawns on the ground at the heightmap surface that ignores leaves, filtered by
        // its own spawn-rule predicate. REPLACE overrides any placement already registered for
        // that type.
        event.register(
            ModEntities.WANDERING_CULTIVATOR.get(),
            SpawnPlacements.Type.ON_GROUND,
            Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
            WanderingCultivator::checkWanderingSpawnRules,
            SpawnPlacementRegisterEvent.Operation.REPLACE
        );
        event.register(
            ModEntities.ORTHODOX_CULTIVATOR.get(),
            SpawnPlacements.Type.ON_GROUND,
            Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
            OrthodoxCultivatorEntity::checkOrthodoxSpawnRules,
            SpawnPlacementRegisterEvent.Operation.REPLACE
        );
        event.register(
            ModEntities.DEMONIC_CULTIVATOR.get(),
            SpawnPlacements.Type.ON_GROUND,
            Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
            DemonicCultivatorEntity::checkDemonicSpawnRules,
            SpawnPlacementRegisterEvent.Operation.REPLACE
        );
    }
}
