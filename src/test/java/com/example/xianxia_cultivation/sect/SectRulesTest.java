package com.example.xianxia_cultivation.sect;

import static org.junit.jupiter.api.Assertions.*;

import com.example.xianxia_cultivation.TestWorld;
import com.example.xianxia_cultivation.network.ServerboundSectManagementPacket;
import com.example.xianxia_cultivation.network.ServerboundSectManagementPacket.Action;
import com.example.xianxia_cultivation.network.ServerboundUnlockSectPerkPacket;
import com.example.xianxia_cultivation.network.ServerboundUnlockSectPerkPacket.Perk;

import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

import org.junit.jupiter.api.Test;

/** Sect vault and perks, rank authority, saving, and the member management rules. */
class SectRulesTest extends TestWorld {

    private static void send(ServerPlayer sender, Object packet) {
        NetworkEvent.Context ctx = new NetworkEvent.Context(NetworkDirection.PLAY_TO_SERVER, sender);
        if (packet instanceof ServerboundSectManagementPacket p) ServerboundSectManagementPacket.handle(p, () -> ctx);
        else ServerboundUnlockSectPerkPacket.handle((ServerboundUnlockSectPerkPacket) packet, () -> ctx);
        NetworkEvent.runQueuedWork(LogicalSide.SERVER);
    }

    private static void manage(ServerPlayer sender, Action action, ServerPlayer target) {
        send(sender, new ServerboundSectManagementPacket(action, "jade peak", target.m_36316_().getName()));
    }

    private static ServerPlayer member(Sect sect, ServerPlayer p, SectRank rank) {
        sect.setMember(p.m_20148_(), rank);
        data(p).setCurrentSect(sect.getSectName());
        data(p).setSectRank(rank);
        return p;
    }

    private static SectRank rank(Sect sect, ServerPlayer p) {
        return sect.getRank(p.m_20148_());
    }

    @Test
    void vaultPaysForEachPerkOnce() {
        Sect sect = new Sect("  Misty Vale ");
        assertEquals("Misty Vale", sect.getSectName());
        sect.addQi(-50);
        assertFalse(sect.spendQi(0));
        sect.addQi(4999);
        assertFalse(sect.unlockQiRegenBuff());
        assertEquals(4999.0, sect.getSectQiVault());
        sect.addQi(1);
        assertTrue(sect.unlockQiRegenBuff());
        sect.addQi(20000);
        assertFalse(sect.unlockQiRegenBuff());
        assertTrue(sect.unlockDefenseBuff());
        assertEquals(12500.0, sect.getSectQiVault());
        assertFalse(sect.unlockDefenseBuff());

        assertTrue(SectRank.ELDER.isAtLeast(SectRank.CORE_DISCIPLE) && !SectRank.PATRIARCH.isAtLeast(null));
    }

    @Test
    void sectsAndTheManagerSurviveSaving() {
        UUID a = UUID.randomUUID(), b = UUID.randomUUID(), c = UUID.randomUUID();
        Sect sect = new Sect("Iron Gate", SectAlignment.DEMONIC);
        sect.setLevel(3);
        sect.addQi(123.5);
        sect.setMember(b, SectRank.ELDER);
        sect.setMember(a, SectRank.PATRIARCH);
        sect.setMember(c, SectRank.NONE); // never stored
        Sect loaded = Sect.load(sect.save());
        assertEquals(SectAlignment.DEMONIC, loaded.getAlignment());
        assertEquals(3, loaded.getLevel());
        assertEquals(123.5, loaded.getSectQiVault());
        assertEquals(List.of(b, a), List.copyOf(loaded.getMembers().keySet()));
        assertEquals(SectRank.ELDER, loaded.getRank(b));
        assertEquals(SectRank.NONE, loaded.getRank(c));

        ServerPlayer owner = player("Founder");
        SectManager manager = SectManager.get(owner.m_284548_());
        Sect created = manager.createSect("  Sect Of The Thirty Three Heavens And More ", SectAlignment.ORTHODOX, owner).orElseThrow();
        assertEquals("Sect Of The Thirty Three Heavens", created.getSectName());
        assertEquals(SectRank.PATRIARCH, created.getRank(owner.m_20148_()));
        assertTrue(manager.createSect("sect of the thirty three heavens", owner).isEmpty());
        assertSame(created, manager.getSect(" SECT OF THE THIRTY THREE HEAVENS ").orElseThrow());
        SectManager reloaded = SectManager.load(manager.m_7176_(new CompoundTag()));
        assertEquals(SectRank.PATRIARCH, reloaded.getSect(created.getSectName()).orElseThrow().getRank(owner.m_20148_()));
    }

    @Test
    void membersAreManagedOnlyFromAboveAndByTheSectsOwnRecord() {
        ServerPlayer patriarch = player("JadePatriarch");
        Sect sect = SectManager.get(patriarch.m_284548_()).createSect("Jade Peak", patriarch).orElseThrow();
        member(sect, patriarch, SectRank.PATRIARCH);
        ServerPlayer elder = member(sect, player("JadeElder"), SectRank.ELDER);
        ServerPlayer core = member(sect, player("JadeCore"), SectRank.CORE_DISCIPLE);
        ServerPlayer outer = member(sect, player("JadeOuter"), SectRank.OUTER_DISCIPLE);
        ServerPlayer stranger = player("Wanderer");
        data(stranger).setPendingSectContribution(30);

        manage(outer, Action.INVITE, stranger); // outer disciples cannot invite
        assertEquals("", data(stranger).getCurrentSect());
        manage(elder, Action.INVITE, stranger);
        assertEquals("Jade Peak", data(stranger).getCurrentSect());
        assertEquals(SectRank.OUTER_DISCIPLE, data(stranger).getSectRank());
        assertEquals(SectRank.OUTER_DISCIPLE, rank(sect, stranger));
        assertEquals(30, data(stranger).getSectContributionPoints());

        manage(elder, Action.PROMOTE, outer);
        assertEquals(SectRank.INNER_DISCIPLE, rank(sect, outer));
        assertEquals(SectRank.INNER_DISCIPLE, data(outer).getSectRank());
        manage(elder, Action.PROMOTE, core); // would reach the elder's own rank
        assertEquals(SectRank.CORE_DISCIPLE, rank(sect, core));
        manage(patriarch, Action.PROMOTE, core);
        assertEquals(SectRank.ELDER, rank(sect, core));
        manage(patriarch, Action.PROMOTE, elder); // promotion ends at elder
        assertEquals(SectRank.ELDER, rank(sect, elder));

        manage(elder, Action.KICK, core); // equal authority
        manage(elder, Action.KICK, patriarch);
        assertEquals(SectRank.ELDER, rank(sect, core));
        assertEquals(SectRank.PATRIARCH, rank(sect, patriarch));
        manage(patriarch, Action.KICK, core);
        assertEquals(SectRank.NONE, rank(sect, core));
        assertEquals("", data(core).getCurrentSect());
        // A cached ELDER rank is not enough when the sect's record says otherwise.
        data(outer).setSectRank(SectRank.ELDER);
        manage(outer, Action.KICK, stranger);
        assertEquals(SectRank.OUTER_DISCIPLE, rank(sect, stranger));
    }

    @Test
    void perksAreUnlockedOnlyByThePatriarchFromTheVault() {
        ServerPlayer patriarch = player("AzurePatriarch");
        Sect sect = SectManager.get(patriarch.m_284548_()).createSect("Azure Cloud", patriarch).orElseThrow();
        member(sect, patriarch, SectRank.PATRIARCH);
        ServerPlayer elder = member(sect, player("AzureElder"), SectRank.ELDER);
        sect.addQi(4000);
        send(patriarch, new ServerboundUnlockSectPerkPacket(Perk.QI_REGEN));
        assertFalse(sect.hasQiRegenBuff());
        sect.addQi(9000);
        data(elder).setSectRank(SectRank.PATRIARCH); // the cached rank alone is not enough
        send(elder, new ServerboundUnlockSectPerkPacket(Perk.DEFENSE));
        assertFalse(sect.hasDefenseBuff());
        send(patriarch, new ServerboundUnlockSectPerkPacket(Perk.DEFENSE));
        send(patriarch, new ServerboundUnlockSectPerkPacket(Perk.QI_REGEN));
        assertTrue(sect.hasDefenseBuff() && sect.hasQiRegenBuff());
        assertEquals(500.0, sect.getSectQiVault());
    }
}
