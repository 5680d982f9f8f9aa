package com.weltanix.corelib.playerstate.internal;

import com.weltanix.corelib.playerstate.PlayerStateTracker;
import com.weltanix.corelib.playerstate.TrackedProperty;

import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/**
 * Client-side handler that applies incoming state-sync packets to the
 * local copy of a player's attachment.
 *
 * <p>Uses raw bytes + stored codec to deserialize without knowing
 * the value type at compile time.
 */
public final class SyncStateClient {

    private SyncStateClient() {}

    public static void apply(int targetEntityId, ResourceLocation propertyId, byte[] payload) {
        Minecraft mc = Minecraft.getInstance();

        // Packets that arrive with no client level loaded are dropped.
        if (mc.level == null) return;

        Entity entity = mc.level.getEntity(targetEntityId);

        // An entity id that is not yet, or no longer, known on the client drops the update; a
        // later full sync resends it.
        if (!(entity instanceof Player player)) return;

        TrackedProperty<?> prop = PlayerStateTracker.propertyById(propertyId);
        // Ids not registered on this client are ignored, so both sides must register the same
        // properties.
        if (prop == null) return;

        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.wrappedBuffer(payload));
        // The payload is decoded with the client-side registration's codec, so it must match the
        // server's byte layout for that id.
        Object value = prop.codec().networkReader().apply(buf);
        // Release comes after decoding and before storing; the decoded value must not keep a
        // reference to the buffer.
        buf.release();

        PropertyMap map = PlayerStateAttachment.resolve(player);

        if (map != null) {
            map.store(prop.id(), value);
        }
    }
}
