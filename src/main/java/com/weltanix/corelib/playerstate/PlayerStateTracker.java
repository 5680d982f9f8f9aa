package com.weltanix.corelib.playerstate;

import com.weltanix.corelib.WeltanixCorLib;
import com.weltanix.corelib.net.ChannelFactory;
import com.weltanix.corelib.net.PacketChannel;
import com.weltanix.corelib.playerstate.internal.PlayerStateAttachment;
import com.weltanix.corelib.playerstate.internal.PropertyMap;
import com.weltanix.corelib.playerstate.internal.SyncStatePacket;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/**
 * Central registry and API for persistent, synchronized player state.<p>
 *
 * Properties declared via {@link #register(TrackedProperty)} are:
 * <ul>
 *   <li>stored in the player's attachment</li>
 *   <li>optionally persisted to NBT (across sessions)</li>
 *   <li>automatically synced to observing clients</li>
 * </ul>
 */
public final class PlayerStateTracker {

    /**
     * Kept as a string but parsed to an int when the channel opens, so it must always hold a plain
     * integer or initialize throws NumberFormatException.
     */
    private static final String WIRE_VERSION = "1";

    /**
     * Insertion order is kept, so full syncs and NBT writes visit properties in registration
     * order. Not synchronized, so registration is expected before concurrent use.
     */
    private static final Map<ResourceLocation, TrackedProperty<?>> propertyRegistry = new LinkedHashMap<>();

    /**
     * Stays null until initialize runs; every send path checks it and silently skips syncing
     * before then.
     */
    private static PacketChannel stateChannel;

    private PlayerStateTracker() {}

    /**
     * Opens the shared packet channel.
     */
    public static void initialize() {
        stateChannel = ChannelFactory.open(
                ResourceLocation.fromNamespaceAndPath("weltanix_corelib", "sync"),
                Integer.parseInt(WIRE_VERSION)
        )
            .clientbound(SyncStatePacket.class, SyncStatePacket::new)
            .assemble();
    }

    /**
     * Registers a property for automatic tracking, syncing and persistence.
     */
    public static <T> void register(TrackedProperty<T> property) {
        // A second registration under the same id is ignored with a warning, so the first
        // definition wins.
        if (propertyRegistry.containsKey(property.id())) {
            WeltanixCorLib.LOGGER.warn("TrackedProperty '{}' is already registered", property.id());
            return;
        }

        propertyRegistry.put(property.id(), property);
    }

    /**
     * Reads a tracked value from a player.
     *
     * <p>Returns the registered default if no value has been explicitly set.
     * Works on both client and server.
     */
    public static <T> T getValue(Player player, TrackedProperty<T> property) {
        PropertyMap map = PlayerStateAttachment.resolve(player);

        if (map == null)
            return property.defaultValue();

        // A stored null is treated the same as an absent entry and falls back to the default
        // supplier.
        Object raw = map.fetch(property.id());

        // Unchecked cast: a value stored under this id with a different type only fails later, at
        // the caller's use site.
        if (raw != null)
            return (T) raw;

        return property.defaultValue();
    }

    /**
     * Writes a tracked value to a player and broadcasts the change.
     *
     * <p>On server: stores the value and sends a sync packet to all
     * tracking clients and the player themselves.
     *
     * <p>On client: stores the value locally only.
     */
    public static <T> void setValue(Player player, TrackedProperty<T> property, T value) {
        PropertyMap map = PlayerStateAttachment.resolve(player);

        if (map == null) {
            return;
        }

        // The value is stored even when the sync channel is not open yet; only the broadcast is
        // skipped.
        map.store(property.id(), value);

        // Only the server side broadcasts, so a client-side write never leaves the local copy.
        if (player instanceof ServerPlayer sp)
            broadcastChange(sp, property, value);
    }

    private static <T> void broadcastChange(ServerPlayer player, TrackedProperty<T> property, T value) {
        if (stateChannel == null) {
            return;
        }

        SyncStatePacket pkt = new SyncStatePacket(player.getId(), property.id(), property.codec(), value);

        stateChannel.dispatchToTrackingAndSelf(player, pkt);
    }

    /**
     * Sends all tracked properties of one player to a specific receiver.
     *
     * <p>Called automatically by the event listener on login, respawn,
     * dimension change, and start-tracking.
     */
    public static void syncAllToPlayer(ServerPlayer receiver, Player dataOwner) {
        if (stateChannel == null) {
            return;
        }

        PropertyMap map = PlayerStateAttachment.resolve(dataOwner);

        if (map == null) {
            return;
        }

        // Only non-null entries are sent, so a receiver keeps whatever it held for a property
        // whose value is null here.
        for (var entry : propertyRegistry.entrySet()) {
            Object raw = map.fetch(entry.getKey());

            if (raw != null) {
                sendPropertyUpdate(receiver, dataOwner, entry.getValue(), raw);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> void sendPropertyUpdate(ServerPlayer receiver, Player owner, TrackedProperty<T> property, Object raw) {
        // The raw value is cast to the property's type without checking; a mismatched stored
        // object fails inside the codec's network writer.
        SyncStatePacket pkt = new SyncStatePacket(owner.getId(), property.id(), property.codec(), (T) raw);

        stateChannel.dispatchToPlayer(receiver, pkt);
    }

    public static Collection<TrackedProperty<?>> allProperties() {
        // Returns the live registry view, so later registrations show through it.
        return propertyRegistry.values();
    }

    public static TrackedProperty<?> propertyById(ResourceLocation id) {
        return propertyRegistry.get(id);
    }

    /**
     * Serializes all registered persistent properties into a compound tag.
     */
    public static CompoundTag writeToNbt(Player player) {
        CompoundTag out = new CompoundTag();
        PropertyMap map = PlayerStateAttachment.resolve(player);

        // An absent attachment yields an empty tag rather than null.
        if (map == null) return out;

        // Non-persistent properties are left out, and entries without a registered property are
        // never written.
        for (TrackedProperty<?> prop : propertyRegistry.values()) {
            if (!prop.isPersistent()) continue;

            encodeForNbt(out, prop, map);
        }

        return out;
    }

    @SuppressWarnings("unchecked")
    private static <T> void encodeForNbt(CompoundTag out, TrackedProperty<T> prop, PropertyMap map) {
        Object raw = map.fetch(prop.id());

        if (raw == null) return;

        Tag tag = prop.codec().storageWriter().apply((T) raw);
        out.put(prop.id().toString(), tag);
    }

    /**
     * Deserializes all registered persistent properties from a compound tag.
     */
    public static void readFromNbt(Player player, CompoundTag in) {
        PropertyMap map = PlayerStateAttachment.resolve(player);

        if (map == null) return;

        for (TrackedProperty<?> prop : propertyRegistry.values()) {
            if (!prop.isPersistent()) continue;

            // Keys are the property id's string form, the same key encodeForNbt writes.
            if (!in.contains(prop.id().toString())) continue;

            decodeFromNbt(in, prop, map);
        }
    }

    private static <T> void decodeFromNbt(CompoundTag in, TrackedProperty<T> prop, PropertyMap map) {
        Tag tag = in.get(prop.id().toString());

        if (tag == null) return;

        T value = prop.codec().storageReader().apply(tag);
        map.store(prop.id(), value);
    }
}
