// Stand-in for net.minecraft.client.player.LocalPlayer: the client's own player; its messages go to the HUD's chat and action bar.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;

public class LocalPlayer extends AbstractClientPlayer {
    protected final Minecraft f_108619_; // minecraft

    public LocalPlayer(Minecraft minecraft, ClientLevel level, GameProfile profile) {
        super(level, profile);
        this.f_108619_ = minecraft;
    }

    /** displayClientMessage: recorded as for every player, and shown in chat or (actionBar) above the hotbar. */
    @Override
    public void m_5661_(Component message, boolean actionBar) {
        super.m_5661_(message, actionBar);
        if (actionBar) f_108619_.gui.m_93063_(message, false);
        else f_108619_.gui.m_93076_().m_93785_(message);
    }
}
