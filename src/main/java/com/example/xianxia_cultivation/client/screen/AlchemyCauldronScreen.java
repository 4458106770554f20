/*
 * Shows the alchemy cauldron's container screen as one texture backdrop with two fixed dark-grey
 * labels. The slots and their behaviour come from AlchemyCauldronMenu through the
 * AbstractContainerScreen superclass.
 */
package com.example.xianxia_cultivation.client.screen;

import com.example.xianxia_cultivation.content.AlchemyCauldronMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class AlchemyCauldronScreen extends AbstractContainerScreen<AlchemyCauldronMenu> {
    private static final int LABEL_COLOR = 0x404040;
    private static final ResourceLocation GUI_TEXTURE = new ResourceLocation("xianxia_cultivation", "textures/gui/alchemy_cauldron_gui.png");
    private static final int TEXTURE_SIZE = 256;
    private static final int TITLE_LABEL_Y = 6;
    private static final int INVENTORY_LABEL_Y = 88;

    public AlchemyCauldronScreen(AlchemyCauldronMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // These 176 by 188 values go into f_97726_ and f_97727_, which m_7286_ also passes as the
        // size of the region copied from the texture.
        f_97726_ = 176;
        f_97727_ = 188;
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float pt, int mouseX, int mouseY) {
        // Copying starts at texture coordinate 0,0 of a 256 by 256 sheet, so the panel image has
        // to sit in the sheet's top-left corner.
        guiGraphics.m_280163_(GUI_TEXTURE, f_97735_, f_97736_, 0.0F, 0.0F, f_97726_, f_97727_, TEXTURE_SIZE, TEXTURE_SIZE);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float pt) {
        m_280273_(guiGraphics);
        // Whatever m_280273_ draws ends up beneath everything the superclass draws, and whatever
        // m_280072_ draws ends up above it.
        super.m_88315_(guiGraphics, mouseX, mouseY, pt);
        m_280072_(guiGraphics, mouseX, mouseY);
    }

    @Override
    public boolean m_7043_() {
        return true;
    }

    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // Both labels use the fixed y offsets 6 and 88, while their x positions come from f_97728_
        // and f_97730_.
        guiGraphics.m_280614_(f_96547_, f_96539_, f_97728_, TITLE_LABEL_Y, LABEL_COLOR, false);
        guiGraphics.m_280614_(f_96547_, f_169604_, f_97730_, INVENTORY_LABEL_Y, LABEL_COLOR, false);
    }
}
