package com.weltanix.corelib.playerstate.internal;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/**
 * Internal map backing the per-player attachment.
 * Maps property IDs directly to their stored values.
 */
public final class PropertyMap {

    /**
     * A HashMap with no locking, so reads and writes are expected on the owning side's main
     * thread.
     */
    private final Map<ResourceLocation, Object> entries = new HashMap<>();

    public PropertyMap() {}

    public Object fetch(ResourceLocation key) {
        return entries.get(key);
    }

    public void store(ResourceLocation key, Object value) {
        entries.put(key, value);
    }

    public Map<ResourceLocation, Object> snapshot() {
        // Returns the live backing map, not a copy; changes made through it affect the player's
        // stored state.
        return entries;
    }

    public void transferFrom(PropertyMap source) {
        // Copies references only; entries already in this map keep their values unless the source
        // has the same key.
        entries.putAll(source.entries);
    }

}
