// Stand-in for net.minecraft.client.gui.screens.inventory.AbstractContainerScreen: a screen over a container menu; draws background, widgets, slot items and labels; a click on a slot clicks it.
package net.minecraft.client.gui.screens.inventory;

import java.util.List;
import java.util.Optional;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen implements MenuAccess<T> {
    protected int f_97726_ = 176, f_97727_ = 166; // imageWidth, imageHeight
    protected int f_97728_ = 8, f_97729_ = 6; // titleLabelX, titleLabelY
    protected int f_97730_ = 8, f_97731_; // inventoryLabelX, inventoryLabelY
    protected final T f_97732_; // menu
    protected final Component f_169604_; // playerInventoryTitle
    protected Slot f_97734_; // hoveredSlot
    protected int f_97735_, f_97736_; // leftPos, topPos

    public AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
        super(title);
        this.f_97732_ = menu;
        this.f_169604_ = playerInventory.m_5446_();
        this.f_97731_ = f_97727_ - 94;
    }

    @Override
    protected void m_7856_() {
        f_97735_ = (f_96543_ - f_97726_) / 2;
        f_97736_ = (f_96544_ - f_97727_) / 2;
    }

    /** render: background, widgets, then (at the menu's origin) the slots' items and the labels. */
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_7286_(graphics, partialTick, mouseX, mouseY);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(f_97735_, f_97736_, 0.0F);
        f_97734_ = slotAt(mouseX, mouseY);
        for (Slot slot : f_97732_.f_38839_) graphics.m_280480_(slot.m_7993_(), slot.f_40220_, slot.f_40221_);
        m_280003_(graphics, mouseX, mouseY);
        graphics.m_280168_().m_85849_();
    }

    protected abstract void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY); // renderBg

    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) { // renderLabels
        graphics.m_280614_(f_96547_, f_96539_, f_97728_, f_97729_, 0x404040, false);
        graphics.m_280614_(f_96547_, f_169604_, f_97730_, f_97731_, 0x404040, false);
    }

    protected void m_280072_(GuiGraphics graphics, int mouseX, int mouseY) { // renderTooltip: the hovered slot's item name
        if (f_97734_ != null && !f_97734_.m_7993_().m_41619_()) graphics.m_280677_(f_96547_, List.of(f_97734_.m_7993_().m_41786_()), Optional.empty(), mouseX, mouseY);
    }

    private Slot slotAt(double mouseX, double mouseY) {
        double x = mouseX - f_97735_, y = mouseY - f_97736_;
        for (Slot s : f_97732_.f_38839_) if (x >= s.f_40220_ - 1 && x < s.f_40220_ + 17 && y >= s.f_40221_ - 1 && y < s.f_40221_ + 17) return s;
        return null;
    }

    /** mouseClicked: the widgets first, else a click on a slot clicks it (shift: quick move). */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (super.m_6375_(mouseX, mouseY, button)) return true;
        Slot slot = slotAt(mouseX, mouseY);
        if (slot != null) m_6597_(slot, slot.f_40219_, button, Screen.m_96638_() ? ClickType.QUICK_MOVE : ClickType.PICKUP);
        return slot != null;
    }

    protected void m_6597_(Slot slot, int slotId, int button, ClickType type) { // slotClicked: sent to the server through the game mode
        f_96541_.f_91072_.m_171799_(f_97732_.f_38840_, slotId, button, type, f_96541_.player);
    }

    @Override
    public T m_6262_() { return f_97732_; }

    @Override
    public boolean m_7043_() { return false; }
}
