package com.weltanix.corelib.net;

import net.minecraft.network.FriendlyByteBuf;

/**
 * Um pacote do protocolo, expresso como um OBJETO PARSEADO que se desenha (writeTo) e se sabe
 * reagir (onReceive). O {@code ChannelFactory} registra o pacote no NeoForge e gera o
 * {@code CustomPayload} (o type + codec).
 *
 * <p>Implemente como classe ou {@code record}, com um {@code static decode(FriendlyByteBuf)} para o
 * construtor de entrada.
 */
public interface PacketSpec {
    /** Despeja o estado nos bytes do fio, na ordem canônica do protocolo. */
    void writeTo(FriendlyByteBuf buf);

    /**
     * Age sobre a recepção. Envolva o trabalho em {@code ctx.runOnMainThread(...)} quando tocar estado
     * do mundo.
     */
    void onReceive(PacketContext ctx);
}
