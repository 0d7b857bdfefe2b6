// Stand-in for the host (Minecraft 1.20.1 / Forge).
package net.minecraftforge.client.settings;

public enum KeyConflictContext { IN_GAME }
