// Stand-in for net.minecraftforge.network.NetworkRegistry: creates the mod's channels and knows which server player is the local client's.
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.simple.SimpleChannel;
import org.jetbrains.annotations.Nullable;

/**
 * One JVM plays the integrated game: the launcher tells this class which ServerPlayer is the
 * local client's player ({@link #setClientPlayer}); serverbound messages come from it and only
 * clientbound messages that reach it are delivered (other players have no client).
 */
public class NetworkRegistry {
    private static Supplier<ServerPlayer> clientPlayer = () -> null;

    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> networkProtocolVersion,
                                                 Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        return new SimpleChannel(name, networkProtocolVersion.get(), clientAcceptedVersions, serverAcceptedVersions);
    }

    /** Launcher hook: supplies the server player of the local client (null = no client connected). */
    public static void setClientPlayer(Supplier<ServerPlayer> player) { clientPlayer = player; }

    public static @Nullable ServerPlayer getClientPlayer() { return clientPlayer.get(); }
}
