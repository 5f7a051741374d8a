// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.client.resources.model;

import net.minecraft.resources.ResourceLocation;

// A texture inside an atlas.
public class Material {
    private final ResourceLocation atlasLocation;
    private final ResourceLocation texture;

    public Material(ResourceLocation atlasLocation, ResourceLocation texture) {
        this.atlasLocation = atlasLocation;
        this.texture = texture;
    }

    public ResourceLocation atlasLocation() {
        return atlasLocation;
    }

    public ResourceLocation texture() {
        return texture;
    }
}
