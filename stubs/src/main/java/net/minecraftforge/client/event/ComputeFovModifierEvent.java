// Stand-in for net.minecraftforge.client.event.ComputeFovModifierEvent: posted each frame so listeners may set the player's FOV modifier (nothing is drawn, so it is not kept).
package net.minecraftforge.client.event;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

public class ComputeFovModifierEvent extends Event {
    public ComputeFovModifierEvent(Player player, float fovModifier) {
    }

    public void setNewFovModifier(float newFovModifier) { }
}
