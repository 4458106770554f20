/*
 * Defines the fixed mission catalog: ten main missions with ids 1 to 10 and eleven secondary
 * missions with ids 101 to 111. All of them start LOCKED, AUTOMATIC and not NPC-locked. It also
 * registers the trait ids of the TRAIT_UNLOCK rewards with TraitRewardRegistry, and splits the
 * catalog into main and secondary lists in declaration order. Lookups by id and by main-quest
 * position read those lists. The trait ids are registered in this class's static initializer, so
 * TraitRewardRegistry resolves them only after MissionRegistry has been loaded.
 */
package com.example.xianxia_cultivation.mission;

import com.example.xianxia_cultivation.capability.CultivationTrait;

import java.util.List;
import java.util.Optional;

public final class MissionRegistry {
	/**
	 * Public so that refining_fist, the only mission with a TECHNIQUE reward, can be found through
	 * byId without writing 111 again.
	 */
	public static final int QI_FIST_COMPREHENSION_MISSION_ID = 111;

	/**
	 * Each reward repeats its own mission's id as missionId, and that value must be above 0 or
	 * PendingReward.isEmpty treats the reward as empty. Ids must stay unique, because byId returns
	 * only the first match. Declaration order becomes the order of MAIN_QUESTS, which is the index
	 * that mainAtIndex and mainQuestIndex use.
	 */
	public static final List<Mission> MISSIONS = List.of(
		main(1, "awakening_qi", 5, rewards(reward(PendingReward.Type.QI, "qi", 250, 1), reward(PendingReward.Type.ITEM, "minecraft:cooked_beef", 32, 1)), 40),
		main(2, "rival_cultivators", 2, rewards(reward(PendingReward.Type.QI, "qi", 400, 2), reward(PendingReward.Type.ITEM, "xianxia_cultivation:pure_condensation_pill", 1, 2)), 40),
		main(3, "condensation_mastery", 10, rewards(reward(PendingReward.Type.QI, "qi", 800, 3), reward(PendingReward.Type.ITEM, "xianxia_cultivation:pure_condensation_pill", 1, 3)), 40),
		main(4, "qi_condensation_peak", 3, rewards(reward(PendingReward.Type.QI, "qi", 1200, 4), reward(PendingReward.Type.ITEM, "xianxia_cultivation:pure_condensation_pill", 1, 4), reward(PendingReward.Type.ITEM, "xianxia_cultivation:boiling_blood_pill", 1, 4), reward(PendingReward.Type.TRAIT_UNLOCK, "heavenly_pride", 1, 4)), 100),
			main(5, "foundation_breakthrough", 1, rewards(reward(PendingReward.Type.QI, "qi", 2000, 5), reward(PendingReward.Type.ITEM, "xianxia_cultivation:spiritual_echo_pill", 1, 5)), 100),
			main(6, "nether_reversal", 2, rewards(reward(PendingReward.Type.QI, "qi", 2000, 6), reward(PendingReward.Type.ITEM, "xianxia_cultivation:spiritual_echo_pill", 1, 6)), 50),
			main(7, "core_challenger", 1, rewards(reward(PendingReward.Type.QI, "qi", 5000, 7), reward(PendingReward.Type.ITEM, "xianxia_cultivation:spiritual_echo_pill", 1, 7), reward(PendingReward.Type.ITEM, "xianxia_cultivation:pure_condensation_pill", 1, 7), reward(PendingReward.Type.ITEM, "xianxia_cultivation:boiling_blood_pill", 1, 7), reward(PendingReward.Type.TRAIT_UNLOCK, "relentless_heart", 1, 7)), 100),
			main(8, "foundation_peak", 1, rewards(reward(PendingReward.Type.QI, "qi", 5000, 8), reward(PendingReward.Type.ITEM, "xianxia_cultivation:spiritual_echo_pill", 1, 8), reward(PendingReward.Type.ITEM, "xianxia_cultivation:pure_condensation_pill", 1, 8), reward(PendingReward.Type.ITEM, "xianxia_cultivation:boiling_blood_pill", 2, 8)), 170),
			main(9, "core_dominion", 2, rewards(reward(PendingReward.Type.QI, "qi", 10000, 9), reward(PendingReward.Type.ITEM, "xianxia_cultivation:spiritual_echo_pill", 2, 9), reward(PendingReward.Type.ITEM, "xianxia_cultivation:pure_condensation_pill", 2, 9), reward(PendingReward.Type.ITEM, "xianxia_cultivation:boiling_blood_pill", 3, 9)), 170),
			main(10, "nascent_ascension", 1, rewards(reward(PendingReward.Type.QI, "qi", 20000, 10), reward(PendingReward.Type.TRAIT_UNLOCK, "son_of_the_heavens", 1, 10)), 170),

			// Secondary Tasks (支线任务)
			secondary(101, "basic_survival", 32, reward(PendingReward.Type.ITEM, "minecraft:iron_ingot", 10, 101), 25),
			secondary(102, "essence_hunter", 5, reward(PendingReward.Type.QI, "qi", 1000, 102), 50),
			secondary(103, "master_blacksmith", 24, reward(PendingReward.Type.DEFENSE, "defense", 1, 103), 40),
			secondary(104, "taming_nature", 20, reward(PendingReward.Type.ITEM, "minecraft:golden_apple", 5, 104), 35),
			secondary(105, "explorer", 1, reward(PendingReward.Type.QI, "qi", 1500, 105), 50),
			secondary(106, "guardian", 10, reward(PendingReward.Type.HEALTH, "max_health", 20, 106), 70),
			secondary(107, "alchemist", 10, reward(PendingReward.Type.DEFENSE, "defense", 2, 107), 70),
			secondary(108, "raw_power", 1, reward(PendingReward.Type.QI, "qi", 800, 108), 55),
			secondary(109, "ruthless_duelist", 10, reward(PendingReward.Type.QI, "qi", 3000, 109), 100),
			secondary(110, "traveler", 2, reward(PendingReward.Type.ITEM, "minecraft:enchanted_golden_apple", 1, 110), 125),
			secondary(QI_FIST_COMPREHENSION_MISSION_ID, "refining_fist", 3, reward(PendingReward.Type.TECHNIQUE, "qi_fist", 1, QI_FIST_COMPREHENSION_MISSION_ID), 150));

	static {
	    // Both the older and the newer trait ids resolve to the same traits.
		TraitRewardRegistry.register("celestial_pride", CultivationTrait.CELESTIAL_PRIDE);
		TraitRewardRegistry.register("heavenly_pride", CultivationTrait.CELESTIAL_PRIDE);
		TraitRewardRegistry.register("ruthless_heart", CultivationTrait.RUTHLESS_HEART);
		TraitRewardRegistry.register("relentless_heart", CultivationTrait.RUTHLESS_HEART);
		// son_of_the_heavens has only this one id, which mission 10 unlocks.
		TraitRewardRegistry.register("son_of_the_heavens", CultivationTrait.CHILD_OF_HEAVEN);
	}

	/**
	 * These fields must stay below MISSIONS, because static fields initialize in text order and
	 * MISSIONS would still be null above it. The main missions, ids 1 to 10, end up at indexes 0
	 * to 9.
	 */
	public static final List<Mission> MAIN_QUESTS = MISSIONS.stream().filter(mission -> mission.type() == MissionType.MAIN).toList();
	public static final List<Mission> SECONDARY_QUESTS = MISSIONS.stream().filter(mission -> mission.type() == MissionType.SECONDARY).toList();

	private MissionRegistry() {
	}

	/**
	 * Scans all 21 missions in order, and returns empty for an id that is not in the catalog, such
	 * as 0.
	 */
	public static Optional<Mission> byId(int id) {
		return MISSIONS.stream().filter(mission -> mission.id() == id).findFirst();
	}

	/**
	 * Bounds-checked access: -1, or any index of 10 or more, gives empty. A -1 from mainQuestIndex
	 * can therefore be passed straight in.
	 */
	public static Optional<Mission> mainAtIndex(int index) {
		return index < 0 || index >= MAIN_QUESTS.size() ? Optional.empty() : Optional.of(MAIN_QUESTS.get(index));
	}

	/**
	 * Finds a mission's position among the main quests; id 4, for example, gives 3. Secondary ids
	 * such as 101, and unknown ids, give -1.
	 */
	public static int mainQuestIndex(int missionId) {
		for (int index = 0; index < MAIN_QUESTS.size(); index++) {
			if (MAIN_QUESTS.get(index).id() == missionId) {
				return index;
			}
		}
		return -1;
	}

	/**
	 * Main missions take a list because they carry two to five rewards each.
	 */
	private static Mission main(int id, String key, int target, List<PendingReward> rewards, int sectContributionReward) {
		return mission(id, key, MissionType.MAIN, target, rewards, sectContributionReward);
	}

	/**
	 * Each secondary mission has exactly one reward, wrapped into a one-element list.
	 */
	private static Mission secondary(int id, String key, int target, PendingReward reward, int sectContributionReward) {
		return mission(id, key, MissionType.SECONDARY, target, List.of(reward), sectContributionReward);
	}

	/**
	 * Builds both translation keys from one key. For example, explorer gives
	 * mission.xianxia_cultivation.explorer.title and
	 * mission.xianxia_cultivation.explorer.description.
	 */
	private static Mission mission(int id, String key, MissionType type, int target, List<PendingReward> rewards, int sectContributionReward) {
		return new Mission(id, "mission.xianxia_cultivation." + key + ".title", type, "mission.xianxia_cultivation." + key + ".description", MissionStatus.LOCKED, Mission.StartMode.AUTOMATIC, target, rewards, sectContributionReward, false);
	}

	/**
	 * List.of makes the list immutable and rejects null elements.
	 */
	private static List<PendingReward> rewards(PendingReward... rewards) {
		return List.of(rewards);
	}

	private static PendingReward reward(PendingReward.Type type, String rewardId, int amount, int missionId) {
		return new PendingReward(type, rewardId, amount, missionId);
	}
}
