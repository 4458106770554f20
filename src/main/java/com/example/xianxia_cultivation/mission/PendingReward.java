/*
 * Describes one reward owed for a mission and converts it to and from a CompoundTag. NONE is the
 * value used when there is no reward.
 */
package com.example.xianxia_cultivation.mission;

import net.minecraft.nbt.CompoundTag;

public record PendingReward(Type type, String rewardId, int amount, int missionId) {
	public static final PendingReward NONE = new PendingReward(Type.NONE, "", 0, 0);

	public boolean isEmpty() {
		// A reward is empty when its type is NONE or its missionId is 0 or below. A typed reward
		// with no mission is therefore also empty.
		return type == Type.NONE || missionId <= 0;
	}

	public CompoundTag serialize() {
		CompoundTag tag = new CompoundTag();
		tag.m_128359_("Type", type.name());
		tag.m_128359_("RewardId", rewardId);
		tag.m_128405_("Amount", amount);
		tag.m_128405_("MissionId", missionId);
		return tag;
	}

	public static PendingReward deserialize(CompoundTag tag) {
		// A null or empty tag yields NONE, not a reward built from default values.
		if (tag == null || tag.m_128456_()) {
			return NONE;
		}
		try {
			// Amount and MissionId are clamped to at least 0, so a stored -3 reads back as 0.
			return new PendingReward(Type.valueOf(tag.m_128461_("Type")), tag.m_128461_("RewardId"), Math.max(0, tag.m_128451_("Amount")), Math.max(0, tag.m_128451_("MissionId")));
		} catch (IllegalArgumentException ex) {
			return NONE;
		}
	}

	public enum Type {
		NONE,
		ITEM,
		QI,
		HEALTH,
		DEFENSE,
		TRAIT,
		TRAIT_UNLOCK,
		TECHNIQUE
	}
}
