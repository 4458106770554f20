// Stand-in for net.minecraftforge.network.simple.SimpleChannel: a channel of indexed messages, carried through their encoder and decoder inside the one JVM.
package net.minecraftforge.network.simple;

import com.mojang.logging.LogUtils;
import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import org.slf4j.Logger;

/**
 * Sending writes the message's index (varint) and its fields with the registered encoder into a
 * FriendlyByteBuf, reads the index back, decodes a new message with the registered decoder and
 * runs the handler with a NetworkEvent.Context for the receiving side. Serverbound: the sender is
 * NetworkRegistry.getClientPlayer() (dropped when no client is connected). Clientbound: delivered
 * to the local client only when the target reaches NetworkRegistry.getClientPlayer(); players
 * without a client (joined by the launcher's {@code join}) get nothing.
 */
public class SimpleChannel {
    private static final Logger LOGGER = LogUtils.getLogger();

    private record Codec<M>(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                            BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {}

    private final ResourceLocation name;
    private final boolean compatible;
    private final Map<Integer, Codec<?>> byIndex = new HashMap<>();
    private final Map<Class<?>, Codec<?>> byType = new HashMap<>();

    public SimpleChannel(ResourceLocation name, String version, Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        this.name = name;
        // Client and server run the same build here: each side must accept the other's version.
        this.compatible = clientAcceptedVersions.test(version) && serverAcceptedVersions.test(version);
        if (!compatible) LOGGER.error("Channel {} rejects its own protocol version {}: nothing will be delivered", name, version);
    }

    public <MSG> void registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder,
                                      Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer) {
        registerMessage(index, messageType, encoder, decoder, messageConsumer, Optional.empty());
    }

    public <MSG> void registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder,
                                      Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer,
                                      Optional<NetworkDirection> networkDirection) {
        if (index < 0 || index > 255) throw new IllegalArgumentException("Message index out of range 0..255: " + index);
        // Registering again (the mod constructed anew in the same JVM) replaces the entry, as Forge's codec maps do.
        Codec<?> old = byIndex.get(index);
        if (old != null && old.type() != messageType)
            throw new IllegalStateException("Message index " + index + " on " + name + " is taken by " + old.type().getName());
        Codec<MSG> codec = new Codec<>(index, messageType, encoder, decoder, messageConsumer, networkDirection);
        byIndex.put(index, codec);
        byType.put(messageType, codec);
    }

    /** From the local client to the server. */
    public <MSG> void sendToServer(MSG message) {
        ServerPlayer sender = NetworkRegistry.getClientPlayer();
        if (sender == null) {
            LOGGER.debug("No client connected: dropped {}", message.getClass().getSimpleName());
            return;
        }
        deliver(message, NetworkDirection.PLAY_TO_SERVER, sender);
    }

    public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
        if (target.getDirection() == NetworkDirection.PLAY_TO_SERVER) {
            sendToServer(message);
        } else if (target.reaches(NetworkRegistry.getClientPlayer())) {
            deliver(message, NetworkDirection.PLAY_TO_CLIENT, null);
        }
    }

    /** Encodes the message as it would go on the wire (index + fields). */
    @SuppressWarnings("unchecked")
    public <MSG> FriendlyByteBuf encode(MSG message) {
        Codec<MSG> codec = (Codec<MSG>) byType.get(message.getClass());
        if (codec == null) throw new IllegalArgumentException("Message " + message.getClass().getName() + " is not registered on " + name);
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.m_130130_(codec.index());
        codec.encoder().accept(message, buf);
        return buf;
    }

    private <MSG> void deliver(MSG message, NetworkDirection direction, ServerPlayer sender) {
        if (!compatible) return;
        FriendlyByteBuf buf = encode(message);
        int index = buf.m_130242_();
        receive(byIndex.get(index), buf, direction, sender);
    }

    private <M> void receive(Codec<M> codec, FriendlyByteBuf buf, NetworkDirection direction, ServerPlayer sender) {
        if (codec.direction().isPresent() && codec.direction().get() != direction) {
            LOGGER.error("Message {} received in the wrong direction {}: dropped", codec.type().getSimpleName(), direction);
            return;
        }
        M decoded = codec.decoder().apply(buf);
        NetworkEvent.Context context = new NetworkEvent.Context(direction, sender);
        codec.handler().accept(decoded, () -> context);
        if (!context.getPacketHandled()) LOGGER.warn("Message {} was not marked handled", codec.type().getSimpleName());
    }
}
