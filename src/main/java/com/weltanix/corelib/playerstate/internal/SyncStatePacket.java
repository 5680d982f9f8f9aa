package com.weltanix.corelib.playerstate.internal;

import com.weltanix.corelib.net.PacketContext;
import com.weltanix.corelib.net.PacketSpec;
import com.weltanix.corelib.playerstate.StateCodec;

import io.netty.buffer.Unpooled;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;

/**
 * Packet sent from server to client when a tracked property changes.
 *
 * <p>Format: {@code varint targetEntityId, ResourceLocation propertyId, byte[]}
 *
 * <p>Uses raw bytes + a generic {@link StateCodec} so the packet
 * class itself doesn't need to know about specific property value types.
 */
public final class SyncStatePacket implements PacketSpec {

    private final int targetEntityId;
    private final ResourceLocation propertyId;
    private final byte[] payload;

    /**
     * The value is encoded right away into a byte array, so later changes to the value object do
     * not affect what is sent.
     */
    public <T> SyncStatePacket(int targetEntityId, ResourceLocation propertyId, StateCodec<T> codec, T value) {
        this.targetEntityId = targetEntityId;
        this.propertyId = propertyId;

        FriendlyByteBuf temp = new FriendlyByteBuf(Unpooled.buffer());
        codec.networkWriter().accept(temp, value);
        // Copies exactly the bytes the codec wrote; the temporary buffer is freed right after.
        this.payload = new byte[temp.readableBytes()];
        temp.readBytes(this.payload);
        temp.release();
    }

    public SyncStatePacket(FriendlyByteBuf buf) {
        this.targetEntityId = buf.readVarInt();
        this.propertyId = buf.readResourceLocation();
        // Reads the length-prefixed array written by writeByteArray; field order must match
        // writeTo exactly.
        this.payload = buf.readByteArray();
    }

    @Override
    public void writeTo(FriendlyByteBuf buf) {
        buf.writeVarInt(targetEntityId);
        buf.writeResourceLocation(propertyId);
        buf.writeByteArray(payload);
    }

    @Override
    public void onReceive(PacketContext ctx) {
        // Handling is limited to the client distribution, so the client-only SyncStateClient is
        // only referenced there.
        if (FMLEnvironment.dist != Dist.CLIENT) {
            return;
        }
        // The attachment is applied on the main thread, since PropertyMap has no locking and the
        // client level is not thread-safe.
        ctx.runOnMainThread(() -> SyncStateClient.apply(targetEntityId, propertyId, payload));
    }
}
