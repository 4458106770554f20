/*
 * Registers an operator-gated "css" command tree whose subcommands edit a player's cultivation
 * capability, missions, Qi Fist ability and inventory. Each executor gets a ServerPlayer from the
 * source and parses its arguments with helpers that throw one of the shared translated exceptions.
 * It then changes the capability inside ifPresent, reapplies attribute modifiers where stats or
 * race changed, and syncs the player to itself and to trackers. Mission, reroll and talent
 * commands hand the state change to CultivationQuestManager or CommonForgeEvents. Executors return
 * 1 after sending success feedback and 0 when a mission lookup or change fails.
 */
package com.example.xianxia_cultivation.common;

import com.example.xianxia_cultivation.capability.ConstitutionType;
import com.example.xianxia_cultivation.capability.CultivationData;
import com.example.xianxia_cultivation.capability.CultivationProvider;
import com.example.xianxia_cultivation.capability.CultivationRealm;
import com.example.xianxia_cultivation.capability.CultivationTalent;
import com.example.xianxia_cultivation.capability.CultivationTrait;
import com.example.xianxia_cultivation.capability.ICultivationData;
import com.example.xianxia_cultivation.capability.PlayerRace;
import com.example.xianxia_cultivation.mission.Mission;
import com.example.xianxia_cultivation.mission.MissionRegistry;
import com.example.xianxia_cultivation.mission.MissionType;
import com.example.xianxia_cultivation.network.ModNetwork;
import com.example.xianxia_cultivation.registry.ModEffects;
import com.example.xianxia_cultivation.registry.ModItems;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Subscribed on the FORGE event bus, so registerCommands runs whenever the server fires
 * RegisterCommandsEvent and the tree is rebuilt each time.
 */
@Mod.EventBusSubscriber(modid = "xianxia_cultivation", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class CultivationCommands {
    /**
     * Shared exception types for the parsers below. Calling create() yields a
     * CommandSyntaxException that Brigadier reports to the sender. Every parser runs before the
     * capability is touched, so a bad argument aborts the command with no partial change.
     */
    private static final SimpleCommandExceptionType INVALID_TALENT = new SimpleCommandExceptionType(Component.m_237115_("command.xianxia_cultivation.invalid_talent"));
    private static final SimpleCommandExceptionType INVALID_TRAIT = new SimpleCommandExceptionType(Component.m_237115_("command.xianxia_cultivation.invalid_trait"));
    private static final SimpleCommandExceptionType INVALID_REALM = new SimpleCommandExceptionType(Component.m_237115_("command.xianxia_cultivation.invalid_realm"));
    private static final SimpleCommandExceptionType INVALID_STAGE = new SimpleCommandExceptionType(Component.m_237115_("command.xianxia_cultivation.invalid_stage"));
    private static final SimpleCommandExceptionType INVALID_ABILITY = new SimpleCommandExceptionType(Component.m_237115_("command.xianxia_cultivation.invalid_ability"));
    private static final SimpleCommandExceptionType INVALID_RACE = new SimpleCommandExceptionType(Component.m_237115_("command.xianxia_cultivation.invalid_race"));
    private static final SimpleCommandExceptionType INVALID_CONSTITUTION = new SimpleCommandExceptionType(Component.m_237115_("command.xianxia_cultivation.invalid_constitution"));

    /**
     * Only static members exist, so the class is never instantiated.
     */
    private CultivationCommands() {
    }

    /**
     * Builds the whole tree in one expression and registers it once; an argument is only accepted
     * where it sits under its parent literal, so "setRealm 2 stage 3" is the only executable form
     * of that branch.
     */
    @SubscribeEvent
    public static void registerCommands(RegisterCommandsEvent event) {
        // These four builders are nested by the .then chain under root; only stageId has an
        // executor, so a command ending at realm_id or "stage" is incomplete.
        LiteralArgumentBuilder<CommandSourceStack> setRealm = Commands.m_82127_("setRealm");
        RequiredArgumentBuilder<CommandSourceStack, Integer> realmId = Commands.m_82129_("realm_id", IntegerArgumentType.integer(0, 5));
        LiteralArgumentBuilder<CommandSourceStack> stage = Commands.m_82127_("stage");
        // Brigadier only bounds stage_id to 0..15 and realm_id to 0..5; realmFromId and
        // validateStage apply the narrower per-realm limits at execution.
        RequiredArgumentBuilder<CommandSourceStack, Integer> stageId = Commands.m_82129_("stage_id", IntegerArgumentType.integer(0, 15))
                .executes(context -> setRealmStage(
                        context.getSource(),
                        IntegerArgumentType.getInteger(context, "realm_id"),
                        IntegerArgumentType.getInteger(context, "stage_id")
                ));

        // The requires predicate on root gates every subcommand, since children are reachable only
        // through it. Suggestion lists are hints only: word() arguments accept any token, and the
        // parse helpers decide validity. addQi and addRerolls accept any integer including
        // negatives, addComprehension needs at least 0.01, addxp at least 0, and mission numbers
        // at least 1.
        LiteralArgumentBuilder<CommandSourceStack> root = Commands.m_82127_("css")
                .requires(source -> source.m_6761_(2))
                .then(setRealm
                        .then(realmId
                                .then(stage
                                        .then(stageId))))
                .then(Commands.m_82127_("addQi")
                        .then(Commands.m_82129_("amount", IntegerArgumentType.integer())
                                .executes(context -> addQi(context.getSource(), IntegerArgumentType.getInteger(context, "amount")))))
                .then(Commands.m_82127_("addComprehension")
                        .then(Commands.m_82129_("amount", DoubleArgumentType.doubleArg(0.01D))
                                .executes(context -> addComprehension(context.getSource(), DoubleArgumentType.getDouble(context, "amount")))))
                .then(Commands.m_82127_("reset")
                        .executes(context -> reset(context.getSource())))
                .then(Commands.m_82127_("setRace")
                        .then(Commands.m_82129_("race_name", StringArgumentType.word())
                                .suggests((context, builder) -> SharedSuggestionProvider.m_82967_(new String[]{
                                        "human",
                                        "dragon",
                                        "pure_dragon"
                                }, builder))
                                .executes(context -> setRace(
                                        context.getSource(),
                                        StringArgumentType.getString(context, "race_name")
                                ))))
                .then(Commands.m_82127_("setConst")
                        .then(Commands.m_82129_("constitution_name", StringArgumentType.word())
                                .suggests((context, builder) -> SharedSuggestionProvider.m_82967_(new String[]{
                                        "natural_spiritual_body"
                                }, builder))
                                .executes(context -> setConstitution(
                                        context.getSource(),
                                        StringArgumentType.getString(context, "constitution_name")
                                ))))
                .then(Commands.m_82127_("giveItems")
                        .executes(context -> giveItems(context.getSource())))
                .then(Commands.m_82127_("reroll")
                        .executes(context -> reroll(context.getSource())))
                .then(Commands.m_82127_("setTalent")
                        .then(Commands.m_82129_("talent", StringArgumentType.word())
                                .then(Commands.m_82129_("trait", StringArgumentType.word())
                                        .suggests((context, builder) -> SharedSuggestionProvider.m_82967_(CultivationTrait.commandNames(), builder))
                                        .executes(context -> setTalent(
                                                context.getSource(),
                                                StringArgumentType.getString(context, "talent"),
                                                StringArgumentType.getString(context, "trait")
                                        )))))
                .then(Commands.m_82127_("addRerolls")
                        .then(Commands.m_82129_("amount", IntegerArgumentType.integer())
                                .executes(context -> addRerolls(context.getSource(), IntegerArgumentType.getInteger(context, "amount")))))
                .then(Commands.m_82127_("addAbility")
                        .then(Commands.m_82129_("ability_name", StringArgumentType.word())
                                .suggests((context, builder) -> SharedSuggestionProvider.m_82967_(new String[]{"qi_fist"}, builder))
                                .executes(context -> addAbility(
                                        context.getSource(),
                                        StringArgumentType.getString(context, "ability_name")
                                ))))
                .then(Commands.m_82127_("addxp")
                        .then(Commands.m_82129_("ability_name", StringArgumentType.word())
                                .suggests((context, builder) -> SharedSuggestionProvider.m_82967_(new String[]{"qi_fist"}, builder))
                                .then(Commands.m_82129_("amount", IntegerArgumentType.integer(0))
                                        .executes(context -> addAbilityXp(
                                                context.getSource(),
                                                StringArgumentType.getString(context, "ability_name"),
                                                IntegerArgumentType.getInteger(context, "amount")
                                        )))))
                .then(Commands.m_82127_("skipmission")
                        .then(Commands.m_82129_("category", StringArgumentType.word())
                                .suggests((context, builder) -> SharedSuggestionProvider.m_82967_(new String[]{"principal", "secondary"}, builder))
                                .then(Commands.m_82129_("number", IntegerArgumentType.integer(1))
                                        .executes(context -> skipMission(
                                                context.getSource(),
                                                StringArgumentType.getString(context, "category"),
                                                IntegerArgumentType.getInteger(context, "number")
                                        )))))
                .then(Commands.m_82127_("completemission")
                        .then(Commands.m_82129_("category", StringArgumentType.word())
                                .suggests((context, builder) -> SharedSuggestionProvider.m_82967_(new String[]{"principal", "secondary"}, builder))
                                .then(Commands.m_82129_("number", IntegerArgumentType.integer(1))
                                        .executes(context -> completeMission(
                                                context.getSource(),
                                                StringArgumentType.getString(context, "category"),
                                                IntegerArgumentType.getInteger(context, "number")
                                        )))));

        // Registering the literal "css" adds it to the dispatcher for this registration pass.
        event.getDispatcher().register(root);
    }

    /**
     * Resolves category and 1-based number to a mission id, then asks CultivationQuestManager to
     * skip it. A false result returns 0 with no message from this method.
     */
    private static int skipMission(CommandSourceStack source, String category, int number) throws CommandSyntaxException {
        ServerPlayer player = getPlayer(source);
        int missionId = resolveMissionId(source, category, number);
        // An id of 0 is the failure sentinel from resolveMissionId, which has already sent the
        // error message.
        if (missionId == 0) return 0;

        boolean changed = CultivationQuestManager.skipMission(player, missionId);
        if (changed) {
            source.m_288197_(() -> Component.m_237110_("command.xianxia_cultivation.skip_mission", category, number), true);
            return 1;
        }
        return 0;
    }

    /**
     * Same flow as skipMission, but the change goes through
     * CultivationQuestManager.completeMission.
     */
    private static int completeMission(CommandSourceStack source, String category, int number) throws CommandSyntaxException {
        ServerPlayer player = getPlayer(source);
        int missionId = resolveMissionId(source, category, number);
        if (missionId == 0) return 0;

        boolean changed = CultivationQuestManager.completeMission(player, missionId);
        if (changed) {
            source.m_288197_(() -> Component.m_237110_("command.xianxia_cultivation.complete_mission", category, number), true);
            return 1;
        }
        return 0;
    }

    /**
     * Maps a user-facing category and position to a registry mission id. Missions of the chosen
     * type keep their order in MissionRegistry.MISSIONS, so the number counts within that filtered
     * list. Example: with three secondary missions, "secondary 2" returns the id of the second
     * one, and "secondary 4" reports 4 and 3 and returns 0.
     */
    private static int resolveMissionId(CommandSourceStack source, String category, int number) {
        MissionType type = missionType(category);
        if (type == null) {
            source.m_81352_(Component.m_237115_("command.xianxia_cultivation.invalid_mission_category"));
            return 0;
        }

        List<Mission> missions = MissionRegistry.MISSIONS.stream()
                .filter(mission -> mission.type() == type)
                .toList();
        // Guards the list index; the message reports both the requested number and how many
        // missions of that type exist.
        if (number < 1 || number > missions.size()) {
            source.m_81352_(Component.m_237110_("command.xianxia_cultivation.invalid_mission_number", number, missions.size()));
            return 0;
        }
        // The number is 1-based, so it is shifted to a 0-based index.
        return missions.get(number - 1).id();
    }

    /**
     * Lowercases with Locale.ROOT so the match does not depend on the server locale, and accepts
     * several aliases per type. Unknown text yields null, which resolveMissionId turns into an
     * error.
     */
    private static MissionType missionType(String category) {
        return switch (category.toLowerCase(Locale.ROOT)) {
            case "principal", "main", "principais" -> MissionType.MAIN;
            case "secondary", "secundary", "secundaria", "secundarias" -> MissionType.SECONDARY;
            default -> null;
        };
    }

    /**
     * realmFromId and validateStage may throw, and both run before any field is written. Inside
     * the lambda the realm and stage are stored first, because the defense update and the Qi
     * requirement use the new values. Feedback and the return of 1 do not depend on the capability
     * being present.
     */
    private static int setRealmStage(CommandSourceStack source, int realmId, int stageId) throws CommandSyntaxException {
        ServerPlayer player = getPlayer(source);
        CultivationRealm realm = realmFromId(realmId);
        int stage = validateStage(realm, stageId);

        player.getCapability(CultivationProvider.CULTIVATION).ifPresent(data -> {
            data.setRealm(realm);
            data.setCultivationStage(stage);
            data.updateDefenseOnLevelUp(stage, false);
            // Max Qi is set to the Qi required for the new realm and stage, so the player's
            // capacity matches the new level.
            int maxQi = maxQiForRealmStage(data, realm, stage);
            data.setMaxQi(maxQi);
            // Required progress is floored at 1, even when the computed Qi requirement is 0 or
            // less.
            data.setRealmProgressRequired(Math.max(1, maxQi));
            // Current Qi is left unchanged and copied into progress, so progress may exceed the
            // new requirement after moving down a realm.
            data.setRealmProgress(data.getQi());
            data.setMaxStamina(100);
            // Stamina is raised to at least 100 but never lowered.
            data.setStamina(Math.max(data.getStamina(), 100));
            data.setMeditationTicks(0);
            data.setMeditating(false);
            data.resetSimulatedCultivation();
            // Modifiers are reapplied only after every field is set, and the sync comes last so
            // clients get the final state.
            CultivationAttributes.applyEffectiveModifiers(player, data);
            ModNetwork.syncToTrackingAndSelf(player);
        });

        source.m_288197_(() -> Component.m_237110_("command.xianxia_cultivation.set_realm", realmId, stage), true);
        return 1;
    }

    /**
     * Adds an integer amount of Qi. A MORTAL player is first moved to QI_CONDENSATION stage 1 with
     * fixed talent and trait, talentRolled false and zero rerolls, so Qi has a realm to count
     * against.
     */
    private static int addQi(CommandSourceStack source, int amount) throws CommandSyntaxException {
        ServerPlayer player = getPlayer(source);
        player.getCapability(CultivationProvider.CULTIVATION).ifPresent(data -> {
            if (data.getRealm() == CultivationRealm.MORTAL) {
                data.setRealm(CultivationRealm.QI_CONDENSATION);
                data.setCultivationStage(1);
                data.setTalent(CultivationTalent.MORTAL);
                data.setTrait(CultivationTrait.DISCIPLINED);
                // Stage 1 is passed with true here, while setRealmStage passes false for the same
                // defense update.
                data.updateDefenseOnLevelUp(1, true);
                data.setMaxQi(maxQiForRealmStage(data, CultivationRealm.QI_CONDENSATION, 1));
                data.setMaxStamina(100);
                data.setStamina(100);
                data.setTalentRolled(false);
                data.setRemainingRerolls(0);
                data.resetSimulatedCultivation();
                CultivationAttributes.applyEffectiveModifiers(player, data);
            }
            // The amount may be negative; this method does no clamping of its own. Example: Qi 40
            // with amount 25 gives 65, and progress becomes 65 out of max(1, maxQi).
            data.setQi(data.getQi() + amount);
            data.setRealmProgressRequired(Math.max(1, data.getMaxQi()));
            data.setRealmProgress(data.getQi());
            ModNetwork.syncToTrackingAndSelf(player);
        });
        source.m_288197_(() -> Component.m_237110_("command.xianxia_cultivation.add_qi", amount), true);
        return 1;
    }

    /**
     * Adds Dao comprehension and reports the change that actually happened.
     */
    private static int addComprehension(CommandSourceStack source, double amount) throws CommandSyntaxException {
        ServerPlayer player = getPlayer(source);
        player.getCapability(CultivationProvider.CULTIVATION).ifPresent(data -> {
            // Comprehension is read before and after the add, so "gained" measures the real change
            // made by addDaoComprehension rather than the requested amount.
            double before = data.getDaoComprehension();
            data.addDaoComprehension(amount);
            double gained = data.getDaoComprehension() - before;
            // The gain packet is sent only when the value went up.
            if (gained > 0.0D) {
                ModNetwork.sendDaoGain(player, gained);
            }
            ModNetwork.syncToTrackingAndSelf(player);
            // Feedback is sent inside the lambda, so no success message appears when the
            // capability is absent, though the command still returns 1.
            source.m_288197_(() -> Component.m_237110_("command.xianxia_cultivation.add_comprehension", formatDecimal(gained), formatDecimal(data.getDaoComprehension())), true);
        });
        return 1;
    }

    /**
     * Resets cultivation to defaults and clears the related effects and suppression state.
     */
    private static int reset(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = getPlayer(source);
        player.getCapability(CultivationProvider.CULTIVATION).ifPresent(data -> {
            // A fresh CultivationData is serialized and read back into the player's data, which
            // replaces every serialized field with its default.
            data.deserializeNBT(new CultivationData().serializeNBT());
            // Both chosen flags are cleared explicitly after the reload, so the player must make
            // those choices again whatever the defaults hold.
            data.setHasChosenRace(false);
            data.setHasChosenQiColor(false);
            // Modifiers are reapplied before health is set, so the health value read on the next
            // line reflects the reset stats.
            CultivationAttributes.applyEffectiveModifiers(player, data);
            player.m_21153_(player.m_21233_());
            // For a player who fails both checks, the two ability fields are cleared and the
            // ability change is pushed.
            if (!player.m_7500_() && !player.m_5833_()) {
                player.m_150110_().f_35935_ = false;
                player.m_150110_().f_35936_ = false;
                player.m_6885_();
            }
            // Both mod effects are removed so none of them outlasts the reset data.
            player.m_21195_(ModEffects.QI_DEVIATION.get());
            player.m_21195_(ModEffects.DRAGON_EXHAUSTION.get());
            // Suppression state is keyed by the player's UUID and cleared here along with the
            // capability.
            RealmSuppressionHandler.clear(player.m_20148_());
            ModNetwork.syncToTrackingAndSelf(player);
        });
        source.m_288197_(() -> Component.m_237115_("command.xianxia_cultivation.reset"), true);
        return 1;
    }

    /**
     * The race is parsed before any change; an unknown name throws and nothing is modified.
     */
    private static int setRace(CommandSourceStack source, String raceName) throws CommandSyntaxException {
        ServerPlayer player = getPlayer(source);
        PlayerRace race = parseRace(raceName);

        player.getCapability(CultivationProvider.CULTIVATION).ifPresent(data -> {
            // The old maximum is floored at 1 to avoid dividing by zero, and the ratio is clamped
            // to 0..1.
            float oldMaximum = Math.max(1.0F, player.m_21233_());
            float healthRatio = Math.max(0.0F, Math.min(1.0F, player.m_21223_() / oldMaximum));
            data.setRace(race);
            data.setHasChosenRace(true);
            CultivationAttributes.applyEffectiveModifiers(player, data);
            // Health is rescaled to the same fraction of the new maximum and never set below 1.
            // Example: 15 of 20 gives 0.75, so a new maximum of 30 gives 22.5.
            player.m_21153_(Math.max(1.0F, player.m_21233_() * healthRatio));
            ModNetwork.syncToTrackingAndSelf(player);
        });

        source.m_288197_(() -> Component.m_237110_("command.xianxia_cultivation.set_race", Component.m_237115_(race.getTranslationKey())), true);
        return 1;
    }

    /**
     * Same health-ratio handling as setRace, applied after a constitution change.
     */
    private static int setConstitution(CommandSourceStack source, String constitutionName) throws CommandSyntaxException {
        ServerPlayer player = getPlayer(source);
        ConstitutionType constitution = parseConstitution(constitutionName);

        player.getCapability(CultivationProvider.CULTIVATION).ifPresent(data -> {
            float oldMaximum = Math.max(1.0F, player.m_21233_());
            float healthRatio = Math.max(0.0F, Math.min(1.0F, player.m_21223_() / oldMaximum));
            data.setConstitution(constitution);
            // The new constitution starts inactive whatever state the previous one had.
            data.setConstitutionActive(false);
            CultivationAttributes.applyEffectiveModifiers(player, data);
            player.m_21153_(Math.max(1.0F, player.m_21233_() * healthRatio));
            ModNetwork.syncToTrackingAndSelf(player);
        });

        source.m_288197_(() -> Component.m_237110_("command.xianxia_cultivation.set_constitution", Component.m_237115_(constitution.getTranslationKey())), true);
        return 1;
    }

    /**
     * Gives one pill, one cauldron and 64 of each of the three herb tiers, each through
     * giveOrDrop.
     */
    private static int giveItems(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = getPlayer(source);

        giveOrDrop(player, new ItemStack(ModItems.QI_UNLOCKING_PILL.get()));
        giveOrDrop(player, new ItemStack(ModItems.ALCHEMY_CAULDRON.get()));
        giveOrDrop(player, new ItemStack(ModItems.SPIRIT_HERB_TIER_1.get(), 64));
        giveOrDrop(player, new ItemStack(ModItems.SPIRIT_HERB_TIER_2.get(), 64));
        giveOrDrop(player, new ItemStack(ModItems.SPIRIT_HERB_TIER_3.get(), 64));

        source.m_288197_(() -> Component.m_237115_("command.xianxia_cultivation.give_items"), true);
        return 1;
    }

    /**
     * All reroll logic is in CommonForgeEvents.rerollTalent; this only reports success.
     */
    private static int reroll(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = getPlayer(source);
        CommonForgeEvents.rerollTalent(player);
        source.m_288197_(() -> Component.m_237115_("command.xianxia_cultivation.reroll"), true);
        return 1;
    }

    /**
     * Talent and trait are both parsed before CommonForgeEvents is called, so an invalid trait
     * leaves the talent unchanged as well.
     */
    private static int setTalent(CommandSourceStack source, String talentName, String traitName) throws CommandSyntaxException {
        ServerPlayer player = getPlayer(source);
        CultivationTalent talent = parseTalent(talentName);
        CultivationTrait trait = parseTrait(traitName);
        CommonForgeEvents.setTalentAndTrait(player, talent, trait);
        source.m_288197_(() -> Component.m_237110_(
                "command.xianxia_cultivation.set_talent",
                Component.m_237115_(talent.getTranslationKey()),
                Component.m_237115_(trait.getTranslationKey())
        ), true);
        return 1;
    }

    /**
     * The amount is passed on unchanged, negatives included; any limits are up to
     * CommonForgeEvents.addRerolls.
     */
    private static int addRerolls(CommandSourceStack source, int amount) throws CommandSyntaxException {
        ServerPlayer player = getPlayer(source);
        CommonForgeEvents.addRerolls(player, amount);
        source.m_288197_(() -> Component.m_237110_("command.xianxia_cultivation.add_rerolls", amount), true);
        return 1;
    }

    /**
     * Only "qi_fist" passes validation. Unlocks Qi Fist and raises mastery level to at least 1 and
     * points to at least 0. Higher existing values are kept, so running it again changes nothing.
     */
    private static int addAbility(CommandSourceStack source, String abilityName) throws CommandSyntaxException {
        ServerPlayer player = getPlayer(source);
        validateAbilityName(abilityName);

        player.getCapability(CultivationProvider.CULTIVATION).ifPresent(data -> {
            data.setHasQiFist(true);
            data.setQiFistMasteryLevel(Math.max(1, data.getQiFistMasteryLevel()));
            data.setQiFistMasteryPoints(Math.max(0, data.getQiFistMasteryPoints()));
            ModNetwork.syncToTrackingAndSelf(player);
        });

        source.m_288197_(() -> Component.m_237110_(
                "command.xianxia_cultivation.add_ability",
                Component.m_237115_("cultivation.screen.skills.qi_fist_name")
        ), true);
        return 1;
    }

    /**
     * Grants Qi Fist if needed, then adds mastery points and tells the player about level-ups.
     */
    private static int addAbilityXp(CommandSourceStack source, String abilityName, int amount) throws CommandSyntaxException {
        ServerPlayer player = getPlayer(source);
        validateAbilityName(abilityName);

        player.getCapability(CultivationProvider.CULTIVATION).ifPresent(data -> {
            data.setHasQiFist(true);
            // The level is captured before the add, so the max-level notice uses the level as it
            // was before these points.
            int before = data.getQiFistMasteryLevel();
            // The return value is used as the number of levels gained by this add.
            int levels = data.addQiFistMasteryPoints(amount);
            ModNetwork.syncToTrackingAndSelf(player);
            // A level-up message reports the new level. With no level gained, the notice is sent
            // only if the level was already at or above the maximum before the add.
            if (levels > 0) {
                player.m_213846_(Component.m_237110_("message.xianxia_cultivation.qi_fist_mastery_up", data.getQiFistMasteryLevel()));
            } else if (before >= CultivationData.maxQiFistMasteryLevel()) {
                player.m_5661_(Component.m_237110_(
                        "command.xianxia_cultivation.addxp_max",
                        Component.m_237115_("cultivation.screen.skills.qi_fist_name")
                ), true);
            }
        });

        source.m_288197_(() -> Component.m_237110_(
                "command.xianxia_cultivation.addxp",
                amount,
                Component.m_237115_("cultivation.screen.skills.qi_fist_name")
        ), true);
        return 1;
    }

    /**
     * Every executor gets its player here, and the declared CommandSyntaxException passes straight
     * to Brigadier.
     */
    private static ServerPlayer getPlayer(CommandSourceStack source) throws CommandSyntaxException {
        return source.m_81375_();
    }

    /**
     * BigDecimal.valueOf uses the double's shortest string form. stripTrailingZeros then removes
     * trailing zeros, and toPlainString avoids exponent notation. Example: 1.50 gives "1.5" and
     * 100.0 gives "100" instead of "1E+2".
     */
    private static String formatDecimal(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    private static void giveOrDrop(ServerPlayer player, ItemStack stack) {
        // If the stack cannot be added to the inventory it is dropped, so the items are not lost.
        if (!player.m_150109_().m_36054_(stack)) {
            player.m_36176_(stack, false);
        }
    }

    /**
     * Max Qi for a realm and stage is taken as the Qi required to reach it, via
     * CultivationQiMath.getRequiredQi.
     */
    private static int maxQiForRealmStage(ICultivationData data, CultivationRealm realm, int stage) {
        return CultivationQiMath.getRequiredQi(realm, stage);
    }

    /**
     * The lookup result is accepted only if its command id equals the requested id. Any realm the
     * lookup returns for an unmatched id is rejected with INVALID_REALM.
     */
    private static CultivationRealm realmFromId(int realmId) throws CommandSyntaxException {
        CultivationRealm realm = CultivationRealm.byCommandId(realmId);
        if (realm.getCommandId() != realmId) {
            throw INVALID_REALM.create();
        }
        return realm;
    }

    private static int validateStage(CultivationRealm realm, int stageId) throws CommandSyntaxException {
        // MORTAL is the only realm whose stages start at 0. Example: stage 0 for QI_CONDENSATION
        // throws, and so does any stage above the realm's getMaxStage.
        int minStage = realm == CultivationRealm.MORTAL ? 0 : 1;
        int maxStage = realm.getMaxStage();
        if (stageId < minStage || stageId > maxStage) {
            throw INVALID_STAGE.create();
        }
        return stageId;
    }

    /**
     * Numeric input picks the first talent in declaration order whose tier matches.
     * Integer.parseInt also accepts a sign, as in "+3".
     */
    private static CultivationTalent parseTalent(String talentName) throws CommandSyntaxException {
        try {
            int tier = Integer.parseInt(talentName);
            for (CultivationTalent talent : CultivationTalent.values()) {
                if (talent.getTier() == tier) {
                    return talent;
                }
            }
            // This throw is a CommandSyntaxException, not a NumberFormatException, so the catch
            // below does not catch it and a number with no matching tier fails at once.
            throw INVALID_TALENT.create();
        } catch (NumberFormatException ignored) {
            // Non-numeric input goes to byName. The result is kept only if its enum name matches
            // the input ignoring case, or if the input is one of the listed aliases.
            CultivationTalent talent = CultivationTalent.byName(talentName);
            if (talent.name().equalsIgnoreCase(talentName)
                    || talentName.equalsIgnoreCase("bad")
                    || talentName.equalsIgnoreCase("good")
                    || talentName.equalsIgnoreCase("excellent")
                    || talentName.equalsIgnoreCase("impuro")) {
                return talent;
            }
            throw INVALID_TALENT.create();
        }
    }

    /**
     * A null from byCommandName means no trait has that name, and INVALID_TRAIT is thrown.
     */
    private static CultivationTrait parseTrait(String traitName) throws CommandSyntaxException {
        CultivationTrait trait = CultivationTrait.byCommandName(traitName);
        if (trait == null) {
            throw INVALID_TRAIT.create();
        }
        return trait;
    }

    /**
     * Null-safe: null becomes the empty string and falls to the default. Input is trimmed and
     * lowercased with Locale.ROOT. Both dragon spellings map to the single DRAGON race.
     */
    private static PlayerRace parseRace(String raceName) throws CommandSyntaxException {
        String normalized = raceName == null ? "" : raceName.trim().toLowerCase(Locale.ROOT);
        return switch (normalized) {
            case "human" -> PlayerRace.HUMAN;
            case "dragon", "pure_dragon", "pure-dragon" -> PlayerRace.DRAGON;
            default -> throw INVALID_RACE.create();
        };
    }

    /**
     * Same normalization as parseRace; only NATURAL_SPIRITUAL_BODY is accepted, in underscore or
     * hyphen form.
     */
    private static ConstitutionType parseConstitution(String constitutionName) throws CommandSyntaxException {
        String normalized = constitutionName == null ? "" : constitutionName.trim().toLowerCase(Locale.ROOT);
        return switch (normalized) {
            case "natural_spiritual_body", "natural-spiritual-body" -> ConstitutionType.NATURAL_SPIRITUAL_BODY;
            default -> throw INVALID_CONSTITUTION.create();
        };
    }

    /**
     * Case-insensitive, with the literal first so a null name fails the check and throws rather
     * than hitting a null pointer.
     */
    private static void validateAbilityName(String abilityName) throws CommandSyntaxException {
        if (!"qi_fist".equalsIgnoreCase(abilityName)) {
            throw INVALID_ABILITY.create();
        }
    }
}
