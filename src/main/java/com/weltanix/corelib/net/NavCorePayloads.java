package com.weltanix.corelib.net;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Ponto único de registro de payloads do NeoForge para o weltanix_corelib. Os canais montados por
 * {@link ChannelFactory} ficam na fila até o evento de registro; cada um registra com sua própria versão.
 */
@EventBusSubscriber(modid = "weltanix_corelib", bus = EventBusSubscriber.Bus.MOD)
public final class NavCorePayloads {
    private NavCorePayloads() {}

    private record Pending(String version, List<ChannelFactory.Registration<?>> registrations) {}

    private static final List<Pending> QUEUE = new ArrayList<>();
    private static boolean registered;

    /** Chamado por {@link ChannelFactory#assemble()}. Deve acontecer em mod-loading, não depois. */
    static void enqueue(String version, List<ChannelFactory.Registration<?>> registrations) {
        // Once the registration event has run, a new channel could no longer be registered, so
        // late assembly fails loudly.
        if (registered) {
            throw new IllegalStateException(
                    "Canal de rede montado depois do registro de payloads. "
                            + "Monte o canal no CONSTRUTOR do mod (ex.: chamar o init do seu PacketHandler la), nao no setup.");
        }
        QUEUE.add(new Pending(version, registrations));
    }

    @SubscribeEvent
    public static void onRegisterPayloads(RegisterPayloadHandlersEvent event) {
        // Each pending channel gets its own registrar carrying its own version string.
        for (Pending pending : QUEUE) {
            PayloadRegistrar registrar = event.registrar(pending.version());
            for (ChannelFactory.Registration<?> registration : pending.registrations()) {
                registration.registerOn(registrar);
            }
        }
        // Set after registering, so any later enqueue is rejected; the queue is cleared because it
        // is no longer needed.
        registered = true;
        QUEUE.clear();
    }
}
