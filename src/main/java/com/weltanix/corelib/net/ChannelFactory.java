package com.weltanix.corelib.net;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Monta um {@link PacketChannel} declarando a lista completa de pacotes do mod. Usado na inicialização
 * do mod — servidor e cliente enxergam a mesma tabela de pacotes.
 */
public final class ChannelFactory {
    private final ResourceLocation channelId;
    private final String version;
    private final List<Entry<?>> entries = new ArrayList<>();

    private ChannelFactory(ResourceLocation channelId, int version) {
        this.channelId = channelId;
        // The version is stored as text because the payload registrar takes a string version.
        this.version = String.valueOf(version);
    }

    /** Começa a declaração de um canal. {@code version} é o anti-mismatch cliente/servidor. */
    public static ChannelFactory open(ResourceLocation channelId, int version) {
        return new ChannelFactory(channelId, version);
    }

    /** Registra um pacote enviado do cliente ao servidor. */
    public <T extends PacketSpec> ChannelFactory serverbound(Class<T> type, Function<FriendlyByteBuf, T> decoder) {
        // Declaration order matters: each entry's index becomes part of its packet id.
        entries.add(new Entry<>(type, decoder, Direction.TO_SERVER));
        return this;
    }

    /** Registra um pacote enviado do servidor ao cliente. */
    public <T extends PacketSpec> ChannelFactory clientbound(Class<T> type, Function<FriendlyByteBuf, T> decoder) {
        entries.add(new Entry<>(type, decoder, Direction.TO_CLIENT));
        return this;
    }

    public PacketChannel assemble() {
        Map<Class<?>, Registration<?>> byType = new LinkedHashMap<>();
        List<Registration<?>> ordered = new ArrayList<>();
        // Both sides must declare the same packets in the same order, or the indexed ids will not
        // line up.
        for (int i = 0; i < entries.size(); i++) {
            Entry<?> entry = entries.get(i);
            Registration<?> registration = registrationOf(entry, i);
            // Registering one class twice leaves the later registration in byType, while both stay
            // in the ordered list.
            byType.put(entry.type(), registration);
            ordered.add(registration);
        }
        PacketChannel channel = new PacketChannel(byType);
        // Enqueueing throws if payload registration has already run, so assemble must be called
        // during mod loading.
        NavCorePayloads.enqueue(version, ordered);
        return channel;
    }

    private <T extends PacketSpec> Registration<T> registrationOf(Entry<T> entry, int index) {
        // Cada pacote recebe o id "<path do canal>/<índice>".
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(
                channelId.getNamespace(), channelId.getPath() + "/" + index);
        CustomPacketPayload.Type<SpecPayload> type = new CustomPacketPayload.Type<>(id);
        Function<FriendlyByteBuf, T> decoder = entry.decoder();
        // The encoder writes only the spec; the decoder reads it back with the declared decoder
        // and reattaches this type.
        StreamCodec<RegistryFriendlyByteBuf, SpecPayload> codec = StreamCodec.<RegistryFriendlyByteBuf, SpecPayload>of(
                (buf, payload) -> payload.spec().writeTo(buf),
                buf -> new SpecPayload(decoder.apply(buf), type));
        return new Registration<>(type, codec, entry.direction());
    }

    enum Direction { TO_SERVER, TO_CLIENT }

    /** Um tipo de payload totalmente montado, pronto para ser registrado no NeoForge. */
    record Registration<T extends PacketSpec>(
            CustomPacketPayload.Type<SpecPayload> type,
            StreamCodec<RegistryFriendlyByteBuf, SpecPayload> codec,
            Direction direction) {
        void registerOn(PayloadRegistrar registrar) {
            // The direction decides whether the handler is registered for play to server or play
            // to client.
            if (direction == Direction.TO_SERVER) {
                registrar.playToServer(type, codec, (payload, ctx) ->
                        payload.spec().onReceive(new PacketContext(ctx)));
            } else {
                registrar.playToClient(type, codec, (payload, ctx) ->
                        payload.spec().onReceive(new PacketContext(ctx)));
            }
        }
    }

    private record Entry<T extends PacketSpec>(Class<T> type, Function<FriendlyByteBuf, T> decoder, Direction direction) {
    }
}
