/*
 * Owns one player's PropertyMap and exposes it as a Forge capability that saves to NBT. The
 * constructor seeds the map with each tracked property's default, and getCapability hands the map
 * out only for the player-state token. Save and load walk the tracked property list and handle
 * only persistent properties, keyed by their id string and converted through each property's
 * codec.
 */
package com.weltanix.corelib.playerstate.internal;

import com.weltanix.corelib.playerstate.PlayerStateTracker;
import com.weltanix.corelib.playerstate.TrackedProperty;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;

public final class PlayerStateProvider implements ICapabilitySerializable<CompoundTag> {

    private final PropertyMap map = new PropertyMap();
    /**
     * One LazyOptional wraps the map, so every capability lookup shares it until dispose
     * invalidates it.
     */
    private final LazyOptional<PropertyMap> holder = LazyOptional.of(() -> map);

    public PlayerStateProvider() {
        for (TrackedProperty<?> prop : PlayerStateTracker.allProperties()) {
            map.store(prop.id(), prop.defaultValue());
        }
    }

    @Override
    @NotNull
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        if (cap == PlayerStateCapability.TOKEN) {
            return holder.cast();
        }
        return LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag out = new CompoundTag();
        for (TrackedProperty<?> prop : PlayerStateTracker.allProperties()) {
            if (prop.isPersistent()) {
                encodeProperty(out, prop);
            }
        }
        return out;
    }

    private <T> void encodeProperty(CompoundTag out, TrackedProperty<T> prop) {
        Object raw = map.fetch(prop.id());
        // A property with no stored value is left out of the tag rather than written as null.
        if (raw == null) return;
        @SuppressWarnings("unchecked")
        T value = (T) raw;
        Tag tag = prop.codec().storageWriter().apply(value);
        out.put(prop.id().toString(), tag);
    }

    @Override
    public void deserializeNBT(CompoundTag in) {
        for (TrackedProperty<?> prop : PlayerStateTracker.allProperties()) {
            if (!prop.isPersistent()) continue;
            String key = prop.id().toString();
            // A missing key keeps the map's current value, which is the constructor default unless
            // something stored over it.
            if (!in.contains(key)) continue;
            decodeProperty(in, prop);
        }
    }

    private <T> void decodeProperty(CompoundTag in, TrackedProperty<T> prop) {
        Tag tag = in.get(prop.id().toString());
        if (tag == null) return;
        T value = prop.codec().storageReader().apply(tag);
        map.store(prop.id(), value);
    }

    public PropertyMap propertyMap() {
        return map;
    }

    public void dispose() {
        // After invalidation, LazyOptionals already handed out report absent, so holders stop
        // reaching this map.
        holder.invalidate();
    }
}
