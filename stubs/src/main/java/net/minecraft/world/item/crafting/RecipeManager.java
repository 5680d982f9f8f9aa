// Stand-in for Minecraft's net.minecraft.world.item.crafting.RecipeManager (a mixin target).
package net.minecraft.world.item.crafting;

public class RecipeManager {
}
