// Stand-in for the host (Minecraft 1.20.1 / Forge).
package net.minecraft.client.model.geom.builders;

import java.util.Set;

import net.minecraft.core.Direction;

/** Cubes are only ever drawn, and nothing is drawn here, so the builder keeps none. */
public class CubeListBuilder {
    public static CubeListBuilder m_171558_() { return new CubeListBuilder(); }

    public CubeListBuilder m_171514_(int u, int v) { return this; }

    public CubeListBuilder m_271786_(float x, float y, float z, float w, float h, float d, Set<Direction> faces) { return this; }
}
