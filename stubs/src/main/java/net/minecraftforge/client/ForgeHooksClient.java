// Stand-in for net.minecraftforge.client.ForgeHooksClient: Forge's client loading (the client registration events on the mod bus) and input hooks.
package net.minecraftforge.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.MouseHandler;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;

public final class ForgeHooksClient {
    /**
     * Host hook: the client side of mod loading, in Forge's order, posted on the mod bus: key
     * mappings, GUI overlays, particle providers, layer definitions, entity renderers (then all
     * renderers are made) and render layers. FMLClientSetupEvent is the launcher's to post.
     */
    public static void loadClient(IEventBus modBus) {
        Minecraft minecraft = Minecraft.getInstance();
        modBus.post(new RegisterKeyMappingsEvent(minecraft.options));
        modBus.post(new RegisterGuiOverlaysEvent());
        modBus.post(new RegisterParticleProvidersEvent(minecraft.particleEngine));
        modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        EntityRendererProvider.Context context = minecraft.m_91290_().m_6213_();
        modBus.post(new EntityRenderersEvent.AddLayers(minecraft.m_91290_().renderers(), minecraft.m_91290_().playerRenderers(), context));
    }

    /** onMouseScroll: posts InputEvent.MouseScrollingEvent on the Forge bus; true when cancelled. */
    public static boolean onMouseScroll(MouseHandler mouseHelper, double scrollDelta) {
        return MinecraftForge.EVENT_BUS.post(new InputEvent.MouseScrollingEvent(scrollDelta, mouseHelper.isLeftPressed(), mouseHelper.isMiddlePressed(), mouseHelper.isRightPressed(), mouseHelper.xpos(), mouseHelper.ypos()));
    }
}
