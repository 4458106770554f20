// Stand-in for net.minecraftforge.common.ForgeMod: Forge's own attributes (reach, gravity, swim speed...), registered at class load.
package net.minecraftforge.common;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryObject;

/**
 * Builds six Forge ranged attributes eagerly, then registers them through a deferred register when
 * the class loads.
 */
public class ForgeMod {
    private static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(ForgeRegistries.ATTRIBUTES, "forge");

    private static Attribute attr(String name, double def, double min, double max) {
        return new RangedAttribute("forge." + name, def, min, max).m_22084_(true).named("forge:" + name);
    }
    /** The attribute objects themselves (the entity stand-ins use these while building their defaults). */
    public static final Attribute SWIM_SPEED_ATTRIBUTE = attr("swim_speed", 1.0D, 0.0D, 1024.0D);
    public static final Attribute NAMETAG_DISTANCE_ATTRIBUTE = attr("nametag_distance", 64.0D, 0.0D, 64.0D);
    public static final Attribute ENTITY_GRAVITY_ATTRIBUTE = attr("entity_gravity", 0.08D, -8.0D, 8.0D);
    public static final Attribute BLOCK_REACH_ATTRIBUTE = attr("block_reach", 4.5D, 0.0D, 1024.0D);
    public static final Attribute ENTITY_REACH_ATTRIBUTE = attr("entity_reach", 3.0D, 0.0D, 1024.0D);
    public static final Attribute STEP_HEIGHT_ADDITION_ATTRIBUTE = attr("step_height_addition", 0.0D, -512.0D, 512.0D);

    public static final RegistryObject<Attribute> SWIM_SPEED = ATTRIBUTES.register("swim_speed", () -> SWIM_SPEED_ATTRIBUTE);
    public static final RegistryObject<Attribute> NAMETAG_DISTANCE = ATTRIBUTES.register("nametag_distance", () -> NAMETAG_DISTANCE_ATTRIBUTE);
    public static final RegistryObject<Attribute> ENTITY_GRAVITY = ATTRIBUTES.register("entity_gravity", () -> ENTITY_GRAVITY_ATTRIBUTE);
    public static final RegistryObject<Attribute> BLOCK_REACH = ATTRIBUTES.register("block_reach", () -> BLOCK_REACH_ATTRIBUTE);
    public static final RegistryObject<Attribute> ENTITY_REACH = ATTRIBUTES.register("entity_reach", () -> ENTITY_REACH_ATTRIBUTE);
    public static final RegistryObject<Attribute> STEP_HEIGHT_ADDITION = ATTRIBUTES.register("step_height_addition", () -> STEP_HEIGHT_ADDITION_ATTRIBUTE);

    static {
        // Forge registers these from its own mod; here they are registered as soon as the class loads.
        IEventBus bus = new EventBus();
        ATTRIBUTES.register(bus);
        // This bus is created here, so only the listeners ATTRIBUTES added to it receive the
        // event; Forge posts RegisterEvent once per registry on the mod bus.
        bus.post(new RegisterEvent(ForgeRegistries.ATTRIBUTES.getRegistryKey()));
    }
}
