// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

// Names one model layer: the model id and the layer within it.
public record ModelLayerLocation(ResourceLocation model, String layer) {
    @Override
    public String toString() {
        return model + "#" + layer;
    }
}
