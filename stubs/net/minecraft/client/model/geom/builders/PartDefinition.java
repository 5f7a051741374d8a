// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.client.model.geom.builders;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;

// One part of a mesh and its named children.
public class PartDefinition {
    private final Map<String, PartDefinition> children = new HashMap<>();

    public PartDefinition m_171599_(String name, CubeListBuilder cubes, PartPose pose) { // addOrReplaceChild
        PartDefinition child = new PartDefinition();
        children.put(name, child);
        return child;
    }

    public ModelPart m_171583_(int textureWidth, int textureHeight) { // bake
        Map<String, ModelPart> baked = new HashMap<>();
        children.forEach((name, child) -> baked.put(name, child.m_171583_(textureWidth, textureHeight)));
        return new ModelPart(baked);
    }
}
