// Stand-in for net.minecraft.network.syncher.EntityDataSerializers: the value types entity data can hold, with their byte encoding.
package net.minecraft.network.syncher;

import net.minecraft.network.FriendlyByteBuf;

public class EntityDataSerializers {
    public static final EntityDataSerializer<Integer> INT = EntityDataSerializer.simple(FriendlyByteBuf::m_130130_, FriendlyByteBuf::m_130242_);
    public static final EntityDataSerializer<Boolean> BOOLEAN = EntityDataSerializer.simple((b, v) -> b.writeBoolean(v), FriendlyByteBuf::readBoolean);

    public static final EntityDataSerializer<Integer> f_135028_ = INT;
    public static final EntityDataSerializer<Boolean> f_135035_ = BOOLEAN;
}
