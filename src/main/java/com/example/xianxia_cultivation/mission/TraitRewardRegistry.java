/*
 * Maps reward id strings to cultivation traits in one shared static map. Ids are added through
 * register and read through resolve or entries.
 */
package com.example.xianxia_cultivation.mission;

import com.example.xianxia_cultivation.capability.CultivationTrait;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public final class TraitRewardRegistry {
	private static final Map<String, CultivationTrait> TRAITS = new HashMap<>();

	private TraitRewardRegistry() {
	}

	public static void register(String id, CultivationTrait trait) {
		// Null or blank ids and null traits are ignored. A repeated id replaces the earlier trait.
		if (id == null || id.isBlank() || trait == null) {
			return;
		}
		TRAITS.put(id, trait);
	}

	public static Optional<CultivationTrait> resolve(String id) {
		// An unregistered id, or null, gives an empty Optional, because HashMap.get returns null
		// for it.
		return Optional.ofNullable(TRAITS.get(id));
	}

	public static Map<String, CultivationTrait> entries() {
		// Returns a read-only view backed by the live map, so later registrations show through it.
		return Collections.unmodifiableMap(TRAITS);
	}
}
