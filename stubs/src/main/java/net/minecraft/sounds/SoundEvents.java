// Stand-in for net.minecraft.sounds.SoundEvents: the vanilla sounds the mod names (plain ids, no audio).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    /**
     * Only builds the event; nothing is registered into the sound registry as vanilla does, and no
     * range is kept, so fixed-range sounds such as thunder are not told apart.
     */
    private static SoundEvent ev(String id) { return SoundEvent.m_262824_(new ResourceLocation(id)); }

    public static final SoundEvent AMETHYST_BLOCK_CHIME = ev("block.amethyst_block.chime");
    public static final SoundEvent f_144243_ = AMETHYST_BLOCK_CHIME;
    public static final SoundEvent BEACON_ACTIVATE = ev("block.beacon.activate");
    public static final SoundEvent f_11736_ = BEACON_ACTIVATE;
    public static final SoundEvent PLAYER_LEVELUP = ev("entity.player.levelup");
    public static final SoundEvent f_12275_ = PLAYER_LEVELUP;
    public static final SoundEvent LIGHTNING_BOLT_IMPACT = ev("entity.lightning_bolt.impact");
    public static final SoundEvent f_12089_ = LIGHTNING_BOLT_IMPACT;
    public static final SoundEvent LIGHTNING_BOLT_THUNDER = ev("entity.lightning_bolt.thunder");
    public static final SoundEvent f_12090_ = LIGHTNING_BOLT_THUNDER;
    public static final SoundEvent GLASS_BREAK = ev("block.glass.break");
    public static final SoundEvent WARDEN_SONIC_BOOM = ev("entity.warden.sonic_boom");
    public static final SoundEvent f_11838_ = ev("block.crop.break");
    public static final SoundEvent f_11894_ = ev("entity.ender_dragon.growl");
    public static final SoundEvent f_11913_ = ev("entity.ender_dragon.flap");
    public static final SoundEvent f_12018_ = ev("entity.item.break");
    public static final SoundEvent GENERIC_EAT = ev("entity.generic.eat");
    public static final SoundEvent PLAYER_ATTACK_STRONG = ev("entity.player.attack.strong");
}
