// Stand-in for net.minecraft.world.entity.ai.attributes.Attributes: the vanilla attributes with their defaults and bounds.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    /**
     * In this stub, reg only records the name in Attribute.BY_NAME, while vanilla registers each
     * attribute in the built-in attribute registry.
     */
    private static Attribute reg(String name, Attribute a) { return a.named("minecraft:" + name); }

    public static final Attribute MAX_HEALTH = reg("generic.max_health", new RangedAttribute("attribute.name.generic.max_health", 20.0D, 1.0D, 1024.0D).m_22084_(true));
    public static final Attribute FOLLOW_RANGE = reg("generic.follow_range", new RangedAttribute("attribute.name.generic.follow_range", 32.0D, 0.0D, 2048.0D));
    public static final Attribute KNOCKBACK_RESISTANCE = reg("generic.knockback_resistance", new RangedAttribute("attribute.name.generic.knockback_resistance", 0.0D, 0.0D, 1.0D));
    public static final Attribute MOVEMENT_SPEED = reg("generic.movement_speed", new RangedAttribute("attribute.name.generic.movement_speed", 0.7D, 0.0D, 1024.0D).m_22084_(true));
    public static final Attribute FLYING_SPEED = reg("generic.flying_speed", new RangedAttribute("attribute.name.generic.flying_speed", 0.4D, 0.0D, 1024.0D).m_22084_(true));
    public static final Attribute ATTACK_DAMAGE = reg("generic.attack_damage", new RangedAttribute("attribute.name.generic.attack_damage", 2.0D, 0.0D, 2048.0D));
    public static final Attribute ATTACK_KNOCKBACK = reg("generic.attack_knockback", new RangedAttribute("attribute.name.generic.attack_knockback", 0.0D, 0.0D, 5.0D));
    public static final Attribute ATTACK_SPEED = reg("generic.attack_speed", new RangedAttribute("attribute.name.generic.attack_speed", 4.0D, 0.0D, 1024.0D).m_22084_(true));
    public static final Attribute ARMOR = reg("generic.armor", new RangedAttribute("attribute.name.generic.armor", 0.0D, 0.0D, 30.0D).m_22084_(true));
    public static final Attribute ARMOR_TOUGHNESS = reg("generic.armor_toughness", new RangedAttribute("attribute.name.generic.armor_toughness", 0.0D, 0.0D, 20.0D).m_22084_(true));
    public static final Attribute LUCK = reg("generic.luck", new RangedAttribute("attribute.name.generic.luck", 0.0D, -1024.0D, 1024.0D).m_22084_(true));
    public static final Attribute SPAWN_REINFORCEMENTS_CHANCE = reg("zombie.spawn_reinforcements", new RangedAttribute("attribute.name.zombie.spawn_reinforcements", 0.0D, 0.0D, 1.0D));
    public static final Attribute JUMP_STRENGTH = reg("horse.jump_strength", new RangedAttribute("attribute.name.horse.jump_strength", 0.7D, 0.0D, 2.0D).m_22084_(true));

    public static final Attribute f_22276_ = MAX_HEALTH;
    public static final Attribute f_22277_ = FOLLOW_RANGE;
    public static final Attribute f_22278_ = KNOCKBACK_RESISTANCE;
    public static final Attribute f_22279_ = MOVEMENT_SPEED;
    public static final Attribute f_22281_ = ATTACK_DAMAGE;
    public static final Attribute f_22283_ = ATTACK_SPEED;
    public static final Attribute f_22284_ = ARMOR;
    public static final Attribute f_22285_ = ARMOR_TOUGHNESS;
}
