// Stand-in for NeoForge's net.neoforged.neoforge.server.ServerLifecycleHooks.
package net.neoforged.neoforge.server;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {

    static MinecraftServer currentServer;

    public static MinecraftServer getCurrentServer() {
        return currentServer;
    }

    /** Called by the stand-in MinecraftServer when it starts. */
    public static void handleServerStarting(MinecraftServer server) {
        currentServer = server;
    }
}
