// Stand-in for the host (Minecraft 1.20.1 / Forge).
package net.minecraft.world.item;

public class SwordItem extends Item {}
