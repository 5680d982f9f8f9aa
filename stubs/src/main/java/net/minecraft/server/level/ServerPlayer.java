// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayer: keeps the payloads sent to it.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {

    public final MinecraftServer server;
    /**
     * No such field in the game; payloads go to the network.
     */
    public final List<CustomPacketPayload> sentPayloads = new ArrayList<>();

    public ServerPlayer(MinecraftServer server, ServerLevel level) {
        super(level);
        this.server = server;
    }
}
