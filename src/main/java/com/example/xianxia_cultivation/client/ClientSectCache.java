/*
 * Holds the latest sect data from the server as one immutable snapshot. Each packet replaces the
 * whole snapshot at once, so readers never see a mix of old and new fields. Until a packet
 * arrives, local() returns EMPTY.
 */
package com.example.xianxia_cultivation.client;

import com.example.xianxia_cultivation.network.ClientboundSectDataPacket;
import com.example.xianxia_cultivation.sect.SectAlignment;
import com.example.xianxia_cultivation.sect.SectRank;

import java.util.List;
import java.util.UUID;

public final class ClientSectCache {
    private static SectSnapshot local = SectSnapshot.EMPTY;

    private ClientSectCache() {
    }

    /**
     * Takes the packet's member list as given rather than merging it with earlier data; any absent
     * member simply disappears.
     */
    public static void apply(ClientboundSectDataPacket packet) {
        local = new SectSnapshot(
                packet.sectName(),
                packet.alignment(),
                packet.level(),
                packet.sectQiVault(),
                packet.qiRegenBuff(),
                packet.defenseBuff(),
                packet.members()
        );
    }

    public static SectSnapshot local() {
        return local;
    }

    public record SectSnapshot(String sectName,
                               SectAlignment alignment,
                               int level,
                               double sectQiVault,
                               boolean qiRegenBuff,
                               boolean defenseBuff,
                               List<MemberEntry> members) {
        /**
         * With a blank name, neutral alignment, zeros and no members, this default makes hasSect()
         * false.
         */
        public static final SectSnapshot EMPTY = new SectSnapshot(
                "",
                SectAlignment.NEUTRAL,
                0,
                0.0D,
                false,
                false,
                List.of()
        );

        /**
         * Membership depends only on the name. A blank or whitespace name reads as no sect, even
         * if other fields are set.
         */
        public boolean hasSect() {
            return !sectName.isBlank();
        }
    }

    public record MemberEntry(UUID uuid, String name, SectRank rank, boolean online) {
    }
}
