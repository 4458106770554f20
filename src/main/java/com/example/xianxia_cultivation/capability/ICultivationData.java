/*
 * Per-entity cultivation state, registered as a capability in the mod class and saved to and
 * loaded from a CompoundTag through INBTSerializable. Implementations supply accessors for realm,
 * talent, race, constitution, sect, quest, Qi, stamina and skill mastery data. The default methods
 * add bounded arithmetic on top: contribution totals saturate at Integer.MAX_VALUE, Qi gains pass
 * through CultivationQiMath, and defense queries go to CustomDefenseSystem. Every default method
 * works only through the interface's own accessors, so its behaviour depends on how the
 * implementation stores each value.
 */
package com.example.xianxia_cultivation.capability;

import com.example.xianxia_cultivation.common.CultivationQiMath;
import com.example.xianxia_cultivation.common.CustomDefenseSystem;
import com.example.xianxia_cultivation.mission.PendingReward;
import com.example.xianxia_cultivation.sect.SectRank;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.util.INBTSerializable;

public interface ICultivationData extends INBTSerializable<CompoundTag> {

    CultivationRealm getRealm();
    void setRealm(CultivationRealm realm);

    int getCultivationStage();
    void setCultivationStage(int stage);

    /**
     * A second realm and stage pair, kept separate from the stored realm and stage, with its own
     * reset and clamp operations.
     */
    CultivationRealm getSimulatedRealm();
    int getSimulatedStage();
    void setSimulatedCultivation(CultivationRealm realm, int stage);
    boolean adjustSimulatedCultivation(int steps);
    void resetSimulatedCultivation();
    void clampSimulatedCultivation();

    CultivationTalent getTalent();
    void setTalent(CultivationTalent talent);

    CultivationTrait getTrait();
    void setTrait(CultivationTrait trait);

    int getAuraColorRgb();
    void setAuraColorRgb(int auraColorRgb);

    boolean hasChosenQiColor();
    void setHasChosenQiColor(boolean value);

    PlayerRace getRace();
    void setRace(PlayerRace race);

    boolean hasChosenRace();
    void setHasChosenRace(boolean value);

    ConstitutionType getConstitution();
    void setConstitution(ConstitutionType constitution);

    boolean isConstitutionActive();
    void setConstitutionActive(boolean value);

    boolean isPartialDragonTransformationActive();
    void setPartialDragonTransformationActive(boolean active);

    int getPartialDragonTransformationMastery();
    void setPartialDragonTransformationMastery(int mastery);

    int getPartialDragonTransformationMasteryPoints();
    void setPartialDragonTransformationMasteryPoints(int points);

    int getPartialDragonTransformationMasteryPointsRequired();

    int addPartialDragonTransformationMasteryPoints(int points);

    double getPartialDragonTransformationQiDrainRemainder();

    void setPartialDragonTransformationQiDrainRemainder(double value);

    int getConstitutionMasteryLevel();

    void setConstitutionMasteryLevel(int level);

    int getConstitutionMasteryPoints();

    void setConstitutionMasteryPoints(int points);

    int getConstitutionMasteryPointsRequired();

    int addConstitutionMasteryPoints(int points);

    double getConstitutionQiDrainRemainder();

    void setConstitutionQiDrainRemainder(double value);

    String getFirstName();
    void setFirstName(String firstName);

    String getSurname();
    void setSurname(String surname);

    String getCurrentSect();
    void setCurrentSect(String currentSect);

    SectRank getSectRank();
    void setSectRank(SectRank sectRank);

    int getSectContributionPoints();
    void setSectContributionPoints(int points);

    /**
     * Pending contribution is held apart from the spendable total until
     * transferPendingSectContribution moves it over.
     */
    int getPendingSectContribution();
    void setPendingSectContribution(int points);

    boolean hasTraitHeavenlyPride();
    void setTraitHeavenlyPride(boolean value);

    boolean hasTraitRelentlessHeart();
    void setTraitRelentlessHeart(boolean value);

    boolean hasTraitSonOfTheHeavens();
    void setTraitSonOfTheHeavens(boolean value);

    int getPlayerKarma();
    void setPlayerKarma(int playerKarma);

    /**
     * Ignores non-positive points and adds in long, so the total saturates instead of wrapping.
     * For example, 2,147,483,600 plus 100 stores Integer.MAX_VALUE (2,147,483,647).
     */
    default void addSectContributionPoints(int points) {
        if (points <= 0) return;
        long total = (long) this.getSectContributionPoints() + points;
        this.setSectContributionPoints((int) Math.min(Integer.MAX_VALUE, total));
    }

    /**
     * Same saturating rule as addSectContributionPoints, applied to the pending pool.
     */
    default void addPendingSectContribution(int points) {
        if (points <= 0) return;
        long total = (long) this.getPendingSectContribution() + points;
        this.setPendingSectContribution((int) Math.min(Integer.MAX_VALUE, total));
    }

    /**
     * Moves a positive pending balance into the main total and zeroes it. It returns the amount
     * read before the transfer, even if saturation dropped part of it. A zero or negative pending
     * value is returned and left in place.
     */
    default int transferPendingSectContribution() {
        int pending = this.getPendingSectContribution();
        if (pending > 0) {
            this.addSectContributionPoints(pending);
            this.setPendingSectContribution(0);
        }
        return pending;
    }

    /**
     * All-or-nothing: a non-positive cost or too small a balance returns false and changes
     * nothing. Otherwise the cost is deducted once.
     */
    default boolean spendSectContributionPoints(int cost) {
        if (cost <= 0 || this.getSectContributionPoints() < cost) return false;
        this.setSectContributionPoints(this.getSectContributionPoints() - cost);
        return true;
    }

    /**
     * Both names must be non-blank. The accessors must return non-null strings, because isBlank is
     * called on them directly.
     */
    default boolean hasCharacterIdentity() {
        return !getFirstName().isBlank() && !getSurname().isBlank();
    }

    double getDefenseMultiplier();
    void setDefenseMultiplier(double defenseMultiplier);

    double getDefenseBonus();
    void setDefenseBonus(double defenseBonus);

    double getMissionHealthBonus();
    void setMissionHealthBonus(double missionHealthBonus);

    double getMissionDefenseBonus();
    void setMissionDefenseBonus(double missionDefenseBonus);

    void recalculateDefenseBonus();
    void updateDefenseOnLevelUp(int newStage, boolean isBreakthrough);

    /**
     * These three defaults hold no logic of their own: they pass this data and, where given, the
     * player to CustomDefenseSystem.
     */
    default double getBaseCultivationDefense() {
        return CustomDefenseSystem.cultivationDefense(this);
    }

    default double getCustomArmorDefense(Player player) {
        return CustomDefenseSystem.customArmorDefense(player);
    }

    default double getTotalDefense(Player player) {
        return CustomDefenseSystem.totalDefense(player, this);
    }

    boolean hasRolledTalent();
    void setTalentRolled(boolean rolled);

    int getRemainingRerolls();
    void setRemainingRerolls(int amount);

    int getReincarnationCount();
    void setReincarnationCount(int amount);

    int getCurrentQuestId();
    void setCurrentQuestId(int id);

    int getActiveMainQuestIndex();
    void setActiveMainQuestIndex(int index);

    int getQuestQiProgress();
    void setQuestQiProgress(int progress);

    int getQuestStatus();
    void setQuestStatus(int status);

    CompoundTag getMissionData();
    void setMissionData(CompoundTag compound);

    PendingReward getPendingReward();
    void setPendingReward(PendingReward pendingReward);

    int getQi();
    void setQi(int qi);

    /**
     * Only positive amounts count. The raw amount is first run through
     * CultivationQiMath.modifiedQiGain, and the result is added to the current Qi. This method
     * does not check the sum against getMaxQi.
     */
    default void addQi(int amount) {
        if (amount <= 0) return;
        setQi(getQi() + CultivationQiMath.modifiedQiGain(this, amount));
    }

    int getMaxQi();
    void setMaxQi(int maxQi);

    double getQiRegen();
    void setQiRegen(double qiRegen);

    void recalculateQiRegen();

    double getPermanentQiGainMultiplier();
    void setPermanentQiGainMultiplier(double value);

    /**
     * Only positive increments are added, so the permanent multiplier can rise through this method
     * but never fall.
     */
    default void addPermanentQiGainMultiplier(double value) {
        if (value > 0) {
            setPermanentQiGainMultiplier(getPermanentQiGainMultiplier() + value);
        }
    }

    /**
     * Grows by 0.5 per reincarnation, with negative counts treated as zero. For example, 3
     * reincarnations give 1 + 0.5 × 3 = 2.5.
     */
    default double getReincarnationQiMultiplier() {
        return 1.0 + 0.5 * Math.max(0, getReincarnationCount());
    }

    /**
     * A temporary multiplier paired with a tick count, kept apart from the permanent and
     * reincarnation multipliers.
     */
    double getTemporaryQiGainMultiplier();
    void setTemporaryQiGainMultiplier(double value);

    int getTemporaryQiGainMultiplierTicks();
    void setTemporaryQiGainMultiplierTicks(int ticks);

    int getRealmProgress();
    void setRealmProgress(int realmProgress);

    int getRealmProgressRequired();
    void setRealmProgressRequired(int required);

    double getDaoComprehension();
    void setDaoComprehension(double daoComprehension);

    /**
     * Adds any amount, negative included, with no bounds applied here.
     */
    default void addDaoComprehension(double amount) {
        setDaoComprehension(getDaoComprehension() + amount);
    }

    int getStamina();
    void setStamina(int stamina);

    int getMaxStamina();
    void setMaxStamina(int maxStamina);

    int getMeditationTicks();
    void setMeditationTicks(int meditationTicks);

    boolean isMeditating();
    void setMeditating(boolean meditating);

    boolean isFlightEnabled();
    void setFlightEnabled(boolean flightEnabled);

    boolean hasQiFist();
    void setHasQiFist(boolean hasQiFist);

    boolean isQiFistActive();
    void setQiFistActive(boolean qiFistActive);
    void toggleQiFistActive();

    int getQiFistMasteryLevel();
    void setQiFistMasteryLevel(int masteryLevel);

    int getQiFistMasteryPoints();
    void setQiFistMasteryPoints(int masteryPoints);

    int getQiFistMasteryPointsRequired();

    int addQiFistMasteryPoints(int points);

    /**
     * Deprecated aliases that forward straight to the mastery level and point methods, so both
     * names read and write the same values.
     */
    @Deprecated
    default int getQiFistLevel() { return getQiFistMasteryLevel(); }
    @Deprecated
    default void setQiFistLevel(int qiFistLevel) { setQiFistMasteryLevel(qiFistLevel); }
    @Deprecated
    default int getQiFistXp() { return getQiFistMasteryPoints(); }
    @Deprecated
    default void setQiFistXp(int qiFistXp) { setQiFistMasteryPoints(qiFistXp); }
    @Deprecated
    default int getQiFistXpRequired() { return getQiFistMasteryPointsRequired(); }
    @Deprecated
    default int addQiFistXp(int amount) { return addQiFistMasteryPoints(amount); }

    boolean isCultivator();

    void copyFrom(ICultivationData other);
}
