// Stand-in for Minecraft's net.minecraft.server.MinecraftServer: its player list.
package net.minecraft.server;

import net.minecraft.server.players.PlayerList;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public class MinecraftServer {

    private final PlayerList playerList = new PlayerList();

    public MinecraftServer() {
        ServerLifecycleHooks.handleServerStarting(this);
    }

    public PlayerList getPlayerList() {
        return playerList;
    }
}
