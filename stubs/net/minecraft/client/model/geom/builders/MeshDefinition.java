// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.client.model.geom.builders;

public class MeshDefinition {
    private final PartDefinition root = new PartDefinition();

    public PartDefinition m_171576_() { // getRoot
        return root;
    }
}
