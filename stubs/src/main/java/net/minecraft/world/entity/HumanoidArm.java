// Stand-in for net.minecraft.world.entity.HumanoidArm: the main arm (always the right one here).
package net.minecraft.world.entity;

public enum HumanoidArm {
    RIGHT
}
