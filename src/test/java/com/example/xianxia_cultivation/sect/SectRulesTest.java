/*
 * Exercises sect naming through SectManager and member and perk rules through the serverbound
 * packet handlers, which are called directly with a NetworkEvent.Context built for the sending
 * player. member() writes a rank into both the sect's own record and the player's data; the tests
 * then set the player's data out of step to show that the handlers go by the sect's record. Each
 * rule is checked as an allowed action next to a refused one, reading ranks and buffs from the
 * sect afterwards.
 */
package com.example.xianxia_cultivation.sect;

import static org.junit.jupiter.api.Assertions.*;

import com.example.xianxia_cultivation.TestWorld;
import com.example.xianxia_cultivation.network.ServerboundSectManagementPacket;
import com.example.xianxia_cultivation.network.ServerboundSectManagementPacket.Action;
import com.example.xianxia_cultivation.network.ServerboundUnlockSectPerkPacket;
import com.example.xianxia_cultivation.network.ServerboundUnlockSectPerkPacket.Perk;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

import org.junit.jupiter.api.Test;

/** Sect names, perks bought from the vault, rank authority and the member management rules. */
class SectRulesTest extends TestWorld {

    private static void send(ServerPlayer sender, Object packet) {
        // Builds a play-to-server context for the sender and calls the matching static handle;
        // anything that is not a management packet is cast to the perk packet, so only those two
        // types may be passed.
        NetworkEvent.Context ctx = new NetworkEvent.Context(NetworkDirection.PLAY_TO_SERVER, sender);
        if (packet instanceof ServerboundSectManagementPacket p) ServerboundSectManagementPacket.handle(p, () -> ctx);
        else ServerboundUnlockSectPerkPacket.handle((ServerboundUnlockSectPerkPacket) packet, () -> ctx);
    }

    private static void manage(ServerPlayer sender, Action action, ServerPlayer target) {
        // The sect is named in lower case here, while the sect is created as Jade Peak, so the
        // handler's lookup must ignore case.
        send(sender, new ServerboundSectManagementPacket(action, "jade peak", target.m_36316_().getName()));
    }

    private static ServerPlayer member(Sect sect, ServerPlayer p, SectRank rank) {
        // The sect record and the player's data are both set so they agree; tests that change only
        // the data make them disagree on purpose.
        sect.setMember(p.m_20148_(), rank);
        data(p).setCurrentSect(sect.getSectName());
        data(p).setSectRank(rank);
        return p;
    }

    private static SectRank rank(Sect sect, ServerPlayer p) {
        return sect.getRank(p.m_20148_());
    }

    @Test
    void sectNamesAreClippedAndUniqueWhateverTheirCase() {
        ServerPlayer owner = player("Founder");
        SectManager manager = SectManager.get(owner.m_284548_());
        // Spaces at both ends are trimmed and the name is cut to 32 characters: Sect Of The Thirty
        // Three Heavens is exactly 32, so the rest is dropped.
        Sect created = manager.createSect("  Sect Of The Thirty Three Heavens And More ", owner).orElseThrow();
        assertEquals("Sect Of The Thirty Three Heavens", created.getSectName());
        // A name differing only in case counts as taken.
        assertTrue(manager.createSect("sect of the thirty three heavens", owner).isEmpty());
        assertSame(created, manager.getSect(" SECT OF THE THIRTY THREE HEAVENS ").orElseThrow());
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
        // This pending contribution of 30 becomes points once the invite lands.
        data(stranger).setPendingSectContribution(30);

        // The invite is refused, so the player's sect stays empty.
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
        // The patriarch outranks the elder, so this kick removes the elder from both the sect
        // record and the player's data.
        manage(patriarch, Action.KICK, core);
        assertEquals(SectRank.NONE, rank(sect, core));
        assertEquals("", data(core).getCurrentSect());
        // A cached ELDER rank is not enough when the sect's record says otherwise.
        data(outer).setSectRank(SectRank.ELDER);
        // The sect still records this sender as an inner disciple, so the kick is refused.
        manage(outer, Action.KICK, stranger);
        assertEquals(SectRank.OUTER_DISCIPLE, rank(sect, stranger));
    }

    @Test
    void perksAreUnlockedOnlyByThePatriarchFromTheVault() {
        ServerPlayer patriarch = player("AzurePatriarch");
        Sect sect = SectManager.get(patriarch.m_284548_()).createSect("Azure Cloud", patriarch).orElseThrow();
        member(sect, patriarch, SectRank.PATRIARCH);
        ServerPlayer elder = member(sect, player("AzureElder"), SectRank.ELDER);
        // 4000 is too little for QI_REGEN; after adding 9000 the vault holds 13000, and buying
        // DEFENSE and QI_REGEN leaves 500, so the two together cost 12500.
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
        sect.addQi(5000);
        send(patriarch, new ServerboundUnlockSectPerkPacket(Perk.QI_REGEN)); // each perk is paid for once
        // 500 plus 5000 is 5500, and the repeated QI_REGEN takes nothing from it.
        assertEquals(5500.0, sect.getSectQiVault());
    }
}
