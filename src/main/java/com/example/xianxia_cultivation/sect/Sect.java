/*
 * Holds one sect's state in memory: its trimmed name, alignment, level, a non-negative qi vault,
 * two one-time buffs and an insertion-ordered map of member ids to ranks. Buffs are bought only by
 * spending vault qi at the costs SectManager defines. save and load use the same keys, so a sect
 * survives a round trip through a compound tag. Members with rank NONE are never stored through
 * setMember, and getRank reports NONE for anyone absent.
 */
package com.example.xianxia_cultivation.sect;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;

public class Sect {
    /**
     * Fixed in the constructor: a null name becomes an empty string, and any other name is
     * trimmed.
     */
    private final String sectName;
    private SectAlignment alignment;
    /**
     * Kept at 1 or more by setLevel.
     */
    private int level = 1;
    private double sectQiVault;
    private boolean qiRegenBuff;
    private boolean defenseBuff;
    /**
     * LinkedHashMap keeps join order, which save writes out and load restores.
     */
    private final Map<UUID, SectRank> members = new LinkedHashMap<>();

    public Sect(String sectName) {
        this(sectName, SectAlignment.NEUTRAL);
    }

    public Sect(String sectName, SectAlignment alignment) {
        this.sectName = sectName == null ? "" : sectName.trim();
        this.alignment = alignment == null ? SectAlignment.NEUTRAL : alignment;
    }

    public String getSectName() {
        return sectName;
    }

    public int getLevel() {
        return level;
    }

    public SectAlignment getAlignment() {
        return alignment;
    }

    public void setLevel(int level) {
        this.level = Math.max(1, level);
    }

    public double getSectQiVault() {
        return sectQiVault;
    }

    public void addQi(double amount) {
        // Negative amounts add nothing; for example, with a vault of 100, addQi(-50) leaves 100
        // and addQi(25) gives 125.
        sectQiVault = Math.max(0.0D, sectQiVault + Math.max(0.0D, amount));
    }

    /**
     * Withdraws only when the full amount is present: with 100 stored, spendQi(150) returns false
     * and leaves 100. A zero or negative amount also returns false.
     */
    public boolean spendQi(double amount) {
        if (amount <= 0.0D) {
            return false;
        }
        if (sectQiVault < amount) {
            return false;
        }
        sectQiVault -= amount;
        return true;
    }

    /**
     * Returns the live map, so changes made through it skip the null and NONE checks in setMember.
     */
    public Map<UUID, SectRank> getMembers() {
        return members;
    }

    public SectRank getRank(UUID playerId) {
        return this.members.getOrDefault(playerId, SectRank.NONE);
    }

    /**
     * Null ids, null ranks and NONE are ignored rather than removing a member; use removeMember to
     * drop someone. An existing member's rank is replaced.
     */
    public void setMember(UUID playerId, SectRank rank) {
        if (playerId == null || rank == null || rank == SectRank.NONE) {
            return;
        }
        this.members.put(playerId, rank);
    }

    public void removeMember(UUID playerId) {
        if (playerId != null) {
            this.members.remove(playerId);
        }
    }

    public boolean hasQiRegenBuff() {
        return qiRegenBuff;
    }

    public boolean hasDefenseBuff() {
        return defenseBuff;
    }

    /**
     * Returns false without spending if the buff is already held or the vault is short, for
     * example 4000 qi against the 5000 cost.
     */
    public boolean unlockQiRegenBuff() {
        if (qiRegenBuff) {
            return false;
        }
        if (!spendQi(SectManager.QI_REGEN_BUFF_COST)) {
            return false;
        }
        qiRegenBuff = true;
        return true;
    }

    public boolean unlockDefenseBuff() {
        if (defenseBuff) {
            return false;
        }
        if (!spendQi(SectManager.DEFENSE_BUFF_COST)) {
            return false;
        }
        defenseBuff = true;
        return true;
    }

    /**
     * Alignment and ranks are saved by enum name, so load can map them back through byName.
     */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("SectName", sectName);
        tag.m_128359_("Alignment", alignment.name());
        tag.m_128405_("Level", level);
        tag.m_128347_("SectQiVault", sectQiVault);
        tag.m_128379_("QiRegenBuff", qiRegenBuff);
        tag.m_128379_("DefenseBuff", defenseBuff);
        ListTag memberList = new ListTag();
        members.forEach((uuid, rank) -> {
            CompoundTag memberTag = new CompoundTag();
            memberTag.m_128362_("UUID", uuid);
            memberTag.m_128359_("Rank", rank.name());
            memberList.add(memberTag);
        });
        tag.m_128365_("Members", memberList);
        return tag;
    }

    public static Sect load(CompoundTag tag) {
        // Unknown or blank alignment names come back as NEUTRAL through byName, and the
        // constructor trims the name again.
        Sect sect = new Sect(tag.m_128461_("SectName"), SectAlignment.byName(tag.m_128461_("Alignment")));
        // Goes through setLevel, so a stored level of 0 or less loads as 1.
        sect.setLevel(tag.m_128451_("Level"));
        // A negative stored vault is clamped to zero.
        sect.sectQiVault = Math.max(0.0D, tag.m_128459_("SectQiVault"));
        sect.qiRegenBuff = tag.m_128471_("QiRegenBuff");
        sect.defenseBuff = tag.m_128471_("DefenseBuff");
        ListTag memberList = tag.m_128437_("Members", 10);
        for (int i = 0; i < memberList.size(); i++) {
            CompoundTag memberTag = memberList.m_128728_(i);
            // Entries without a UUID are skipped; an unrecognised rank becomes NONE, which
            // setMember then drops.
            if (memberTag.m_128403_("UUID")) {
                sect.setMember(memberTag.m_128342_("UUID"), SectRank.byName(memberTag.m_128461_("Rank")));
            }
        }
        return sect;
    }
}
