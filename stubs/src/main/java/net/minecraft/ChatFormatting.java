// Stand-in for Minecraft's net.minecraft.ChatFormatting (the formats used).
package net.minecraft;

public enum ChatFormatting { AQUA, GREEN, BOLD }
