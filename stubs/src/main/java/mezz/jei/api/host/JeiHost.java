// Not a JEI class: the host's plain JEI runtime. It takes a plugin's registrations (categories, recipes, catalysts) and describes each category and each recipe's laid-out slots.
package mezz.jei.api.host;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.IDrawableBuilder;
import mezz.jei.api.gui.drawable.IDrawableStatic;
import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class JeiHost implements IRecipeCategoryRegistration, IRecipeRegistration, IRecipeCatalystRegistration, IJeiHelpers, IGuiHelper {
    private final Map<RecipeType<?>, IRecipeCategory<?>> categories = new LinkedHashMap<>();
    private final Map<RecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();
    private final Map<RecipeType<?>, List<ItemStack>> catalysts = new LinkedHashMap<>();

    /** Runs a plugin's registrations in JEI's order: categories, recipes, catalysts. */
    public static JeiHost load(IModPlugin plugin) {
        JeiHost host = new JeiHost();
        plugin.registerCategories(host);
        plugin.registerRecipes(host);
        plugin.registerRecipeCatalysts(host);
        return host;
    }

    @Override
    public void addRecipeCategories(IRecipeCategory<?>... list) {
        for (IRecipeCategory<?> c : list) if (categories.put(c.getRecipeType(), c) != null) throw new IllegalArgumentException("Duplicate category " + c.getRecipeType());
    }

    @Override
    public <T> void addRecipes(RecipeType<T> type, List<T> list) { recipes.computeIfAbsent(type, t -> new ArrayList<>()).addAll(list); }

    @Override
    public void addRecipeCatalyst(ItemStack ingredient, RecipeType<?>... types) { for (RecipeType<?> t : types) catalysts.computeIfAbsent(t, k -> new ArrayList<>()).add(ingredient); }

    @Override
    public IJeiHelpers getJeiHelpers() { return this; }

    @Override
    public IGuiHelper getGuiHelper() { return this; }

    public Map<RecipeType<?>, IRecipeCategory<?>> categories() { return categories; }

    public List<Object> recipes(RecipeType<?> type) { return recipes.getOrDefault(type, List.of()); }

    public List<ItemStack> catalysts(RecipeType<?> type) { return catalysts.getOrDefault(type, List.of()); }

    /** The laid-out slots of one recipe, as its category places them. */
    public <T> List<Slot> layout(IRecipeCategory<T> category, T recipe) {
        List<Slot> slots = new ArrayList<>();
        IRecipeLayoutBuilder builder = (role, x, y) -> {
            Slot slot = new Slot(role, x, y, new ArrayList<>());
            slots.add(slot);
            return slot;
        };
        category.setRecipe(builder, recipe, IFocusGroup.EMPTY);
        return slots;
    }

    /**
     * What JEI would show: per category its id, title, size, icon and catalysts; per recipe its
     * slots (role, position, items) and any text the category draws. Recipes of a type without a
     * category are counted (JEI would not show them).
     */
    public List<String> describe() {
        List<String> lines = new ArrayList<>();
        for (IRecipeCategory<?> c : categories.values()) describe(c, lines);
        recipes.forEach((t, list) -> { if (!categories.containsKey(t)) lines.add("Recipes without a category: " + t.getUid() + " (" + list.size() + ")"); });
        return lines;
    }

    @SuppressWarnings("unchecked")
    private <T> void describe(IRecipeCategory<T> c, List<String> lines) {
        RecipeType<T> type = c.getRecipeType();
        lines.add("Category " + type.getUid() + " \"" + c.getTitle().getString() + "\" " + c.getWidth() + "x" + c.getHeight() + ", icon " + c.getIcon() + ", catalysts " + catalysts(type).stream().map(JeiHost::name).toList());
        int n = 0;
        for (Object o : recipes(type)) {
            List<Slot> slots = layout(c, (T) o);
            StringBuilder b = new StringBuilder("  Recipe " + ++n + ":");
            slots.forEach(s -> b.append(' ').append(s));
            GuiGraphics graphics = new GuiGraphics();
            c.draw((T) o, () -> List.copyOf(slots), graphics, 0.0D, 0.0D);
            graphics.texts().forEach(t -> b.append(" text ").append(t));
            lines.add(b.toString());
        }
    }

    static String name(ItemStack stack) { return stack.m_41786_().getString() + (stack.m_41613_() > 1 ? " x" + stack.m_41613_() : ""); }

    /** One slot: role, position and the stacks it shows. */
    public record Slot(RecipeIngredientRole getRole, int x, int y, List<ItemStack> getItemStacks) implements IRecipeSlotBuilder, IRecipeSlotView {
        @Override
        public IRecipeSlotBuilder addItemStack(ItemStack itemStack) {
            getItemStacks.add(itemStack);
            return this;
        }

        /**
         * The background is ignored here, while JEI draws it behind the slot.
         */
        @Override
        public IRecipeSlotBuilder setBackground(IDrawable background, int xOffset, int yOffset) { return this; }

        @Override
        public String toString() { return getRole + "(" + x + "," + y + ") " + getItemStacks.stream().map(JeiHost::name).toList(); }
    }

    /** A drawable of a size; drawing it draws nothing. */
    private record Drawable(String what, int getWidth, int getHeight) implements IDrawableStatic {
        /**
         * This stub draws nothing, unlike JEI's drawables, which render their texture or item.
         */
        @Override
        public void draw(GuiGraphics guiGraphics, int xOffset, int yOffset) { }

        @Override
        public String toString() { return what + " " + getWidth + "x" + getHeight; }
    }

    @Override
    public IDrawableBuilder drawableBuilder(ResourceLocation texture, int u, int v, int width, int height) { return () -> new Drawable("texture " + texture + " at " + u + "," + v, width, height); }

    @Override
    public IDrawableStatic createBlankDrawable(int width, int height) { return new Drawable("blank", width, height); }

    @Override
    public IDrawable createDrawableItemStack(ItemStack ingredient) { return new Drawable("item " + name(ingredient), 16, 16); }

    @Override
    public IDrawableStatic getSlotDrawable() { return new Drawable("slot", 18, 18); }
}
