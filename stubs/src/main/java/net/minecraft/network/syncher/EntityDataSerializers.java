// Stand-in for net.minecraft.network.syncher.EntityDataSerializers: the value types entity data can hold, with their byte encoding.
package net.minecraft.network.syncher;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;

public class EntityDataSerializers {
    public static final EntityDataSerializer<Byte> BYTE = EntityDataSerializer.simple((b, v) -> b.writeByte(v), FriendlyByteBuf::readByte);
    public static final EntityDataSerializer<Integer> INT = EntityDataSerializer.simple(FriendlyByteBuf::m_130130_, FriendlyByteBuf::m_130242_);
    public static final EntityDataSerializer<Float> FLOAT = EntityDataSerializer.simple((b, v) -> b.writeFloat(v), FriendlyByteBuf::readFloat);
    public static final EntityDataSerializer<String> STRING = EntityDataSerializer.simple((b, v) -> b.m_130072_(v, 32767), b -> b.m_130136_(32767));
    /** Components travel as their plain text here. */
    public static final EntityDataSerializer<Component> COMPONENT = EntityDataSerializer.simple((b, v) -> b.m_130072_(v.getString(), 262144), b -> Component.m_237113_(b.m_130136_(262144)));
    public static final EntityDataSerializer<Boolean> BOOLEAN = EntityDataSerializer.simple((b, v) -> b.writeBoolean(v), FriendlyByteBuf::readBoolean);

    public static final EntityDataSerializer<Integer> f_135028_ = INT;
    public static final EntityDataSerializer<Boolean> f_135035_ = BOOLEAN;
}
