// Stand-in for the host (Minecraft 1.20.1 / Forge).
package net.minecraft.client;

public class Options {
    private CameraType cameraType = CameraType.FIRST_PERSON;
    /** Hide the GUI. */
    public boolean f_92062_;

    public CameraType m_92176_() { return cameraType; }

    public void m_92157_(CameraType type) { cameraType = type; }
}
