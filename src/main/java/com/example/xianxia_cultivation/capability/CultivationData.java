/*
 * Holds one player's cultivation state: true realm and stage, a simulated rank that can sit below
 * the true one, talent, trait, race, constitution, three mastery tracks, names, sect, quests, qi,
 * stamina and Qi Fist. Setters normalise their input by replacing null, clamping ranges and
 * keeping linked fields consistent. Many of them also refresh derived values: qi regen comes from
 * CultivationQiMath.qiRegen(this), and the defense bonus comes from CultivationAttributes using
 * the simulated realm and stage. Constitution, dragon form and Qi Fist masteries all level through
 * the config-driven masteryRequirement curve and the overflow-capped saturatingAdd. copyFrom,
 * serializeNBT and deserializeNBT move the whole state, and they must call setters in dependency
 * order: realm before stage, maximum before current value, level before points, and race or realm
 * before the flags they gate.
 */
package com.example.xianxia_cultivation.capability;

import com.example.xianxia_cultivation.common.CultivationAttributes;
import com.example.xianxia_cultivation.common.CultivationQiMath;
import com.example.xianxia_cultivation.common.KarmaSystem;
import com.example.xianxia_cultivation.config.ProgressionConfig;
import com.example.xianxia_cultivation.mission.PendingReward;
import com.example.xianxia_cultivation.sect.SectRank;

import java.util.Locale;

import net.minecraft.nbt.CompoundTag;

public class CultivationData implements ICultivationData {

    /**
     * Grey default aura colour. New instances start with it, and legacyAuraColorRgb returns it for
     * null or unmatched colour names.
     */
    public static final int DEFAULT_AURA_COLOR_RGB = 0x9A9A9A;

    /**
     * True realm and stage. setRealm, setCultivationStage and deserializeNBT all keep the stage
     * within 0..realm.getMaxStage().
     */
    private CultivationRealm realm = CultivationRealm.MORTAL;
    private int cultivationStage = 0;
    /**
     * Simulated realm and stage. For a cultivator this rank stays between 1 and the true power
     * rank; for a mortal it is pinned to MORTAL and 0. The defense bonus is computed from this
     * pair, not from the true one.
     */
    private CultivationRealm simulatedRealm = CultivationRealm.MORTAL;
    private int simulatedStage = 0;
    private CultivationTalent talent = CultivationTalent.MORTAL;
    private CultivationTrait trait = CultivationTrait.DISCIPLINED;
    private int auraColorRgb = DEFAULT_AURA_COLOR_RGB;
    private boolean hasChosenQiColor = false;
    private PlayerRace race = PlayerRace.HUMAN;
    private boolean hasChosenRace = false;
    private ConstitutionType constitution = ConstitutionType.NATURAL_SPIRITUAL_BODY;
    /**
     * Can be true only outside the MORTAL realm. setConstitutionActive refuses activation for
     * mortals, and setRealm clears the flag on a move to MORTAL.
     */
    private boolean constitutionActive = false;
    private int constitutionMasteryLevel = 1;
    private int constitutionMasteryPoints = 0;
    /**
     * Fractional leftover of constitution Qi drain. Its setter keeps it within [0, 0.999999], so
     * it never holds a whole unit, and it is zeroed whenever the constitution turns off.
     */
    private double constitutionQiDrainRemainder = 0.0;
    /**
     * Can be true only while race is DRAGON; setRace and setPartialDragonTransformationActive both
     * enforce this.
     */
    private boolean partialDragonTransformationActive = false;
    private int partialDragonTransformationMastery = 1;
    private int partialDragonTransformationMasteryPoints = 0;
    private double partialDragonTransformationQiDrainRemainder = 0.0;
    private String firstName = "";
    private String surname = "";
    private String currentSect = "";
    private SectRank sectRank = SectRank.NONE;
    private int sectContributionPoints = 0;
    private int pendingSectContribution = 0;
    private boolean traitHeavenlyPride = false;
    private boolean traitRelentlessHeart = false;
    private boolean traitSonOfTheHeavens = false;
    private int playerKarma = 0;
    /**
     * Starts from the default trait's multiplier, so a fresh instance agrees with
     * setTrait(DISCIPLINED). Every trait change overwrites it.
     */
    private double defenseMultiplier = trait.getDefenseMultiplier();
    private double defenseBonus = 0.0;
    private double missionHealthBonus = 0.0;
    private double missionDefenseBonus = 0.0;
    private boolean talentRolled = false;
    private int remainingRerolls = 0;
    private int reincarnationCount = 0;
    /**
     * Starts at 1, although setCurrentQuestId and deserializeNBT also accept 0.
     */
    private int currentQuestId = 1;
    private int activeMainQuestIndex = 0;
    private int questQiProgress = 0;
    private int questStatus = 0;
    /**
     * Never left null: both setMissionData and deserializeNBT substitute an empty tag.
     */
    private CompoundTag missionData = new CompoundTag();
    private PendingReward pendingReward = PendingReward.NONE;

    /**
     * setQi keeps qi within 0..maxQi. setMaxQi re-applies that clamp, so cutting maxQi from 500 to
     * 200 also lowers a qi of 350 to 200.
     */
    private int qi = 0;
    private int maxQi = 0;
    private double qiRegen = 0.0D;
    private double permanentQiGainMultiplier = 1.0D;
    private double temporaryQiGainMultiplier = 1.0D;
    /**
     * While this counter is 0, getTemporaryQiGainMultiplier reports 1.0 whatever is stored, and
     * the tick setter resets the stored multiplier to 1.0.
     */
    private int temporaryQiGainMultiplierTicks = 0;

    private int realmProgress = 0;
    /**
     * Never below 1, and realmProgress is capped at this value by setRealmProgress.
     */
    private int realmProgressRequired = 1000;
    private double daoComprehension = 0.0D;
    private int stamina = 0;
    /**
     * setMaxStamina keeps this at least 1, and stamina is capped at it.
     */
    private int maxStamina = 100;
    private int meditationTicks = 0;
    private boolean meditating = false;
    private boolean flightEnabled = true;
    private boolean hasQiFist = false;
    private boolean qiFistActive = false;
    private int qiFistMasteryLevel = 1;
    private int qiFistMasteryPoints = 0;

    @Override
    public CultivationRealm getRealm() {
        return realm;
    }

    @Override
    public void setRealm(CultivationRealm realm) {
        // Null input becomes MORTAL, so the realm field is never null.
        this.realm = realm == null ? CultivationRealm.MORTAL : realm;
        // The current stage is re-clamped against the new realm's cap. With example caps, moving
        // at stage 9 into a realm whose max stage is 5 leaves stage 5.
        this.cultivationStage = Math.max(0, Math.min(this.realm.getMaxStage(), cultivationStage));
        // Mortals cannot keep an active constitution or dragon form, so both flags and both drain
        // remainders are cleared here.
        if (this.realm == CultivationRealm.MORTAL) {
            constitutionActive = false;
            constitutionQiDrainRemainder = 0.0D;
            partialDragonTransformationActive = false;
            partialDragonTransformationQiDrainRemainder = 0.0D;
        }
        // The simulated rank is snapped back to the new true rank, which also refreshes the
        // defense bonus, before qi regen is recomputed.
        resetSimulatedCultivation();
        recalculateQiRegen();
    }

    @Override
    public int getCultivationStage() {
        return cultivationStage;
    }

    @Override
    public void setCultivationStage(int cultivationStage) {
        // Clamps against the current realm's cap, so when both change, set the realm first, as
        // copyFrom does.
        this.cultivationStage = Math.max(0, Math.min(realm.getMaxStage(), cultivationStage));
        resetSimulatedCultivation();
        recalculateQiRegen();
    }

    @Override
    public CultivationRealm getSimulatedRealm() {
        return simulatedRealm;
    }

    @Override
    public int getSimulatedStage() {
        return simulatedStage;
    }

    @Override
    public void setSimulatedCultivation(CultivationRealm realm, int stage) {
        // Folds the pair into one power rank and reuses the rank clamping, so a pair above the
        // true rank ends up at the true rank.
        setSimulatedPowerRank(CultivationRealm.powerRank(realm, stage));
    }

    @Override
    public boolean adjustSimulatedCultivation(int stageDelta) {
        // A zero delta, or any call on a mortal, changes nothing and returns false.
        if (stageDelta == 0 || realm == CultivationRealm.MORTAL) {
            return false;
        }

        int currentRank = CultivationRealm.powerRank(simulatedRealm, simulatedStage);
        int maxRank = truePowerRank();
        // Moves the rank by the delta but keeps it within 1..true rank. Example: true rank 12 and
        // simulated rank 10 give 12 for a delta of +5 and 1 for a delta of −20.
        int nextRank = Math.max(1, Math.min(maxRank, currentRank + stageDelta));
        // Returns false when clamping leaves the rank unchanged, for example asking to go up while
        // already at the true rank.
        if (nextRank == currentRank) {
            return false;
        }

        setSimulatedPowerRank(nextRank);
        return true;
    }

    @Override
    public void resetSimulatedCultivation() {
        // The simulated pair copies the true pair, except that a cultivator's stage is raised to
        // at least 1, so a cultivator at stage 0 shows stage 1.
        simulatedRealm = realm;
        simulatedStage = realm == CultivationRealm.MORTAL
                ? 0
                : Math.max(1, Math.min(realm.getMaxStage(), cultivationStage));
        recalculateDefenseBonus();
    }

    @Override
    public void clampSimulatedCultivation() {
        // For mortals the simulated pair is always MORTAL and 0, and the defense bonus is
        // recomputed to match.
        if (realm == CultivationRealm.MORTAL) {
            simulatedRealm = CultivationRealm.MORTAL;
            simulatedStage = 0;
            recalculateDefenseBonus();
            return;
        }

        // Pulls a possibly out-of-range simulated rank back within 1..true rank. deserializeNBT
        // relies on this for a simulated pair read from the tag.
        int currentRank = CultivationRealm.powerRank(simulatedRealm, simulatedStage);
        setSimulatedPowerRank(Math.max(1, Math.min(truePowerRank(), currentRank)));
    }

    @Override
    public CultivationTalent getTalent() {
        return talent;
    }

    @Override
    public void setTalent(CultivationTalent talent) {
        // Null becomes the MORTAL talent; qi regen is then recomputed from the updated state.
        this.talent = talent == null ? CultivationTalent.MORTAL : talent;
        recalculateQiRegen();
    }

    @Override
    public CultivationTrait getTrait() {
        return trait;
    }

    @Override
    public void setTrait(CultivationTrait trait) {
        // Null falls back to DISCIPLINED.
        this.trait = trait == null ? CultivationTrait.DISCIPLINED : trait;
        // Replaces any custom defense multiplier with the trait's own, so a multiplier set earlier
        // is lost on a trait change.
        setDefenseMultiplier(this.trait.getDefenseMultiplier());
        recalculateQiRegen();
    }

    @Override
    public int getAuraColorRgb() {
        return auraColorRgb;
    }

    @Override
    public void setAuraColorRgb(int auraColorRgb) {
        // Keeps only the low 24 bits, so 0xFF112233 is stored as 0x112233.
        this.auraColorRgb = auraColorRgb & 0xFFFFFF;
    }

    @Override
    public boolean hasChosenQiColor() {
        return hasChosenQiColor;
    }

    @Override
    public void setHasChosenQiColor(boolean chosen) {
        this.hasChosenQiColor = chosen;
    }

    @Override
    public PlayerRace getRace() {
        return race;
    }

    @Override
    public void setRace(PlayerRace race) {
        // Null becomes HUMAN.
        this.race = race == null ? PlayerRace.HUMAN : race;
        // Any race other than DRAGON ends the partial dragon transformation and clears its drain
        // remainder.
        if (this.race != PlayerRace.DRAGON) {
            partialDragonTransformationActive = false;
            partialDragonTransformationQiDrainRemainder = 0.0D;
        }
        recalculateQiRegen();
    }

    @Override
    public boolean hasChosenRace() {
        return hasChosenRace;
    }

    @Override
    public void setHasChosenRace(boolean chosen) {
        this.hasChosenRace = chosen;
    }

    @Override
    public ConstitutionType getConstitution() {
        return constitution;
    }

    @Override
    public void setConstitution(ConstitutionType constitution) {
        this.constitution = constitution == null ? ConstitutionType.NATURAL_SPIRITUAL_BODY : constitution;
        recalculateQiRegen();
    }

    @Override
    public boolean isConstitutionActive() {
        return constitutionActive;
    }

    @Override
    public void setConstitutionActive(boolean active) {
        // Activation is refused for mortals. Whenever the result is inactive, the drain remainder
        // is cleared as well.
        this.constitutionActive = active && realm != CultivationRealm.MORTAL;
        if (!constitutionActive) {
            constitutionQiDrainRemainder = 0.0D;
        }
        recalculateQiRegen();
    }

    @Override
    public boolean isPartialDragonTransformationActive() {
        return partialDragonTransformationActive;
    }

    @Override
    public void setPartialDragonTransformationActive(boolean active) {
        // Only a DRAGON can activate the transformation. Unlike the constitution toggle, this
        // setter does not recompute qi regen.
        partialDragonTransformationActive = active && race == PlayerRace.DRAGON;
        if (!partialDragonTransformationActive) {
            partialDragonTransformationQiDrainRemainder = 0.0D;
        }
    }

    @Override
    public int getPartialDragonTransformationMastery() {
        return partialDragonTransformationMastery;
    }

    @Override
    public void setPartialDragonTransformationMastery(int mastery) {
        // Clamps the level to 0..max. At max the stored points are zeroed, because
        // masteryRequirement returns 0 there and no further level exists.
        partialDragonTransformationMastery = Math.max(0, Math.min(maxPartialDragonTransformationMastery(), mastery));
        if (partialDragonTransformationMastery >= maxPartialDragonTransformationMastery()) {
            partialDragonTransformationMasteryPoints = 0;
        }
    }

    @Override
    public int getPartialDragonTransformationMasteryPoints() {
        return partialDragonTransformationMasteryPoints;
    }

    @Override
    public void setPartialDragonTransformationMasteryPoints(int points) {
        // Points are forced to 0 at max mastery; otherwise only negative values are raised to 0.
        // Set the mastery level before the points.
        partialDragonTransformationMasteryPoints = partialDragonTransformationMastery
                >= maxPartialDragonTransformationMastery() ? 0 : Math.max(0, points);
    }

    @Override
    public int getPartialDragonTransformationMasteryPointsRequired() {
        // Uses the config base and growth for dragon form. This returns 0 once mastery reaches its
        // max.
        return masteryRequirement(
                ProgressionConfig.DRAGON_FORM_BASE_MASTERY_POINTS.get(),
                ProgressionConfig.DRAGON_FORM_MASTERY_REQUIREMENT_GROWTH.get(),
                partialDragonTransformationMastery,
                maxPartialDragonTransformationMastery());
    }

    @Override
    public int addPartialDragonTransformationMasteryPoints(int amount) {
        // Non-positive amounts and calls at max mastery add nothing and report 0 levels gained.
        if (amount <= 0 || partialDragonTransformationMastery >= maxPartialDragonTransformationMastery()) {
            return 0;
        }

        // Caps at Integer.MAX_VALUE, so a huge award cannot wrap the total negative.
        partialDragonTransformationMasteryPoints = saturatingAdd(partialDragonTransformationMasteryPoints, amount);
        int levels = 0;
        // Spends points level by level, rereading the requirement after each increment. Example
        // with base 100 and growth 2 from level 1 with 0 points, adding 350: 100 is paid to reach
        // level 2 with 250 left, 200 is paid to reach level 3 with 50 left, then 400 is needed and
        // the loop stops, returning 2. The max-level test is needed because the requirement
        // becomes 0 at max, and any point total would satisfy that.
        while (partialDragonTransformationMastery < maxPartialDragonTransformationMastery()
                && partialDragonTransformationMasteryPoints >= getPartialDragonTransformationMasteryPointsRequired()) {
            partialDragonTransformationMasteryPoints -= getPartialDragonTransformationMasteryPointsRequired();
            partialDragonTransformationMastery++;
            levels++;
        }
        // Any leftover points are discarded once the cap is reached.
        if (partialDragonTransformationMastery >= maxPartialDragonTransformationMastery()) {
            partialDragonTransformationMasteryPoints = 0;
        }
        return levels;
    }

    @Override
    public double getPartialDragonTransformationQiDrainRemainder() {
        return partialDragonTransformationQiDrainRemainder;
    }

    @Override
    public void setPartialDragonTransformationQiDrainRemainder(double remainder) {
        // Clamped to [0, 0.999999], the same range as the constitution drain remainder.
        partialDragonTransformationQiDrainRemainder = Math.max(0.0D, Math.min(0.999999D, remainder));
    }

    @Override
    public int getConstitutionMasteryLevel() {
        return constitutionMasteryLevel;
    }

    @Override
    public void setConstitutionMasteryLevel(int level) {
        // Same rules as dragon mastery: the level is clamped to 0..max, and points are zeroed at
        // max.
        constitutionMasteryLevel = Math.max(0, Math.min(maxConstitutionMasteryLevel(), level));
        if (constitutionMasteryLevel >= maxConstitutionMasteryLevel()) {
            constitutionMasteryPoints = 0;
        }
    }

    @Override
    public int getConstitutionMasteryPoints() {
        return constitutionMasteryPoints;
    }

    @Override
    public void setConstitutionMasteryPoints(int points) {
        // Points are forced to 0 at max level and raised from negative to 0 otherwise. Set the
        // level first.
        constitutionMasteryPoints = constitutionMasteryLevel >= maxConstitutionMasteryLevel()
                ? 0 : Math.max(0, points);
    }

    @Override
    public int getConstitutionMasteryPointsRequired() {
        // Uses the constitution's config base and growth, and returns 0 at max level.
        return masteryRequirement(
                ProgressionConfig.CONSTITUTION_BASE_MASTERY_POINTS.get(),
                ProgressionConfig.CONSTITUTION_MASTERY_REQUIREMENT_GROWTH.get(),
                constitutionMasteryLevel,
                maxConstitutionMasteryLevel());
    }

    @Override
    public int addConstitutionMasteryPoints(int amount) {
        // Same flow as addPartialDragonTransformationMasteryPoints: nothing is added for
        // non-positive amounts or at max, and the return value is the number of levels gained.
        if (amount <= 0 || constitutionMasteryLevel >= maxConstitutionMasteryLevel()) {
            return 0;
        }

        constitutionMasteryPoints = saturatingAdd(constitutionMasteryPoints, amount);
        int levels = 0;
        // The max-level guard keeps the loop from spinning on the 0 requirement reported at max.
        while (constitutionMasteryLevel < maxConstitutionMasteryLevel()
                && constitutionMasteryPoints >= getConstitutionMasteryPointsRequired()) {
            constitutionMasteryPoints -= getConstitutionMasteryPointsRequired();
            constitutionMasteryLevel++;
            levels++;
        }
        if (constitutionMasteryLevel >= maxConstitutionMasteryLevel()) {
            constitutionMasteryPoints = 0;
        }
        return levels;
    }

    @Override
    public double getConstitutionQiDrainRemainder() {
        return constitutionQiDrainRemainder;
    }

    @Override
    public void setConstitutionQiDrainRemainder(double remainder) {
        // Clamped to [0, 0.999999].
        constitutionQiDrainRemainder = Math.max(0.0D, Math.min(0.999999D, remainder));
    }

    @Override
    public String getFirstName() {
        return firstName;
    }

    @Override
    public void setFirstName(String firstName) {
        // Null becomes empty; the name is trimmed and cut to 24 characters.
        this.firstName = sanitizeName(firstName);
    }

    @Override
    public String getSurname() {
        return surname;
    }

    @Override
    public void setSurname(String surname) {
        this.surname = sanitizeName(surname);
    }

    @Override
    public String getCurrentSect() {
        return currentSect;
    }

    @Override
    public void setCurrentSect(String currentSect) {
        // Null becomes empty; the sect name is trimmed and limited to 32 characters.
        this.currentSect = sanitizeSectName(currentSect);
        // A blank sect drops the rank to NONE.
        if (this.currentSect.isBlank()) {
            this.sectRank = SectRank.NONE;
        }
    }

    @Override
    public SectRank getSectRank() {
        return sectRank;
    }

    @Override
    public void setSectRank(SectRank sectRank) {
        // Null becomes NONE. Rank NONE clears the sect name, so sect and rank stay consistent from
        // either side.
        this.sectRank = sectRank == null ? SectRank.NONE : sectRank;
        if (this.sectRank == SectRank.NONE) {
            this.currentSect = "";
        }
    }

    @Override
    public int getSectContributionPoints() {
        return sectContributionPoints;
    }

    @Override
    public void setSectContributionPoints(int points) {
        // Negative totals are raised to 0, with no upper limit.
        sectContributionPoints = Math.max(0, points);
    }

    @Override
    public int getPendingSectContribution() {
        return pendingSectContribution;
    }

    @Override
    public void setPendingSectContribution(int points) {
        // Negative values are raised to 0.
        pendingSectContribution = Math.max(0, points);
    }

    @Override
    public boolean hasTraitHeavenlyPride() {
        return traitHeavenlyPride;
    }

    @Override
    public void setTraitHeavenlyPride(boolean unlocked) {
        traitHeavenlyPride = unlocked;
    }

    @Override
    public boolean hasTraitRelentlessHeart() {
        return traitRelentlessHeart;
    }

    @Override
    public void setTraitRelentlessHeart(boolean unlocked) {
        traitRelentlessHeart = unlocked;
    }

    @Override
    public boolean hasTraitSonOfTheHeavens() {
        return traitSonOfTheHeavens;
    }

    @Override
    public void setTraitSonOfTheHeavens(boolean unlocked) {
        traitSonOfTheHeavens = unlocked;
    }

    @Override
    public int getPlayerKarma() {
        return playerKarma;
    }

    @Override
    public void setPlayerKarma(int playerKarma) {
        // The stored range is whatever KarmaSystem.clamp allows.
        this.playerKarma = KarmaSystem.clamp(playerKarma);
    }

    @Override
    public double getDefenseMultiplier() {
        return defenseMultiplier;
    }

    @Override
    public void setDefenseMultiplier(double defenseMultiplier) {
        // Never negative, with no upper bound.
        this.defenseMultiplier = Math.max(0.0D, defenseMultiplier);
    }

    @Override
    public double getDefenseBonus() {
        return defenseBonus;
    }

    @Override
    public void setDefenseBonus(double defenseBonus) {
        // Negative values are raised to 0. recalculateDefenseBonus overwrites this value on any
        // simulated-rank change.
        this.defenseBonus = Math.max(0.0D, defenseBonus);
    }

    @Override
    public double getMissionHealthBonus() {
        return missionHealthBonus;
    }

    @Override
    public void setMissionHealthBonus(double missionHealthBonus) {
        // The mission bonuses floor at 0, like the other bonuses.
        this.missionHealthBonus = Math.max(0.0D, missionHealthBonus);
    }

    @Override
    public double getMissionDefenseBonus() {
        return missionDefenseBonus;
    }

    @Override
    public void setMissionDefenseBonus(double missionDefenseBonus) {
        this.missionDefenseBonus = Math.max(0.0D, missionDefenseBonus);
    }

    @Override
    public void recalculateDefenseBonus() {
        // The bonus follows the simulated pair, so lowering the simulated rank lowers the bonus.
        setDefenseBonus(defenseBonusFor(simulatedRealm, simulatedStage));
    }

    @Override
    public void updateDefenseOnLevelUp(int newStage, boolean isRealmBreakthrough) {
        // The new stage is clamped to 1..realm max before the bonus lookup. The following
        // resetSimulatedCultivation then recomputes the bonus from the simulated pair it rebuilds
        // from the stored cultivationStage.
        int stage = Math.max(1, Math.min(realm.getMaxStage(), newStage));
        setDefenseBonus(defenseBonusFor(realm, stage));
        resetSimulatedCultivation();
    }

    @Override
    public boolean hasRolledTalent() {
        return talentRolled;
    }

    @Override
    public void setTalentRolled(boolean talentRolled) {
        this.talentRolled = talentRolled;
    }

    @Override
    public int getRemainingRerolls() {
        return remainingRerolls;
    }

    @Override
    public void setRemainingRerolls(int remainingRerolls) {
        // Negative values are raised to 0.
        this.remainingRerolls = Math.max(0, remainingRerolls);
    }

    @Override
    public int getReincarnationCount() {
        return reincarnationCount;
    }

    @Override
    public void setReincarnationCount(int reincarnationCount) {
        // Negative values are raised to 0.
        this.reincarnationCount = Math.max(0, reincarnationCount);
    }

    @Override
    public int getCurrentQuestId() {
        return currentQuestId;
    }

    /**
     * Clamped to [0, 111], the highest mission id. Loading applies the same range.
     */
    @Override
    public void setCurrentQuestId(int currentQuestId) {
        this.currentQuestId = Math.max(0, Math.min(111, currentQuestId));
    }

    @Override
    public int getActiveMainQuestIndex() {
        return activeMainQuestIndex;
    }

    @Override
    public void setActiveMainQuestIndex(int activeMainQuestIndex) {
        // Clamped to 0..10, the same range deserializeNBT applies.
        this.activeMainQuestIndex = Math.max(0, Math.min(10, activeMainQuestIndex));
    }

    @Override
    public int getQuestQiProgress() {
        return questQiProgress;
    }

    @Override
    public void setQuestQiProgress(int questQiProgress) {
        // Clamped to 0..100.
        this.questQiProgress = Math.max(0, Math.min(100, questQiProgress));
    }

    @Override
    public int getQuestStatus() {
        return questStatus;
    }

    @Override
    public void setQuestStatus(int questStatus) {
        // Only 0 and 1 survive the clamp.
        this.questStatus = Math.max(0, Math.min(1, questStatus));
    }

    @Override
    public CompoundTag getMissionData() {
        return missionData.m_6426_();
    }

    @Override
    public void setMissionData(CompoundTag missionData) {
        // Null becomes a fresh empty tag.
        this.missionData = missionData == null ? new CompoundTag() : missionData.m_6426_();
    }

    @Override
    public PendingReward getPendingReward() {
        return pendingReward;
    }

    @Override
    public void setPendingReward(PendingReward pendingReward) {
        // Null becomes PendingReward.NONE.
        this.pendingReward = pendingReward == null ? PendingReward.NONE : pendingReward;
    }

    @Override
    public int getQi() {
        return qi;
    }

    @Override
    public void setQi(int qi) {
        // Clamps against the current maxQi, so when restoring both values, call setMaxQi first.
        this.qi = Math.max(0, Math.min(qi, maxQi));
    }

    @Override
    public int getMaxQi() {
        return maxQi;
    }

    @Override
    public void setMaxQi(int maxQi) {
        this.maxQi = Math.max(0, maxQi);
        // Re-clamps the existing qi against the new maximum.
        setQi(qi);
    }

    @Override
    public double getQiRegen() {
        return qiRegen;
    }

    @Override
    public void setQiRegen(double qiRegen) {
        this.qiRegen = Math.max(0.0D, qiRegen);
    }

    @Override
    public void recalculateQiRegen() {
        // Derived from the whole object. The setters for realm, stage, talent, trait, race,
        // constitution, constitution activity, both multipliers and the multiplier ticks all call
        // this method.
        setQiRegen(CultivationQiMath.qiRegen(this));
    }

    @Override
    public double getPermanentQiGainMultiplier() {
        return permanentQiGainMultiplier;
    }

    @Override
    public void setPermanentQiGainMultiplier(double multiplier) {
        // Floored at 1.0, so a value of 0.5 is stored as 1.0; the multiplier can only boost gains.
        permanentQiGainMultiplier = Math.max(1.0D, multiplier);
        recalculateQiRegen();
    }

    @Override
    public double getTemporaryQiGainMultiplier() {
        // Reports 1.0 once the ticks run out, even if a larger multiplier is still stored.
        return temporaryQiGainMultiplierTicks > 0 ? temporaryQiGainMultiplier : 1.0D;
    }

    @Override
    public void setTemporaryQiGainMultiplier(double temporaryQiGainMultiplier) {
        // Floored at 1.0. It takes effect only while the tick count is positive.
        this.temporaryQiGainMultiplier = Math.max(1.0D, temporaryQiGainMultiplier);
        recalculateQiRegen();
    }

    @Override
    public int getTemporaryQiGainMultiplierTicks() {
        return temporaryQiGainMultiplierTicks;
    }

    @Override
    public void setTemporaryQiGainMultiplierTicks(int temporaryQiGainMultiplierTicks) {
        this.temporaryQiGainMultiplierTicks = Math.max(0, temporaryQiGainMultiplierTicks);
        // Reaching 0 ticks resets the stored multiplier, so a later positive tick count cannot
        // revive the old boost without a new multiplier.
        if (this.temporaryQiGainMultiplierTicks <= 0) {
            this.temporaryQiGainMultiplier = 1.0D;
        }
        recalculateQiRegen();
    }

    @Override
    public int getRealmProgress() {
        return realmProgress;
    }

    @Override
    public void setRealmProgress(int realmProgress) {
        // Clamped to 0..realmProgressRequired, so set the requirement first.
        this.realmProgress = Math.max(0, Math.min(realmProgress, realmProgressRequired));
    }

    @Override
    public int getRealmProgressRequired() {
        return realmProgressRequired;
    }

    @Override
    public void setRealmProgressRequired(int realmProgressRequired) {
        this.realmProgressRequired = Math.max(1, realmProgressRequired);
        // Re-applies the progress clamp: lowering the requirement from 1000 to 400 cuts a progress
        // of 700 down to 400.
        setRealmProgress(realmProgress);
    }

    @Override
    public double getDaoComprehension() {
        return daoComprehension;
    }

    @Override
    public void setDaoComprehension(double daoComprehension) {
        // Clamped to 0..100.
        this.daoComprehension = Math.max(0.0D, Math.min(100.0D, daoComprehension));
    }

    @Override
    public int getStamina() {
        return stamina;
    }

    @Override
    public void setStamina(int stamina) {
        // Clamped to 0..maxStamina, so set the maximum first.
        this.stamina = Math.max(0, Math.min(stamina, maxStamina));
    }

    @Override
    public int getMaxStamina() {
        return maxStamina;
    }

    @Override
    public void setMaxStamina(int maxStamina) {
        this.maxStamina = Math.max(1, maxStamina);
        // Re-clamps stamina against the new maximum.
        setStamina(stamina);
    }

    @Override
    public int getMeditationTicks() {
        return meditationTicks;
    }

    @Override
    public void setMeditationTicks(int meditationTicks) {
        // Negative values are raised to 0.
        this.meditationTicks = Math.max(0, meditationTicks);
    }

    @Override
    public boolean isMeditating() {
        // Reports meditating while either the flag is set or ticks remain, so setMeditating(false)
        // alone does not end meditation while ticks are above 0.
        return meditating || meditationTicks > 0;
    }

    @Override
    public void setMeditating(boolean meditating) {
        this.meditating = meditating;
    }

    @Override
    public boolean isFlightEnabled() {
        return flightEnabled;
    }

    @Override
    public void setFlightEnabled(boolean flightEnabled) {
        this.flightEnabled = flightEnabled;
    }

    @Override
    public boolean hasQiFist() {
        return hasQiFist;
    }

    @Override
    public void setHasQiFist(boolean hasQiFist) {
        this.hasQiFist = hasQiFist;
        // Learning keeps the current mastery level but routes it through the clamped setter,
        // lifting 0 to 1.
        if (hasQiFist) {
            setQiFistMasteryLevel(Math.max(1, qiFistMasteryLevel));
        } else {
            // Forgetting resets to an inactive state at level 1 with 0 points.
            this.qiFistActive = false;
            this.qiFistMasteryLevel = 1;
            this.qiFistMasteryPoints = 0;
        }
    }

    @Override
    public boolean isQiFistActive() {
        // Returns false unless the technique is learned, whatever the stored flag says.
        return hasQiFist && qiFistActive;
    }

    @Override
    public void setQiFistActive(boolean qiFistActive) {
        // Activation without the technique is stored as false.
        this.qiFistActive = hasQiFist && qiFistActive;
    }

    @Override
    public void toggleQiFistActive() {
        // Toggling without the technique leaves it inactive.
        setQiFistActive(!isQiFistActive());
    }

    @Override
    public int getQiFistMasteryLevel() {
        return qiFistMasteryLevel;
    }

    @Override
    public void setQiFistMasteryLevel(int level) {
        // Clamped to 0..max; reaching max zeroes the points.
        qiFistMasteryLevel = Math.max(0, Math.min(maxQiFistMasteryLevel(), level));
        if (qiFistMasteryLevel >= maxQiFistMasteryLevel()) {
            qiFistMasteryPoints = 0;
        }
    }

    @Override
    public int getQiFistMasteryPoints() {
        return qiFistMasteryPoints;
    }

    @Override
    public void setQiFistMasteryPoints(int points) {
        // Points are forced to 0 at max level; otherwise negatives are raised to 0.
        qiFistMasteryPoints = qiFistMasteryLevel >= maxQiFistMasteryLevel() ? 0 : Math.max(0, points);
    }

    @Override
    public int getQiFistMasteryPointsRequired() {
        // Delegates to the static helper at the current level, which returns 0 at max.
        return qiFistMasteryPointsRequired(qiFistMasteryLevel);
    }

    @Override
    public int addQiFistMasteryPoints(int amount) {
        // Also adds nothing when the technique has not been learned.
        if (!hasQiFist || amount <= 0 || qiFistMasteryLevel >= maxQiFistMasteryLevel()) {
            return 0;
        }

        int levelsGained = 0;
        qiFistMasteryPoints = saturatingAdd(qiFistMasteryPoints, amount);
        // Same level-by-level spending as the other mastery tracks; the max-level guard prevents
        // looping on the 0 requirement at max.
        while (qiFistMasteryLevel < maxQiFistMasteryLevel()
                && qiFistMasteryPoints >= getQiFistMasteryPointsRequired()) {
            qiFistMasteryPoints -= getQiFistMasteryPointsRequired();
            qiFistMasteryLevel++;
            levelsGained++;
        }
        if (qiFistMasteryLevel >= maxQiFistMasteryLevel()) {
            qiFistMasteryPoints = 0;
        }
        return levelsGained;
    }

    @Override
    public boolean isCultivator() {
        // Any realm other than MORTAL counts as a cultivator.
        return realm != CultivationRealm.MORTAL;
    }

    @Override
    public void copyFrom(ICultivationData other) {
        // Realm must come before stage, because the stage is clamped against the realm's cap.
        setRealm(other.getRealm());
        setCultivationStage(other.getCultivationStage());
        // Applied after the true pair, because the simulated rank is clamped to the true rank.
        setSimulatedCultivation(other.getSimulatedRealm(), other.getSimulatedStage());
        setTalent(other.getTalent());
        // The trait resets the defense multiplier here, so the custom multiplier copied further
        // down wins.
        setTrait(other.getTrait());
        setAuraColorRgb(other.getAuraColorRgb());
        setHasChosenQiColor(other.hasChosenQiColor());
        // Race is copied before the dragon transformation flag, which only a DRAGON may hold.
        setRace(other.getRace());
        setHasChosenRace(other.hasChosenRace());
        setConstitution(other.getConstitution());
        setConstitutionActive(other.isConstitutionActive());
        // Mastery levels come before points, because the point setters zero points at max level.
        setConstitutionMasteryLevel(other.getConstitutionMasteryLevel());
        setConstitutionMasteryPoints(other.getConstitutionMasteryPoints());
        setConstitutionQiDrainRemainder(other.getConstitutionQiDrainRemainder());
        setPartialDragonTransformationMastery(other.getPartialDragonTransformationMastery());
        setPartialDragonTransformationMasteryPoints(other.getPartialDragonTransformationMasteryPoints());
        setPartialDragonTransformationActive(other.isPartialDragonTransformationActive());
        setPartialDragonTransformationQiDrainRemainder(other.getPartialDragonTransformationQiDrainRemainder());
        setFirstName(other.getFirstName());
        setSurname(other.getSurname());
        // Sect before rank: a NONE rank then clears the sect, matching the source's invariant.
        setCurrentSect(other.getCurrentSect());
        setSectRank(other.getSectRank());
        setSectContributionPoints(other.getSectContributionPoints());
        setPendingSectContribution(other.getPendingSectContribution());
        setTraitHeavenlyPride(other.hasTraitHeavenlyPride());
        setTraitRelentlessHeart(other.hasTraitRelentlessHeart());
        setTraitSonOfTheHeavens(other.hasTraitSonOfTheHeavens());
        setPlayerKarma(other.getPlayerKarma());
        setDefenseMultiplier(other.getDefenseMultiplier());
        setDefenseBonus(other.getDefenseBonus());
        setMissionHealthBonus(other.getMissionHealthBonus());
        setMissionDefenseBonus(other.getMissionDefenseBonus());
        setTalentRolled(other.hasRolledTalent());
        setRemainingRerolls(other.getRemainingRerolls());
        setReincarnationCount(other.getReincarnationCount());
        setCurrentQuestId(other.getCurrentQuestId());
        setActiveMainQuestIndex(other.getActiveMainQuestIndex());
        setQuestQiProgress(other.getQuestQiProgress());
        setQuestStatus(other.getQuestStatus());
        setMissionData(other.getMissionData());
        setPendingReward(other.getPendingReward());
        // Maximum before current value for qi, and likewise for realm progress and stamina below.
        setMaxQi(other.getMaxQi());
        setQi(other.getQi());
        setQiRegen(other.getQiRegen());
        setPermanentQiGainMultiplier(other.getPermanentQiGainMultiplier());
        // Copies the effective multiplier, which is 1.0 when the source's ticks are 0, then copies
        // the ticks.
        setTemporaryQiGainMultiplier(other.getTemporaryQiGainMultiplier());
        setTemporaryQiGainMultiplierTicks(other.getTemporaryQiGainMultiplierTicks());
        setRealmProgressRequired(other.getRealmProgressRequired());
        setRealmProgress(other.getRealmProgress());
        setDaoComprehension(other.getDaoComprehension());
        setMaxStamina(other.getMaxStamina());
        setStamina(other.getStamina());
        setMeditationTicks(other.getMeditationTicks());
        // The meditating flag is never carried over; only the remaining ticks are.
        setMeditating(false);
        setFlightEnabled(other.isFlightEnabled());
        // The technique flag comes first, because learning gates the level, points and active
        // state that follow.
        setHasQiFist(other.hasQiFist());
        setQiFistMasteryLevel(other.getQiFistMasteryLevel());
        setQiFistMasteryPoints(other.getQiFistMasteryPoints());
        setQiFistActive(other.isQiFistActive());
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        // Enum fields are written by name(), and the keys match those read in deserializeNBT. The
        // meditating flag is not written.
        tag.m_128359_("Realm", realm.name());
        tag.m_128405_("CultivationStage", cultivationStage);
        tag.m_128359_("SimulatedRealm", simulatedRealm.name());
        tag.m_128405_("SimulatedStage", simulatedStage);
        tag.m_128359_("Talent", talent.name());
        tag.m_128359_("Trait", trait.name());
        tag.m_128405_("AuraColorRgb", auraColorRgb);
        tag.m_128379_("has_chosen_qi_color", hasChosenQiColor);
        tag.m_128359_("Race", race.name());
        tag.m_128379_("has_chosen_race", hasChosenRace);
        tag.m_128359_("Constitution", constitution.name());
        tag.m_128379_("ConstitutionActive", constitutionActive);
        tag.m_128405_("ConstitutionMasteryLevel", constitutionMasteryLevel);
        tag.m_128405_("ConstitutionMasteryPoints", constitutionMasteryPoints);
        tag.m_128347_("ConstitutionQiDrainRemainder", constitutionQiDrainRemainder);
        tag.m_128379_("PartialDragonTransformationActive", partialDragonTransformationActive);
        tag.m_128405_("PartialDragonTransformationMastery", partialDragonTransformationMastery);
        tag.m_128405_("PartialDragonTransformationMasteryPoints", partialDragonTransformationMasteryPoints);
        tag.m_128347_("PartialDragonTransformationQiDrainRemainder", partialDragonTransformationQiDrainRemainder);
        tag.m_128359_("FirstName", firstName);
        tag.m_128359_("Surname", surname);
        tag.m_128359_("CurrentSect", currentSect);
        tag.m_128359_("SectRank", sectRank.name());
        tag.m_128405_("SectContributionPoints", sectContributionPoints);
        tag.m_128405_("pending_sect_contribution", pendingSectContribution);
        tag.m_128379_("trait_heavenly_pride", traitHeavenlyPride);
        tag.m_128379_("trait_relentless_heart", traitRelentlessHeart);
        tag.m_128379_("trait_son_of_the_heavens", traitSonOfTheHeavens);
        tag.m_128405_("PlayerKarma", playerKarma);
        tag.m_128347_("DefenseMultiplier", defenseMultiplier);
        // deserializeNBT does not read DefenseBonus back; it rebuilds the bonus from the simulated
        // pair.
        tag.m_128347_("DefenseBonus", defenseBonus);
        tag.m_128347_("MissionHealthBonus", missionHealthBonus);
        tag.m_128347_("MissionDefenseBonus", missionDefenseBonus);
        tag.m_128379_("TalentRolled", talentRolled);
        tag.m_128405_("RemainingRerolls", remainingRerolls);
        tag.m_128405_("ReincarnationCount", reincarnationCount);
        tag.m_128405_("CurrentQuestId", currentQuestId);
        tag.m_128405_("ActiveMainQuestIndex", activeMainQuestIndex);
        tag.m_128405_("QuestQiProgress", questQiProgress);
        tag.m_128405_("QuestStatus", questStatus);
        tag.m_128365_("MissionData", missionData.m_6426_());
        tag.m_128365_("PendingReward", pendingReward.serialize());
        tag.m_128405_("Qi", qi);
        tag.m_128405_("MaxQi", maxQi);
        tag.m_128347_("QiRegen", qiRegen);
        tag.m_128347_("PermanentQiGainMultiplier", permanentQiGainMultiplier);
        tag.m_128347_("TemporaryQiGainMultiplier", temporaryQiGainMultiplier);
        tag.m_128405_("TemporaryQiGainMultiplierTicks", temporaryQiGainMultiplierTicks);
        tag.m_128405_("RealmProgress", realmProgress);
        tag.m_128405_("RealmProgressRequired", realmProgressRequired);
        tag.m_128347_("DaoComprehension", daoComprehension);
        tag.m_128405_("Stamina", stamina);
        tag.m_128405_("MaxStamina", maxStamina);
        tag.m_128405_("MeditationTicks", meditationTicks);
        tag.m_128379_("FlightEnabled", flightEnabled);
        tag.m_128379_("HasQiFist", hasQiFist);
        tag.m_128379_("QiFistActive", qiFistActive);
        tag.m_128405_("QiFistMasteryLevel", qiFistMasteryLevel);
        tag.m_128405_("QiFistMasteryPoints", qiFistMasteryPoints);
        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        // The realm is resolved through byName, and the saved stage is clamped to that realm's
        // cap. The fallback stage is 0 for MORTAL and 1 for any other realm.
        realm = CultivationRealm.byName(tag.m_128461_("Realm"));
        int maxStage = realm.getMaxStage();
        cultivationStage = tag.m_128441_("CultivationStage")
                ? Math.max(0, Math.min(maxStage, tag.m_128451_("CultivationStage")))
                : (realm == CultivationRealm.MORTAL ? 0 : 1);
        // When either simulated key is found, the saved pair is read, with the true stage as the
        // fallback stage, and then clamped. Otherwise the simulated pair mirrors the true one.
        if (tag.m_128441_("SimulatedRealm") || tag.m_128441_("SimulatedStage")) {
            simulatedRealm = CultivationRealm.byName(tag.m_128461_("SimulatedRealm"));
            simulatedStage = tag.m_128441_("SimulatedStage")
                    ? tag.m_128451_("SimulatedStage")
                    : cultivationStage;
            clampSimulatedCultivation();
        } else {
            resetSimulatedCultivation();
        }

        talent = CultivationTalent.byName(tag.m_128461_("Talent"));
        // Trait falls back in turn: a saved Trait name, then Compatibility clamped to 1..3 and
        // passed to byName as a digit string, then DISCIPLINED. setTrait also resets the defense
        // multiplier here.
        if (tag.m_128441_("Trait")) {
            setTrait(CultivationTrait.byName(tag.m_128461_("Trait")));
        } else if (tag.m_128441_("Compatibility")) {
            setTrait(CultivationTrait.byName(Integer.toString(Math.max(1, Math.min(3, tag.m_128451_("Compatibility"))))));
        } else {
            setTrait(CultivationTrait.DISCIPLINED);
        }
        // An integer colour is used when found; otherwise the AuraColor name goes through
        // legacyAuraColorRgb, and unknown names give the grey default.
        if (tag.m_128441_("AuraColorRgb")) {
            setAuraColorRgb(tag.m_128451_("AuraColorRgb"));
        } else {
            setAuraColorRgb(legacyAuraColorRgb(tag.m_128461_("AuraColor")));
        }
        // Without a saved flag, a player counts as having chosen a colour, and below a race, when
        // a non-blank FirstName is stored.
        hasChosenQiColor = tag.m_128441_("has_chosen_qi_color")
                ? tag.m_128471_("has_chosen_qi_color")
                : !tag.m_128461_("FirstName").isBlank();
        setRace(tag.m_128441_("Race") ? PlayerRace.byName(tag.m_128461_("Race")) : PlayerRace.HUMAN);
        hasChosenRace = tag.m_128441_("has_chosen_race")
                ? tag.m_128471_("has_chosen_race")
                : !tag.m_128461_("FirstName").isBlank();
        setConstitution(tag.m_128441_("Constitution") ? ConstitutionType.byName(tag.m_128461_("Constitution")) : ConstitutionType.NATURAL_SPIRITUAL_BODY);
        // Runs after the realm is loaded, so the mortal gate in setConstitutionActive applies.
        setConstitutionActive(tag.m_128471_("ConstitutionActive"));
        setConstitutionMasteryLevel(tag.m_128441_("ConstitutionMasteryLevel")
                ? tag.m_128451_("ConstitutionMasteryLevel") : 1);
        setConstitutionMasteryPoints(tag.m_128451_("ConstitutionMasteryPoints"));
        setConstitutionQiDrainRemainder(tag.m_128459_("ConstitutionQiDrainRemainder"));
        // With saved mastery points, level and points load as stored.
        if (tag.m_128441_("PartialDragonTransformationMasteryPoints")) {
            setPartialDragonTransformationMastery(tag.m_128451_("PartialDragonTransformationMastery"));
            setPartialDragonTransformationMasteryPoints(
                    tag.m_128451_("PartialDragonTransformationMasteryPoints"));
        } else {
            int legacyMastery = tag.m_128451_("PartialDragonTransformationMastery");
            // Otherwise the mastery value is converted: 0 or less gives 1, and 60 gives 1 + 60 /
            // 25 = 3 by integer division. The result is clamped to the configured max, and points
            // start at 0.
            setPartialDragonTransformationMastery(legacyMastery <= 0 ? 1 : 1 + (legacyMastery / 25));
            setPartialDragonTransformationMasteryPoints(0);
        }
        // Runs after setRace, so a non-dragon's saved active flag is refused.
        setPartialDragonTransformationActive(tag.m_128471_("PartialDragonTransformationActive"));
        setPartialDragonTransformationQiDrainRemainder(
                tag.m_128459_("PartialDragonTransformationQiDrainRemainder"));
        setFirstName(tag.m_128461_("FirstName"));
        setSurname(tag.m_128461_("Surname"));
        setCurrentSect(tag.m_128461_("CurrentSect"));
        // The rank loads after the sect, so a NONE rank clears any loaded sect name.
        setSectRank(SectRank.byName(tag.m_128461_("SectRank")));
        setSectContributionPoints(tag.m_128451_("SectContributionPoints"));
        setPendingSectContribution(tag.m_128451_("pending_sect_contribution"));
        setTraitHeavenlyPride(tag.m_128471_("trait_heavenly_pride"));
        setTraitRelentlessHeart(tag.m_128471_("trait_relentless_heart"));
        setTraitSonOfTheHeavens(tag.m_128471_("trait_son_of_the_heavens"));
        setPlayerKarma(tag.m_128441_("PlayerKarma") ? tag.m_128451_("PlayerKarma") : 0);
        // A saved multiplier overrides the trait's default; otherwise the value from setTrait
        // stays.
        if (tag.m_128441_("DefenseMultiplier")) {
            setDefenseMultiplier(tag.m_128459_("DefenseMultiplier"));
        }
        // The bonus is rebuilt from the simulated pair loaded above rather than read from the tag.
        recalculateDefenseBonus();
        missionHealthBonus = Math.max(0.0D, tag.m_128459_("MissionHealthBonus"));
        missionDefenseBonus = Math.max(0.0D, tag.m_128459_("MissionDefenseBonus"));
        talentRolled = tag.m_128471_("TalentRolled");
        remainingRerolls = tag.m_128441_("RemainingRerolls") ? Math.max(0, tag.m_128451_("RemainingRerolls")) : 0;
        reincarnationCount = tag.m_128441_("ReincarnationCount") ? Math.max(0, tag.m_128451_("ReincarnationCount")) : 0;
        // Quest fields use the same clamps as their setters; the quest id falls back to 1.
        currentQuestId = tag.m_128441_("CurrentQuestId")
                ? Math.max(0, Math.min(111, tag.m_128451_("CurrentQuestId")))
                : 1;
        activeMainQuestIndex = tag.m_128441_("ActiveMainQuestIndex")
                ? Math.max(0, Math.min(10, tag.m_128451_("ActiveMainQuestIndex")))
                : 0;
        questQiProgress = tag.m_128441_("QuestQiProgress")
                ? Math.max(0, Math.min(100, tag.m_128451_("QuestQiProgress")))
                : 0;
        questStatus = tag.m_128441_("QuestStatus")
                ? Math.max(0, Math.min(1, tag.m_128451_("QuestStatus")))
                : 0;
        missionData = tag.m_128441_("MissionData") ? tag.m_128469_("MissionData").m_6426_() : new CompoundTag();
        pendingReward = tag.m_128441_("PendingReward")
                ? PendingReward.deserialize(tag.m_128469_("PendingReward"))
                : PendingReward.NONE;
        maxQi = tag.m_128451_("MaxQi");
        qi = tag.m_128451_("Qi");
        // Uses the saved regen when found; otherwise it is computed from the fields loaded so far.
        qiRegen = tag.m_128441_("QiRegen") ? Math.max(0.0D, tag.m_128459_("QiRegen")) : CultivationQiMath.qiRegen(this);
        permanentQiGainMultiplier = tag.m_128441_("PermanentQiGainMultiplier")
                ? Math.max(1.0D, tag.m_128459_("PermanentQiGainMultiplier"))
                : 1.0D;
        temporaryQiGainMultiplier = tag.m_128441_("TemporaryQiGainMultiplier")
                ? Math.max(1.0D, tag.m_128459_("TemporaryQiGainMultiplier"))
                : 1.0D;
        temporaryQiGainMultiplierTicks = tag.m_128441_("TemporaryQiGainMultiplierTicks")
                ? Math.max(0, tag.m_128451_("TemporaryQiGainMultiplierTicks"))
                : 0;
        // An expired boost is normalised to 1.0, matching setTemporaryQiGainMultiplierTicks.
        if (temporaryQiGainMultiplierTicks <= 0) {
            temporaryQiGainMultiplier = 1.0D;
        }
        realmProgressRequired = Math.max(1, tag.m_128451_("RealmProgressRequired"));
        realmProgress = tag.m_128451_("RealmProgress");
        daoComprehension = tag.m_128441_("DaoComprehension")
                ? Math.max(0.0D, Math.min(100.0D, tag.m_128459_("DaoComprehension")))
                : 0.0D;
        maxStamina = Math.max(1, tag.m_128451_("MaxStamina"));
        stamina = tag.m_128451_("Stamina");
        meditationTicks = tag.m_128451_("MeditationTicks");
        // Meditation never resumes as a flag after loading; only meditationTicks carry over.
        meditating = false;
        // Flight defaults to enabled when no FlightEnabled value is found.
        flightEnabled = !tag.m_128441_("FlightEnabled") || tag.m_128471_("FlightEnabled");
        boolean learnedQiFist = tag.m_128471_("HasQiFist");
        // Runs setHasQiFist first, so an unlearned technique ends at level 1 with 0 points and
        // inactive, with nothing more read.
        setHasQiFist(learnedQiFist);
        if (learnedQiFist) {
            // The level comes from QiFistMasteryLevel, else QiFistLevel, else 1. Points come from
            // QiFistMasteryPoints, else QiFistXp, and the active flag is applied last.
            int mastery = tag.m_128441_("QiFistMasteryLevel")
                    ? tag.m_128451_("QiFistMasteryLevel")
                    : tag.m_128441_("QiFistLevel") ? tag.m_128451_("QiFistLevel") : 1;
            setQiFistMasteryLevel(mastery);
            setQiFistMasteryPoints(tag.m_128441_("QiFistMasteryPoints")
                    ? tag.m_128451_("QiFistMasteryPoints")
                    : tag.m_128451_("QiFistXp"));
            setQiFistActive(tag.m_128471_("QiFistActive"));
        }
    }

    private static int legacyAuraColorRgb(String name) {
        if (name == null) {
            return DEFAULT_AURA_COLOR_RGB;
        }
        // Upper-casing with Locale.ROOT matches names regardless of the default locale. Matching
        // is case-insensitive, and unknown names give the default grey.
        return switch (name.toUpperCase(Locale.ROOT)) {
            case "WHITE" -> 0xFFFFFF;
            case "BLUE" -> 0x4AA8FF;
            case "CYAN" -> 0x38E8FF;
            case "GREEN" -> 0x4CE66A;
            case "GOLD" -> 0xFFD447;
            case "ORANGE" -> 0xFF8A2A;
            case "RED" -> 0xFF3B3B;
            case "PURPLE" -> 0xA66CFF;
            case "BLACK" -> 0x1A1A24;
            default -> DEFAULT_AURA_COLOR_RGB;
        };
    }

    /**
     * Static, so callers can ask for the requirement at any level without an instance. The result
     * is 0 at or above the configured max.
     */
    public static int qiFistMasteryPointsRequired(int level) {
        return masteryRequirement(
                ProgressionConfig.QI_FIST_BASE_MASTERY_POINTS.get(),
                ProgressionConfig.QI_FIST_MASTERY_REQUIREMENT_GROWTH.get(),
                level,
                maxQiFistMasteryLevel());
    }

    public static int maxQiFistMasteryLevel() {
        // Floored at 1, so a zero or negative config value still allows level 1.
        return Math.max(1, ProgressionConfig.QI_FIST_MAX_MASTERY.get());
    }

    @Deprecated
    public static int maxQiFistLevel() {
        // Returns the same value as maxQiFistMasteryLevel.
        return maxQiFistMasteryLevel();
    }

    public static int maxPartialDragonTransformationMastery() {
        // Floored at 1, like the other mastery caps.
        return Math.max(1, ProgressionConfig.DRAGON_FORM_MAX_MASTERY.get());
    }

    public static int maxConstitutionMasteryLevel() {
        // Floored at 1.
        return Math.max(1, ProgressionConfig.CONSTITUTION_MAX_MASTERY.get());
    }

    private static int masteryRequirement(int base, double growth, int level, int maxLevel) {
        // Levels below 1 are treated as 1, and reaching maxLevel yields 0.
        int clampedLevel = Math.max(1, Math.min(maxLevel, level));
        if (clampedLevel >= maxLevel) {
            return 0;
        }
        // base × growth^(level−1), with base floored at 1 and growth at 1.0. Example: base 100,
        // growth 1.5, level 3 gives 100 × 2.25 = 225.
        double requirement = Math.max(1, base) * Math.pow(Math.max(1.0D, growth), clampedLevel - 1);
        // Rounds up and caps at Integer.MAX_VALUE, so a steep curve cannot overflow the cast.
        return (int) Math.min(Integer.MAX_VALUE, Math.ceil(requirement));
    }

    private static int saturatingAdd(int current, int amount) {
        // Adds in long arithmetic with negative inputs treated as 0, then caps. Example:
        // (Integer.MAX_VALUE − 10) + 50 returns Integer.MAX_VALUE.
        return (int) Math.min(Integer.MAX_VALUE, (long) Math.max(0, current) + Math.max(0, amount));
    }

    private static double defenseBonusFor(CultivationRealm realm, int stage) {
        return CultivationAttributes.defenseBonusForRealmStage(realm, stage);
    }

    private static String sanitizeName(String value) {
        if (value == null) {
            return "";
        }
        // Trims, then cuts to 24 characters and trims again, so the cut cannot leave trailing
        // spaces. Example: "  Lin Feng  " becomes "Lin Feng".
        String trimmed = value.trim();
        if (trimmed.length() > 24) {
            return trimmed.substring(0, 24).trim();
        }
        return trimmed;
    }

    private static String sanitizeSectName(String value) {
        if (value == null) {
            return "";
        }
        String trimmed = value.trim();
        // Same trim-cut-trim as sanitizeName, but with a 32-character limit.
        if (trimmed.length() > 32) {
            return trimmed.substring(0, 32).trim();
        }
        return trimmed;
    }

    private int truePowerRank() {
        // Folds the true realm and stage into the single rank used as the upper bound for every
        // simulated rank.
        return CultivationRealm.powerRank(realm, cultivationStage);
    }

    private void setSimulatedPowerRank(int rank) {
        // Mortals always get MORTAL and 0, whatever rank is requested.
        if (realm == CultivationRealm.MORTAL) {
            simulatedRealm = CultivationRealm.MORTAL;
            simulatedStage = 0;
            recalculateDefenseBonus();
            return;
        }

        // The rank is clamped to 1..true rank and then split back into a realm and stage through
        // CultivationRealm. The defense bonus is recomputed to match the new pair.
        int clampedRank = Math.max(1, Math.min(truePowerRank(), rank));
        simulatedRealm = CultivationRealm.realmForPowerRank(clampedRank);
        simulatedStage = CultivationRealm.stageForPowerRank(clampedRank);
        recalculateDefenseBonus();
    }
}
