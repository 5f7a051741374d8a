// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.geom.builders.LayerDefinition;

// The layer definitions registered for each model layer, baked on request.
public class EntityModelSet {
    private final Map<ModelLayerLocation, LayerDefinition> roots = new HashMap<>();

    public void register(ModelLayerLocation layer, LayerDefinition definition) {
        roots.put(layer, definition);
    }

    // A layer nobody registered (the vanilla ones) bakes to an empty part.
    public ModelPart m_171103_(ModelLayerLocation layer) { // bakeLayer
        LayerDefinition definition = roots.get(layer);
        return definition == null ? new ModelPart(Map.of()) : definition.m_171564_();
    }
}
