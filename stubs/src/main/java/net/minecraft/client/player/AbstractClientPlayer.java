// Stand-in for net.minecraft.client.player.AbstractClientPlayer: a player as the client sees it (in a ClientLevel), with its skin model name.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;

public abstract class AbstractClientPlayer extends net.minecraft.world.entity.player.Player {
    public AbstractClientPlayer(ClientLevel level, GameProfile profile) {
        super(level, BlockPos.f_121853_, 0.0F, profile);
    }

    public String m_108564_() { return "default"; } // getModelName: the skin model, "default" (wide arms) here.
}
