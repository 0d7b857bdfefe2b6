// Stand-in for the host (Minecraft 1.20.1 / Forge).
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.geom.builders.LayerDefinition;

public class EntityModelSet {
    private final Map<ModelLayerLocation, LayerDefinition> layers = new HashMap<>();

    public void register(ModelLayerLocation location, LayerDefinition definition) { layers.put(location, definition); }

    /** Bakes a registered layer into a new part tree. */
    public ModelPart m_171103_(ModelLayerLocation location) {
        LayerDefinition def = layers.get(location);
        if (def == null) throw new IllegalArgumentException("No model for layer " + location);
        return def.bakeRoot();
    }
}
