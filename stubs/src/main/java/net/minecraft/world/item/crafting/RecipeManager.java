// Stand-in for Minecraft's net.minecraft.world.item.crafting.RecipeManager (a mixin target): it
// keeps the recipe JSON a reload hands it, by id.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.profiling.ProfilerFiller;

public class RecipeManager {

    private Map<ResourceLocation, JsonElement> byName = Map.of();

    /** Called by the resource reload with every recipe file read, by id. */
    protected void apply(Map<ResourceLocation, JsonElement> object, ResourceManager resourceManager, ProfilerFiller profiler) {
        byName = new LinkedHashMap<>(object);
    }

    public Stream<ResourceLocation> getRecipeIds() {
        return byName.keySet().stream();
    }
}
