// Stand-in for net.minecraftforge.registries.ForgeRegistries: the Forge views of the game registries.
package net.minecraftforge.registries;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * Only these ten registries exist here, while Forge's class holds many more.
 */
public final class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = ForgeRegistry.of(Registries.BLOCK);
    public static final IForgeRegistry<Item> ITEMS = ForgeRegistry.of(Registries.ITEM);
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = ForgeRegistry.of(Registries.MOB_EFFECT);
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = ForgeRegistry.of(Registries.SOUND_EVENT);
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = ForgeRegistry.of(Registries.ENTITY_TYPE);
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = ForgeRegistry.of(Registries.BLOCK_ENTITY_TYPE);
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = ForgeRegistry.of(Registries.MENU);
    public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES = ForgeRegistry.of(Registries.PARTICLE_TYPE);
    public static final IForgeRegistry<Attribute> ATTRIBUTES = ForgeRegistry.of(Registries.ATTRIBUTE);
    public static final IForgeRegistry<Biome> BIOMES = ForgeRegistry.of(Registries.BIOME);
}
