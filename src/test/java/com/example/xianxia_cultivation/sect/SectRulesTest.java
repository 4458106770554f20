package com.example.xianxia_cultivation.sect;

import static org.junit.jupiter.api.Assertions.*;

import com.example.xianxia_cultivation.TestWorld;
import com.example.xianxia_cultivation.capability.ICultivationData;
import com.example.xianxia_cultivation.network.ServerboundSectManagementPacket;
import com.example.xianxia_cultivation.network.ServerboundSectManagementPacket.Action;
import com.example.xianxia_cultivation.network.ServerboundUnlockSectPerkPacket;
import com.example.xianxia_cultivation.network.ServerboundUnlockSectPerkPacket.Perk;

import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

import org.junit.jupiter.api.Test;

/** Sect vault and perks, ranks and their authority, saving, and the member management rules. */
class SectRulesTest {

    private static void manage(ServerPlayer sender, Action action, String sect, ServerPlayer target) {
        NetworkEvent.Context ctx = new NetworkEvent.Context(NetworkDirection.PLAY_TO_SERVER, sender);
        ServerboundSectManagementPacket.handle(new ServerboundSectManagementPacket(action, sect, target.m_36316_().getName()), () -> ctx);
        NetworkEvent.runQueuedWork(LogicalSide.SERVER);
    }

    private static void unlock(ServerPlayer sender, Perk perk) {
        NetworkEvent.Context ctx = new NetworkEvent.Context(NetworkDirection.PLAY_TO_SERVER, sender);
        ServerboundUnlockSectPerkPacket.handle(new ServerboundUnlockSectPerkPacket(perk), () -> ctx);
        NetworkEvent.runQueuedWork(LogicalSide.SERVER);
    }

    /** A player who is a member of the sect with this rank, in the sect's record and in their data. */
    private static ServerPlayer member(Sect sect, String name, SectRank rank) {
        ServerPlayer p = TestWorld.player(name);
        sect.setMember(p.m_20148_(), rank);
        TestWorld.data(p).setCurrentSect(sect.getSectName());
        TestWorld.data(p).setSectRank(rank);
        return p;
    }

    @Test
    void vaultPaysForEachPerkOnce() {
        Sect sect = new Sect("  Misty Vale ");
        assertEquals("Misty Vale", sect.getSectName());
        sect.addQi(-50);
        assertEquals(0.0, sect.getSectQiVault());
        assertFalse(sect.spendQi(0));
        sect.addQi(4999);
        assertFalse(sect.unlockQiRegenBuff());
        assertEquals(4999.0, sect.getSectQiVault());
        sect.addQi(1);
        assertTrue(sect.unlockQiRegenBuff());
        assertEquals(0.0, sect.getSectQiVault());
        sect.addQi(20000);
        assertFalse(sect.unlockQiRegenBuff());
        assertTrue(sect.unlockDefenseBuff());
        assertEquals(12500.0, sect.getSectQiVault());
        assertFalse(sect.unlockDefenseBuff());
        sect.setLevel(-3);
        assertEquals(1, sect.getLevel());
    }

    @Test
    void ranksOrderByAuthorityAndPromotionStopsAtElder() {
        assertTrue(SectRank.ELDER.isAtLeast(SectRank.CORE_DISCIPLE));
        assertFalse(SectRank.INNER_DISCIPLE.isAtLeast(SectRank.CORE_DISCIPLE));
        assertFalse(SectRank.PATRIARCH.isAtLeast(null));
        assertTrue(SectRank.PATRIARCH.canManagePerks());
        assertFalse(SectRank.ELDER.canManagePerks());
        assertTrue(SectRank.ELDER.canManageMembers());
        assertFalse(SectRank.CORE_DISCIPLE.canManageMembers());
        assertEquals(SectRank.INNER_DISCIPLE, SectRank.OUTER_DISCIPLE.promoted());
        assertEquals(SectRank.ELDER, SectRank.CORE_DISCIPLE.promoted());
        assertEquals(SectRank.ELDER, SectRank.ELDER.promoted());
        assertEquals(SectRank.NONE, SectRank.NONE.promoted());
        assertEquals(SectRank.ELDER, SectRank.byName("elder"));
        assertEquals(SectRank.NONE, SectRank.byName("sect master"));
    }

    @Test
    void sectsAndTheManagerSurviveSaving() throws Exception {
        UUID a = UUID.randomUUID(), b = UUID.randomUUID(), c = UUID.randomUUID();
        Sect sect = new Sect("Iron Gate", SectAlignment.DEMONIC);
        sect.setLevel(3);
        sect.addQi(123.5);
        sect.setMember(b, SectRank.ELDER);
        sect.setMember(a, SectRank.PATRIARCH);
        sect.setMember(c, SectRank.NONE);
        CompoundTag tag = sect.save();
        ListTag members = tag.m_128437_("Members", 10);
        CompoundTag stray = new CompoundTag();
        stray.m_128362_("UUID", c);
        stray.m_128359_("Rank", "GRANDMASTER");
        members.add(stray);
        members.add(new CompoundTag());
        tag.m_128365_("Members", members);

        Sect loaded = Sect.load(tag);
        assertEquals(SectAlignment.DEMONIC, loaded.getAlignment());
        assertEquals(3, loaded.getLevel());
        assertEquals(123.5, loaded.getSectQiVault());
        assertEquals(List.of(b, a), List.copyOf(loaded.getMembers().keySet()));
        assertEquals(SectRank.ELDER, loaded.getRank(b));
        assertEquals(SectRank.NONE, loaded.getRank(c));

        ServerPlayer owner = TestWorld.player("Founder");
        SectManager manager = SectManager.get(owner.m_284548_());
        assertSame(manager, SectManager.get(owner.m_284548_()));
        String longName = "  Sect Of The Thirty Three Heavens And More ";
        Sect created = manager.createSect(longName, SectAlignment.ORTHODOX, owner).orElseThrow();
        assertEquals("Sect Of The Thirty Three Heavens", created.getSectName());
        assertEquals(SectRank.PATRIARCH, created.getRank(owner.m_20148_()));
        assertTrue(manager.createSect("sect of the thirty three heavens", owner).isEmpty());
        assertTrue(manager.createSect("   ", owner).isEmpty());
        assertSame(created, manager.getSect(" SECT OF THE THIRTY THREE HEAVENS ").orElseThrow());

        SectManager reloaded = SectManager.load(manager.m_7176_(new CompoundTag()));
        Sect again = reloaded.getSect(created.getSectName()).orElseThrow();
        assertEquals(SectAlignment.ORTHODOX, again.getAlignment());
        assertEquals(SectRank.PATRIARCH, again.getRank(owner.m_20148_()));
        // Loading leaves nothing to save; creating did.
        java.io.File dir = java.nio.file.Files.createTempDirectory("sects").toFile();
        reloaded.m_77757_(new java.io.File(dir, "loaded.dat"));
        manager.m_77757_(new java.io.File(dir, "created.dat"));
        assertFalse(new java.io.File(dir, "loaded.dat").exists());
        assertTrue(new java.io.File(dir, "created.dat").exists());
    }

    @Test
    void membersAreManagedOnlyFromAboveAndByTheSectsOwnRecord() {
        ServerPlayer patriarch = TestWorld.player("JadePatriarch");
        Sect sect = SectManager.get(patriarch.m_284548_()).createSect("Jade Peak", patriarch).orElseThrow();
        ICultivationData pd = TestWorld.data(patriarch);
        pd.setCurrentSect("Jade Peak");
        pd.setSectRank(SectRank.PATRIARCH);
        ServerPlayer elder = member(sect, "JadeElder", SectRank.ELDER);
        ServerPlayer core = member(sect, "JadeCore", SectRank.CORE_DISCIPLE);
        ServerPlayer outer = member(sect, "JadeOuter", SectRank.OUTER_DISCIPLE);
        ServerPlayer stranger = TestWorld.player("Wanderer");
        TestWorld.data(stranger).setPendingSectContribution(30);

        manage(outer, Action.INVITE, "Jade Peak", stranger); // outer disciples cannot invite
        assertEquals("", TestWorld.data(stranger).getCurrentSect());
        manage(elder, Action.INVITE, "jade peak", stranger);
        assertEquals("Jade Peak", TestWorld.data(stranger).getCurrentSect());
        assertEquals(SectRank.OUTER_DISCIPLE, TestWorld.data(stranger).getSectRank());
        assertEquals(SectRank.OUTER_DISCIPLE, sect.getRank(stranger.m_20148_()));
        assertEquals(30, TestWorld.data(stranger).getSectContributionPoints());

        manage(elder, Action.PROMOTE, "Jade Peak", outer);
        assertEquals(SectRank.INNER_DISCIPLE, sect.getRank(outer.m_20148_()));
        assertEquals(SectRank.INNER_DISCIPLE, TestWorld.data(outer).getSectRank());
        manage(elder, Action.PROMOTE, "Jade Peak", core); // would reach the elder's own rank
        assertEquals(SectRank.CORE_DISCIPLE, sect.getRank(core.m_20148_()));
        manage(patriarch, Action.PROMOTE, "Jade Peak", core);
        assertEquals(SectRank.ELDER, sect.getRank(core.m_20148_()));
        manage(patriarch, Action.PROMOTE, "Jade Peak", elder); // elder is the top of promotion
        assertEquals(SectRank.ELDER, sect.getRank(elder.m_20148_()));

        manage(elder, Action.KICK, "Jade Peak", core); // equal authority
        assertEquals(SectRank.ELDER, sect.getRank(core.m_20148_()));
        manage(elder, Action.KICK, "Jade Peak", patriarch);
        assertEquals(SectRank.PATRIARCH, sect.getRank(patriarch.m_20148_()));
        manage(patriarch, Action.KICK, "Jade Peak", core);
        assertEquals(SectRank.NONE, sect.getRank(core.m_20148_()));
        assertEquals("", TestWorld.data(core).getCurrentSect());
        assertEquals(SectRank.NONE, TestWorld.data(core).getSectRank());

        // A cached ELDER rank is not enough when the sect's record says otherwise.
        TestWorld.data(outer).setSectRank(SectRank.ELDER);
        manage(outer, Action.KICK, "Jade Peak", stranger);
        assertEquals(SectRank.OUTER_DISCIPLE, sect.getRank(stranger.m_20148_()));
    }

    @Test
    void perksAreUnlockedOnlyByThePatriarchFromTheVault() {
        ServerPlayer patriarch = TestWorld.player("AzurePatriarch");
        Sect sect = SectManager.get(patriarch.m_284548_()).createSect("Azure Cloud", patriarch).orElseThrow();
        TestWorld.data(patriarch).setCurrentSect("Azure Cloud");
        TestWorld.data(patriarch).setSectRank(SectRank.PATRIARCH);
        ServerPlayer elder = member(sect, "AzureElder", SectRank.ELDER);
        sect.addQi(4000);
        unlock(patriarch, Perk.QI_REGEN);
        assertFalse(sect.hasQiRegenBuff());
        sect.addQi(9000);
        unlock(elder, Perk.DEFENSE);
        TestWorld.data(elder).setSectRank(SectRank.PATRIARCH); // cached rank alone is not enough
        unlock(elder, Perk.DEFENSE);
        assertFalse(sect.hasDefenseBuff());
        unlock(patriarch, Perk.DEFENSE);
        assertTrue(sect.hasDefenseBuff());
        assertEquals(5500.0, sect.getSectQiVault());
        unlock(patriarch, Perk.QI_REGEN);
        assertTrue(sect.hasQiRegenBuff());
        assertEquals(500.0, sect.getSectQiVault());
    }
}
