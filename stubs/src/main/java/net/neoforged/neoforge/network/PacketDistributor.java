// Stand-in for NeoForge's net.neoforged.neoforge.network.PacketDistributor. Every payload goes
// through its registered codec. This JVM's one client is the connection of the server player
// with Minecraft's player's id; other players keep what they were sent.
package net.neoforged.neoforge.network;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public final class PacketDistributor {

    private PacketDistributor() {}

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Player local = Minecraft.getInstance().player;
        ServerPlayer sender = ServerLifecycleHooks.getCurrentServer().getPlayerList().getPlayers().stream()
                .filter(p -> p.getId() == local.getId()).findFirst()
                .orElseThrow(() -> new IllegalStateException("No server player for the client"));
        // Each handler runs at once on the calling thread, where NeoForge's payloads travel over
        // the client's connection.
        for (CustomPacketPayload p : all(payload, payloads)) {
            NetworkRegistry.handle(NetworkRegistry.transcode(p, PacketFlow.SERVERBOUND), PacketFlow.SERVERBOUND, sender);
        }
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        for (CustomPacketPayload p : all(payload, payloads)) {
            CustomPacketPayload received = NetworkRegistry.transcode(p, PacketFlow.CLIENTBOUND);
            player.sentPayloads.add(received);
            Player local = Minecraft.getInstance().player;
            if (local != null && local.getId() == player.getId()) {
                NetworkRegistry.handle(received, PacketFlow.CLIENTBOUND, local);
            }
        }
    }

    public static void sendToPlayersTrackingEntity(Entity entity, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        // Every player in the entity's level other than the entity counts as tracking it here,
        // while NeoForge sends only to players whose client tracks the entity.
        for (ServerPlayer p : ((ServerLevel) entity.level()).players()) {
            if (p != entity) sendToPlayer(p, payload, payloads);
        }
    }

    public static void sendToPlayersTrackingEntityAndSelf(Entity entity, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        if (entity instanceof ServerPlayer self) sendToPlayer(self, payload, payloads);
        sendToPlayersTrackingEntity(entity, payload, payloads);
    }

    public static void sendToPlayersNear(ServerLevel level, @Nullable ServerPlayer excluded, double x, double y, double z,
            double radius, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        for (ServerPlayer p : level.players()) {
            if (p != excluded && p.distanceToSqr(x, y, z) < radius * radius) sendToPlayer(p, payload, payloads);
        }
    }

    private static List<CustomPacketPayload> all(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        List<CustomPacketPayload> out = new ArrayList<>(List.of(payloads));
        out.add(0, payload);
        return out;
    }
}
