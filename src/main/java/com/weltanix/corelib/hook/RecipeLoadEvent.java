/*
 * Event exposing recipe JSON keyed by id, together with the resource manager, so that handlers can
 * inspect or change the entries.
 */
package com.weltanix.corelib.hook;

import com.google.gson.JsonElement;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.neoforged.bus.api.Event;

public class RecipeLoadEvent extends Event {

    private final Map<ResourceLocation, JsonElement> recipes;
    private final ResourceManager resourceManager;

    public RecipeLoadEvent(Map<ResourceLocation, JsonElement> recipes, ResourceManager resourceManager) {
        this.recipes = recipes;
        this.resourceManager = resourceManager;
    }

    /**
     * Returns the map given to the constructor, not a copy, so additions or removals reach whoever
     * posted the event.
     */
    public Map<ResourceLocation, JsonElement> getRecipes() {
        return recipes;
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }
}
