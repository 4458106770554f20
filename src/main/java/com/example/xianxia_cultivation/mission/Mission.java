/*
 * Holds one mission's definition and status: translation keys, type, start mode, target count,
 * rewards and sect contribution. Every field except the NPC lock is final. A status change
 * therefore goes through withStatus, which returns a new copy, while setNpcLocked changes this
 * object in place. The rewards list is never null, so reward and traitReward read it without
 * checks.
 */
package com.example.xianxia_cultivation.mission;

import java.util.List;
import java.util.Optional;

public final class Mission {
	private final int id;
	private final String titleKey;
	private final MissionType type;
	private final String descriptionKey;
	private final MissionStatus status;
	private final StartMode startMode;
	private final int target;
	private final List<PendingReward> rewards;
	private final int sectContributionReward;
	/**
	 * The only mutable field. A change made through setNpcLocked is seen by everyone holding this
	 * instance, and withStatus carries the current value into the copy.
	 */
	private boolean npcLocked;

	/**
	 * Single-reward form. List.of throws on a null reward.
	 */
	public Mission(int id, String titleKey, MissionType type, String descriptionKey, MissionStatus status, StartMode startMode, int target, PendingReward reward, int sectContributionReward, boolean npcLocked) {
		this(id, titleKey, type, descriptionKey, status, startMode, target, List.of(reward), sectContributionReward, npcLocked);
	}

	public Mission(int id, String titleKey, MissionType type, String descriptionKey, MissionStatus status, StartMode startMode, int target, List<PendingReward> rewards, int sectContributionReward, boolean npcLocked) {
		this.id = id;
		this.titleKey = titleKey;
		this.type = type;
		this.descriptionKey = descriptionKey;
		this.status = status;
		this.startMode = startMode;
		this.target = target;
		// A null list becomes empty. List.copyOf makes an immutable copy and throws if any element
		// is null.
		this.rewards = rewards == null ? List.of() : List.copyOf(rewards);
		// Negative contributions are clamped, so -5 is stored as 0.
		this.sectContributionReward = Math.max(0, sectContributionReward);
		this.npcLocked = npcLocked;
	}

	public int id() {
		return id;
	}

	public String titleKey() {
		return titleKey;
	}

	public MissionType type() {
		return type;
	}

	public String descriptionKey() {
		return descriptionKey;
	}

	public MissionStatus status() {
		return status;
	}

	public StartMode startMode() {
		return startMode;
	}

	public int target() {
		return target;
	}

	public PendingReward reward() {
		// Returns the first reward, or NONE when the list is empty, so callers never get null.
		return rewards.isEmpty() ? PendingReward.NONE : rewards.get(0);
	}

	public List<PendingReward> rewards() {
		return rewards;
	}

	/**
	 * Returns the first TRAIT or TRAIT_UNLOCK reward in list order. For example, mission 4 gives
	 * its fourth reward, heavenly_pride.
	 */
	public Optional<PendingReward> traitReward() {
		return rewards.stream()
				.filter(reward -> reward.type() == PendingReward.Type.TRAIT || reward.type() == PendingReward.Type.TRAIT_UNLOCK)
				.findFirst();
	}

	public int sectContributionReward() {
		return sectContributionReward;
	}

	public boolean isNpcLocked() {
		return npcLocked;
	}

	public void setNpcLocked(boolean npcLocked) {
		this.npcLocked = npcLocked;
	}

	public Mission withStatus(MissionStatus newStatus) {
		// Builds a new instance rather than changing this one. Holders of the old object keep
		// seeing the old status.
		return new Mission(id, titleKey, type, descriptionKey, newStatus, startMode, target, rewards, sectContributionReward, npcLocked);
	}

	public enum StartMode {
		AUTOMATIC,
		NPC
	}
}
