/*
 * Defines a fixed catalog of pavilion offerings. Each one pairs an id string with a contribution
 * cost, a minimum sect rank and a supplier for the item it grants, and find looks an offering up
 * by exact id.
 */
package com.example.xianxia_cultivation.sect;

import com.example.xianxia_cultivation.registry.ModItems;

import java.util.Arrays;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.world.item.Item;

public final class SectPavilion {
    private SectPavilion() {
    }

    /**
     * Ids are compared exactly and case-sensitively, so "qi_fist_scroll" matches but
     * "QI_FIST_SCROLL" does not; a null id yields empty.
     */
    public static Optional<Offering> find(String id) {
        return Arrays.stream(Offering.values())
                .filter(offering -> offering.id.equals(id))
                .findFirst();
    }

    public enum Offering {
        PURE_CONDENSATION_PILL("pure_condensation_pill", 80, SectRank.OUTER_DISCIPLE, ModItems.PURE_CONDENSATION_PILL),
        BOILING_BLOOD_PILL("boiling_blood_pill", 120, SectRank.INNER_DISCIPLE, ModItems.BOILING_BLOOD_PILL),
        SPIRITUAL_ECHO_PILL("spiritual_echo_pill", 220, SectRank.CORE_DISCIPLE, ModItems.SPIRITUAL_ECHO_PILL),
        QI_FIST_SCROLL("qi_fist_scroll", 350, SectRank.CORE_DISCIPLE, ModItems.QI_FIST_SCROLL);

        private final String id;
        private final int contributionCost;
        private final SectRank minimumRank;
        /**
         * Kept as a supplier and resolved on each getItem call, so the item does not have to exist
         * when the enum is initialized.
         */
        private final Supplier<? extends Item> item;

        Offering(String id, int contributionCost, SectRank minimumRank, Supplier<? extends Item> item) {
            this.id = id;
            this.contributionCost = contributionCost;
            this.minimumRank = minimumRank;
            this.item = item;
        }

        public String getId() {
            return id;
        }

        public int getContributionCost() {
            return contributionCost;
        }

        /**
         * Ranks compare by authority in SectRank; for example, an ELDER at 4 is above the
         * CORE_DISCIPLE minimum of 3.
         */
        public SectRank getMinimumRank() {
            return minimumRank;
        }

        public Item getItem() {
            return item.get();
        }
    }
}
