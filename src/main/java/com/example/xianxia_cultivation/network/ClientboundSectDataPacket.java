/*
 * Packs a sect's name, alignment, level, Qi vault, two buff flags and member list into one
 * message. On the client, the whole decoded record goes to ClientSectCache.apply on the main
 * thread. The member list is framed by a count written before the entries, and each entry is four
 * fields in fixed order: uuid, name, rank, online. decode reads the count first, then exactly that
 * many entries.
 */
package com.example.xianxia_cultivation.network;

import com.example.xianxia_cultivation.client.ClientSectCache;
import com.example.xianxia_cultivation.sect.SectAlignment;
import com.example.xianxia_cultivation.sect.SectRank;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Syncs sect presence + level + vault, buffs and member list to the client. */
public record ClientboundSectDataPacket(String sectName, SectAlignment alignment, int level,
        double sectQiVault, boolean qiRegenBuff, boolean defenseBuff,
        List<ClientSectCache.MemberEntry> members) {

    public static void encode(ClientboundSectDataPacket msg, FriendlyByteBuf buf) {
        buf.m_130072_(msg.sectName, 32);
        buf.m_130068_(msg.alignment);
        buf.m_130130_(msg.level);
        buf.writeDouble(msg.sectQiVault);
        buf.writeBoolean(msg.qiRegenBuff);
        buf.writeBoolean(msg.defenseBuff);
        // The size goes first so decode knows how many entries follow. With an empty list only the
        // count is written, and decode returns an empty list.
        buf.m_130130_(msg.members.size());
        for (ClientSectCache.MemberEntry m : msg.members) {
            buf.m_130077_(m.uuid());
            buf.m_130072_(m.name(), 32);
            buf.m_130068_(m.rank());
            buf.writeBoolean(m.online());
        }
    }

    /**
     * Reads fields in exactly the order encode wrote them. Reading any field out of place, for
     * example rank before name, would misread it and every field after it.
     */
    public static ClientboundSectDataPacket decode(FriendlyByteBuf buf) {
        String sectName = buf.m_130136_(32);
        SectAlignment alignment = buf.m_130066_(SectAlignment.class);
        int level = buf.m_130242_();
        double vault = buf.readDouble();
        boolean qiBuff = buf.readBoolean();
        boolean defBuff = buf.readBoolean();
        int memberCount = buf.m_130242_();
        // A fresh mutable list is built for each packet and filled with exactly memberCount
        // entries.
        List<ClientSectCache.MemberEntry> members = new ArrayList<>();
        for (int i = 0; i < memberCount; i++) {
            UUID uuid = buf.m_130259_();
            String name = buf.m_130136_(32);
            SectRank rank = buf.m_130066_(SectRank.class);
            boolean online = buf.readBoolean();
            members.add(new ClientSectCache.MemberEntry(uuid, name, rank, online));
        }
        return new ClientboundSectDataPacket(sectName, alignment, level, vault, qiBuff, defBuff, members);
    }

    public static void handle(ClientboundSectDataPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                        ClientPacketReflection.call("com.example.xianxia_cultivation.client.ClientSectCache", "apply", new Class<?>[]{ClientboundSectDataPacket.class}, msg)));
        context.setPacketHandled(true);
    }
}
