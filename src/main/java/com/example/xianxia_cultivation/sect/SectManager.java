/*
 * Keeps the world's sects in one saved-data object, keyed by a trimmed, lower-cased name of at
 * most 32 characters, so lookups ignore case. Players reach their sect through the cultivation
 * capability: the stored current-sect name is looked up here. Alignment falls back to NEUTRAL when
 * there is no capability or no matching sect. Creating and putting sects use the same key
 * function. Saving writes each sect's own tag into one list, which load replays through putSect.
 */
package com.example.xianxia_cultivation.sect;

import com.example.xianxia_cultivation.capability.CultivationProvider;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.saveddata.SavedData;

public class SectManager extends SavedData {
    private static final String DATA_NAME = "xianxia_cultivation_sects";
    /**
     * Qi drawn from a sect's vault by Sect.unlockQiRegenBuff and Sect.unlockDefenseBuff.
     */
    public static final double QI_REGEN_BUFF_COST = 5000.0D;
    public static final double DEFENSE_BUFF_COST = 7500.0D;
    public static final double QI_REGEN_BUFF_MULTIPLIER = 1.10D;
    public static final double DEFENSE_BUFF_BONUS = 2.0D;

    /**
     * Keys come from key(), so "Azure Cloud" and "azure cloud" share one entry.
     */
    private final Map<String, Sect> sects = new LinkedHashMap<>();

    /**
     * Resolves the instance stored under DATA_NAME, passing load for existing data and the
     * no-argument constructor for a fresh one.
     */
    public static SectManager get(ServerLevel level) {
        return level.m_7654_().m_129783_().m_8895_().m_164861_(SectManager::load, SectManager::new, DATA_NAME);
    }

    /**
     * Empty when the player lacks the capability, the current sect name is blank, or no sect
     * matches that name.
     */
    public static Optional<Sect> getPlayerSect(ServerPlayer player) {
        return player.getCapability(CultivationProvider.CULTIVATION)
                .map(data -> get(player.m_284548_()).getSect(data.getCurrentSect()))
                .orElse(Optional.empty());
    }

    public static SectAlignment getPlayerAlignment(ServerPlayer player) {
        return getPlayerSect(player).map(Sect::getAlignment).orElse(SectAlignment.NEUTRAL);
    }

    public Collection<Sect> getSects() {
        return sects.values();
    }

    public Optional<Sect> getSect(String name) {
        if (name == null || name.isBlank()) {
            return Optional.empty();
        }
        return Optional.ofNullable(sects.get(key(name)));
    }

    /**
     * Returns empty for a blank name or one whose key already exists in any letter case. On
     * success the owner becomes PATRIARCH; owner must be non-null because its id is read directly.
     */
    public Optional<Sect> createSect(String name, SectAlignment alignment, ServerPlayer owner) {
        String trimmed = sanitizeName(name);
        if (trimmed.isBlank() || sects.containsKey(key(trimmed))) {
            return Optional.empty();
        }
        Sect sect = new Sect(trimmed, alignment);
        sect.setMember(owner.m_20148_(), SectRank.PATRIARCH);
        sects.put(key(trimmed), sect);
        m_77762_();
        return Optional.of(sect);
    }

    public Optional<Sect> createSect(String name, ServerPlayer owner) {
        return createSect(name, SectAlignment.NEUTRAL, owner);
    }

    /**
     * Unlike createSect, this replaces any sect with the same key and assigns no owner.
     */
    public void putSect(Sect sect) {
        if (sect == null || sect.getSectName().isBlank()) {
            return;
        }
        sects.put(key(sect.getSectName()), sect);
        m_77762_();
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        sects.values().forEach(sect -> list.add(sect.save()));
        tag.m_128365_("Sects", list);
        return tag;
    }

    /**
     * Sects are added in saved order, so a later entry with the same case-insensitive name
     * replaces an earlier one.
     */
    public static SectManager load(CompoundTag tag) {
        SectManager manager = new SectManager();
        ListTag list = tag.m_128437_("Sects", 10);
        for (int i = 0; i < list.size(); i++) {
            manager.putSect(Sect.load(list.m_128728_(i)));
        }
        manager.m_77760_(false);
        return manager;
    }

    /**
     * Trims, cuts to 32 characters, then trims again, so a 40-character name whose 32nd character
     * is a space comes back as 31 characters. Null gives an empty string.
     */
    public static String sanitizeName(String name) {
        if (name == null) {
            return "";
        }
        String trimmed = name.trim();
        if (trimmed.length() > 32) {
            return trimmed.substring(0, 32).trim();
        }
        return trimmed;
    }

    // Sect names are looked up case-insensitively
    private static String key(String name) {
        // Because the name is sanitized first, two names that differ only after the 32nd character
        // collide on the same key.
        return sanitizeName(name).toLowerCase(Locale.ROOT);
    }
}
