// Stand-in for the host (Minecraft 1.20.1 / Forge).
package net.minecraft.client.renderer;

public class GameRenderer {
    /** The position-colour shader; nothing is drawn here, so there is none. */
    public static Object m_172811_() { return null; }
}
