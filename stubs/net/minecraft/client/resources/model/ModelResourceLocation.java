// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.client.resources.model;

import java.util.Objects;

import net.minecraft.resources.ResourceLocation;

// A model id: the resource location plus a variant ("inventory" for item models).
public class ModelResourceLocation extends ResourceLocation {
    private final String variant;

    public ModelResourceLocation(ResourceLocation location, String variant) {
        super(location.m_135827_(), location.m_135815_());
        this.variant = variant;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ModelResourceLocation model && super.equals(other) && variant.equals(model.variant);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), variant);
    }

    @Override
    public String toString() {
        return super.toString() + "#" + variant;
    }
}
