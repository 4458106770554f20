// Stand-in for net.minecraft.world.entity.MobSpawnType: why a mob spawned.
package net.minecraft.world.entity;

public enum MobSpawnType {
    NATURAL, SPAWN_EGG, COMMAND
}
