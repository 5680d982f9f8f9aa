package com.weltanix.testmod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/** An integrated game for tests: a server with one level, and this JVM's client. */
public final class TestWorld {

    public final MinecraftServer server = new MinecraftServer();
    public final ServerLevel level = new ServerLevel(server);
    public final ClientLevel clientLevel = new ClientLevel();

    /** A player that logs in on the server; with {@code local} it is also this client's player. */
    public ServerPlayer join(boolean local) {
        ServerPlayer player = new ServerPlayer(server, level);
        if (local) {
            LocalPlayer client = new LocalPlayer(clientLevel);
            // The same entity id as the server player, so sync packets addressed by id land on
            // this copy.
            client.setId(player.getId());
            clientLevel.addFreshEntity(client);
            // Set before placeNewPlayer, so the login sync already finds the client player.
            Minecraft.getInstance().level = clientLevel;
            Minecraft.getInstance().player = client;
        }
        server.getPlayerList().placeNewPlayer(player);
        return player;
    }
}
