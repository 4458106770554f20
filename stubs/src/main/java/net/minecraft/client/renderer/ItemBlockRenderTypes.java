// Stand-in for net.minecraft.client.renderer.ItemBlockRenderTypes: where a block's render layer is set (nothing is drawn, so none is kept).
package net.minecraft.client.renderer;

import net.minecraft.world.level.block.Block;

public class ItemBlockRenderTypes {
    public static void setRenderLayer(Block block, RenderType type) { } // Forge's (deprecated) setRenderLayer
}
