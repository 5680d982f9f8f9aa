// Stand-in for NeoForge's net.neoforged.neoforge.network.registration.NetworkRegistry: the
// registered payload types, and their trip through a byte buffer to the receiving side's handler.
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.Unpooled;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public final class NetworkRegistry {

    private NetworkRegistry() {}

    /**
     * version is stored but never compared, where NeoForge checks payload versions between both
     * sides when they connect.
     */
    record Registration(String version, StreamCodec<? super RegistryFriendlyByteBuf, ?> codec, IPayloadHandler<?> handler, PacketFlow flow) {
    }

    private static final Map<ResourceLocation, Registration> PAYLOADS = new LinkedHashMap<>();

    static void register(CustomPacketPayload.Type<?> type, Registration registration) {
        if (PAYLOADS.putIfAbsent(type.id(), registration) != null) {
            throw new IllegalArgumentException("Payload " + type.id() + " is already registered");
        }
    }

    public static Set<ResourceLocation> payloadIds() {
        return PAYLOADS.keySet();
    }

    /** Writes the payload with its registered codec into a fresh buffer and reads it back. */
    public static CustomPacketPayload transcode(CustomPacketPayload payload, PacketFlow flow) {
        Registration registration = registration(payload, flow);
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        try {
            @SuppressWarnings("unchecked")
            StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload> codec =
                    (StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload>) registration.codec();
            codec.encode(buf, payload);
            return codec.decode(buf);
        } finally {
            buf.release();
        }
    }

    /** Runs the handler registered for the flow, with the receiving side's player. */
    @SuppressWarnings("unchecked")
    public static void handle(CustomPacketPayload payload, PacketFlow flow, Player player) {
        IPayloadContext context = new IPayloadContext() {
            @Override
            public Player player() {
                return player;
            }

            @Override
            public CompletableFuture<Void> enqueueWork(Runnable task) {
                // Runs the task at once on the calling thread and returns an already finished
                // future, where NeoForge queues it for the main thread.
                task.run();
                return CompletableFuture.completedFuture(null);
            }
        };
        ((IPayloadHandler<CustomPacketPayload>) registration(payload, flow).handler()).handle(payload, context);
    }

    private static Registration registration(CustomPacketPayload payload, PacketFlow flow) {
        Registration registration = PAYLOADS.get(payload.type().id());
        if (registration == null || registration.flow() != flow) {
            throw new UnsupportedOperationException("Payload " + payload.type().id() + " is not registered for " + flow);
        }
        return registration;
    }
}
