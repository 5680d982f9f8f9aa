package com.weltanix.corelib.net;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Canal tipado homogêneo sobre um único {@link CustomPacketPayload}, com pacotes expressos como
 * {@link PacketSpec}. Construído pelo {@link ChannelFactory}.
 */
public final class PacketChannel {
    private final Map<Class<?>, ChannelFactory.Registration<?>> byType;

    /* package */ PacketChannel(Map<Class<?>, ChannelFactory.Registration<?>> byType) {
        // The map is kept as given, keyed by the exact packet class.
        this.byType = byType;
    }

    /** Envia do cliente para o servidor. */
    public void dispatchToServer(PacketSpec packet) {
        PacketDistributor.sendToServer(wrap(packet));
    }

    /** Envia do servidor para um jogador. */
    public void dispatchToPlayer(ServerPlayer target, PacketSpec packet) {
        PacketDistributor.sendToPlayer(target, wrap(packet));
    }

    /** Envia para todos que estão rastreando a entidade (útil para sincronizar estado de máquina). */
    public void dispatchToTracking(Entity tracked, PacketSpec packet) {
        PacketDistributor.sendToPlayersTrackingEntity(tracked, wrap(packet));
    }

    /** Envia para todos que estão rastreando a entidade, inclusive a própria entidade se for jogador. */
    public void dispatchToTrackingAndSelf(Entity tracked, PacketSpec packet) {
        PacketDistributor.sendToPlayersTrackingEntityAndSelf(tracked, wrap(packet));
    }

    /** Envia para todos num raio (blocos) a partir da coordenada. */
    public void dispatchToNearby(ServerLevel level, BlockPos origin, double radius, PacketSpec packet) {
        // Null means no player is excluded; coordinates point at the centre of the block.
        PacketDistributor.sendToPlayersNear(level, null,
                origin.getX() + 0.5, origin.getY() + 0.5, origin.getZ() + 0.5,
                radius, wrap(packet));
    }

    private SpecPayload wrap(PacketSpec packet) {
        // Lookup uses the runtime class exactly, so subclasses of a registered packet are not
        // found.
        ChannelFactory.Registration<?> registration = byType.get(packet.getClass());
        if (registration == null) {
            throw new IllegalArgumentException(
                    "Pacote nao registrado neste canal: " + packet.getClass().getName()
                            + " -- falta um serverbound()/clientbound() para ele no ChannelFactory.");
        }
        return new SpecPayload(packet, registration.type());
    }
}
