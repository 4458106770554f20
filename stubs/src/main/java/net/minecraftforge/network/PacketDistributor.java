// Stand-in for net.minecraftforge.network.PacketDistributor: the ways a message is addressed (one player, trackers of an entity, all, the server).
package net.minecraftforge.network;

import java.util.function.BiPredicate;
import java.util.function.Predicate;
import java.util.function.Supplier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/**
 * A target is a rule saying whether a given server player receives the message. An entity is
 * tracked by the players in its level within {@link #TRACKING_RANGE} blocks horizontally (the
 * vanilla tracking range for mobs at the default view distance); an entity never tracks itself.
 */
public class PacketDistributor<T> {
    public static final double TRACKING_RANGE = 128.0D;

    public static final PacketDistributor<ServerPlayer> PLAYER =
            new PacketDistributor<>((target, p) -> target.get() == p, NetworkDirection.PLAY_TO_CLIENT);
    public static final PacketDistributor<Entity> TRACKING_ENTITY =
            new PacketDistributor<>((e, p) -> tracks(p, e.get()), NetworkDirection.PLAY_TO_CLIENT);
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF =
            new PacketDistributor<>((e, p) -> e.get() == p || tracks(p, e.get()), NetworkDirection.PLAY_TO_CLIENT);
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>((v, p) -> true, NetworkDirection.PLAY_TO_CLIENT);
    public static final PacketDistributor<Void> SERVER = new PacketDistributor<>((v, p) -> true, NetworkDirection.PLAY_TO_SERVER);

    private final BiPredicate<Supplier<T>, ServerPlayer> receives;
    private final NetworkDirection direction;

    public PacketDistributor(BiPredicate<Supplier<T>, ServerPlayer> receives, NetworkDirection direction) {
        this.receives = receives;
        this.direction = direction;
    }

    /** Whether {@code viewer} tracks {@code entity}: another entity in the same level, within range. */
    public static boolean tracks(ServerPlayer viewer, Entity entity) {
        if (entity == null || entity == viewer || entity.m_9236_() != viewer.m_9236_()) return false;
        double dx = entity.m_20185_() - viewer.m_20185_(), dz = entity.m_20189_() - viewer.m_20189_();
        return dx * dx + dz * dz <= TRACKING_RANGE * TRACKING_RANGE;
    }

    public PacketTarget with(Supplier<T> input) { return new PacketTarget(p -> receives.test(input, p), direction); }

    public static class PacketTarget {
        private final Predicate<ServerPlayer> receives;
        private final NetworkDirection direction;

        PacketTarget(Predicate<ServerPlayer> receives, NetworkDirection direction) {
            this.receives = receives;
            this.direction = direction;
        }

        public NetworkDirection getDirection() { return direction; }

        /** Whether this server player is among the receivers (clientbound targets). */
        public boolean reaches(ServerPlayer player) { return player != null && receives.test(player); }
    }
}
