// Stand-in for net.minecraft.client.Camera: position and orientation taken from the camera entity's eyes and look.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class Camera {
    private boolean initialized;
    private Vec3 position = new Vec3(0.0D, 0.0D, 0.0D);
    private float xRot;
    private float yRot;
    private final Quaternionf rotation = new Quaternionf();
    private final Vector3f forwards = new Vector3f(0.0F, 0.0F, 1.0F);
    private final Vector3f up = new Vector3f(0.0F, 1.0F, 0.0F);
    private final Vector3f left = new Vector3f(1.0F, 0.0F, 0.0F);

    /**
     * Vanilla's setup also takes the level and third-person flags and copies the entity's view
     * angles, but here the angles are rebuilt from the look vector, so yaw stays within -180..180.
     */
    public void m_90575_(Entity entity, float partialTick) { // setup: follows the entity's eye position and view direction.
        this.initialized = true;
        this.position = entity.m_20299_(partialTick);
        Vec3 look = entity.m_20252_(partialTick);
        setRotation((float) Math.toDegrees(Math.atan2(-look.f_82479_, look.f_82481_)), (float) Math.toDegrees(Math.asin(-look.f_82480_)));
    }

    private void setRotation(float yRot, float xRot) {
        this.xRot = xRot;
        this.yRot = yRot;
        rotation.rotationYXZ(-yRot * ((float) Math.PI / 180F), xRot * ((float) Math.PI / 180F), 0.0F);
        forwards.set(0.0F, 0.0F, 1.0F).rotate(rotation);
        up.set(0.0F, 1.0F, 0.0F).rotate(rotation);
        left.set(1.0F, 0.0F, 0.0F).rotate(rotation);
    }

    public Vec3 m_90583_() { return position; } // getPosition

    public boolean m_90593_() { return initialized; } // isInitialized

    public float m_90589_() { return xRot; } // getXRot

    public float m_90590_() { return yRot; } // getYRot

    public Quaternionf m_253121_() { return rotation; } // rotation

    public Vector3f m_253058_() { return forwards; } // getLookVector

    public Vector3f m_253028_() { return up; } // getUpVector

    public Vector3f m_252775_() { return left; } // getLeftVector
}
