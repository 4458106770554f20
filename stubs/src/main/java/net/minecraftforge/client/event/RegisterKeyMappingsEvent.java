// Stand-in for net.minecraftforge.client.event.RegisterKeyMappingsEvent: adds mod key mappings to the options' list (mod bus).
package net.minecraftforge.client.event;

import java.util.Arrays;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Options;
import net.minecraftforge.eventbus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
    private final Options options;

    public RegisterKeyMappingsEvent(Options options) { this.options = options; }

    public void register(KeyMapping key) {
        KeyMapping[] list = Arrays.copyOf(options.f_92059_, options.f_92059_.length + 1);
        list[list.length - 1] = key;
        options.f_92059_ = list;
    }
}
