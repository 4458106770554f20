// Stand-in for net.minecraft.client.Options: the vanilla movement key mappings, the hide-GUI and debug flags and the camera type.
package net.minecraft.client;

public class Options {
    public final KeyMapping keyUp = new KeyMapping("key.forward", 87, "key.categories.movement");
    public final KeyMapping keyLeft = new KeyMapping("key.left", 65, "key.categories.movement");
    public final KeyMapping keyDown = new KeyMapping("key.back", 83, "key.categories.movement");
    public final KeyMapping keyRight = new KeyMapping("key.right", 68, "key.categories.movement");
    public final KeyMapping keyJump = new KeyMapping("key.jump", 32, "key.categories.movement");
    public final KeyMapping keyShift = new KeyMapping("key.sneak", 340, "key.categories.movement");
    public final KeyMapping keySprint = new KeyMapping("key.sprint", 341, "key.categories.movement");
    /** keyMappings: every mapping the controls menu lists (RegisterKeyMappingsEvent appends to it). */
    public KeyMapping[] f_92059_ = {keyUp, keyLeft, keyDown, keyRight, keyJump, keyShift, keySprint};
    public boolean f_92062_; // hideGui (F1)
    public boolean f_92063_; // renderDebug (F3)
    private CameraType cameraType = CameraType.FIRST_PERSON;

    public CameraType m_92176_() { return cameraType; } // getCameraType

    /** getBackgroundOpacity: the default, as while the background is for chat only (the vanilla default). */
    public float m_92141_(float defaultOpacity) { return defaultOpacity; }
}
