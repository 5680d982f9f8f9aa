package com.weltanix.corelib.net;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Contexto de recepção: envolve o {@link IPayloadContext} do NeoForge para que o packet não importe
 * tipos NeoForge diretamente.
 */
public final class PacketContext {
    private final IPayloadContext wrapped;

    public PacketContext(IPayloadContext wrapped) {
        this.wrapped = wrapped;
    }

    /** Enfileira a tarefa na thread principal correta (cliente vs servidor). */
    public void runOnMainThread(Runnable task) {
        // Network handlers may run off the main thread, so world changes must go through this
        // queue.
        wrapped.enqueueWork(task);
    }

    /** NO-OP neste backend. */
    public void markConsumed() {
        // Intencionalmente vazio.
    }

    /** O jogador que enviou o pacote (servidor) ou null (cliente). */
    public ServerPlayer sender() {
        // Returns null on the client, and on the server whenever the context player is not a
        // ServerPlayer.
        return wrapped.player() instanceof ServerPlayer sp ? sp : null;
    }

    /** Acesso ao contexto bruto para casos avançados. */
    public IPayloadContext neoContext() {
        return wrapped;
    }
}
