package com.weltanix.corelib.net;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Wrapper interno que liga um {@link PacketSpec} ao seu {@link CustomPacketPayload.Type} no NeoForge.
 * O registro do payload (handler + codec) é gerado pelo {@link ChannelFactory} — este tipo é apenas a
 * ponte entre o objeto-pacote e a infraestrutura de payloads NeoForge.
 */
public record SpecPayload(PacketSpec spec, CustomPacketPayload.Type<SpecPayload> type) implements CustomPacketPayload {
}
