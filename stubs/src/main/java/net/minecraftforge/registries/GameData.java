// Stand-in for net.minecraftforge.registries.GameData: fires the RegisterEvent of each registry, blocks, then items, then the rest by name.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import net.minecraft.core.registries.Registries;
import net.minecraftforge.eventbus.api.IEventBus;

public final class GameData {
    public static void postRegisterEvents(IEventBus modBus) {
        ForgeRegistries.BLOCKS.isEmpty(); // makes sure the Forge registries exist
        List<ForgeRegistry<?>> order = new ArrayList<>(ForgeRegistry.all());
        order.sort(Comparator.<ForgeRegistry<?>>comparingInt(r -> r.getRegistryKey().equals(Registries.BLOCK) ? 0 : r.getRegistryKey().equals(Registries.ITEM) ? 1 : 2)
                .thenComparing(r -> r.getRegistryName().toString()));
        for (ForgeRegistry<?> r : order) modBus.post(new RegisterEvent(r.getRegistryKey()));
    }
}
