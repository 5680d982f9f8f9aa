/*
 * Posts a RecipeLoadEvent at the very start of RecipeManager.apply, carrying the recipe-id-to-JSON
 * map and the resource manager that apply was given.
 */
package com.weltanix.corelib.mixin;

import com.google.gson.JsonElement;
import com.weltanix.corelib.hook.RecipeLoadEvent;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.item.crafting.RecipeManager;
import net.neoforged.neoforge.common.NeoForge;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(RecipeManager.class)
public class RecipeManagerMixin {

    /**
     * Hands listeners the very recipe map about to be loaded, so their edits reach the recipes.
     */
    @Inject(
            method = "apply(Ljava/util/Map;Lnet/minecraft/server/packs/resources/ResourceManager;Lnet/minecraft/util/profiling/ProfilerFiller;)V",
            at = @At("HEAD")
    )
    private void weltanix_corelib$onApply(
            Map<ResourceLocation, JsonElement> recipes,
            ResourceManager resourceManager,
            ProfilerFiller profiler,
            CallbackInfo ci
    ) {
        // The event wraps the same map that apply reads next, so ids a listener removes or puts
        // change which recipes load; for that the map passed to apply has to accept changes, as
        // the HashMap in the recipe test does.
        NeoForge.EVENT_BUS.post(new RecipeLoadEvent(recipes, resourceManager));
    }
}
