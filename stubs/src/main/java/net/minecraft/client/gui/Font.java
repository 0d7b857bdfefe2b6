// Stand-in for the host (Minecraft 1.20.1 / Forge).
package net.minecraft.client.gui;

/** Nothing is drawn, so the font holds no glyphs. */
public class Font {}
