// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.client.model;

import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.vehicle.Boat;

public class BoatModel extends ListModel<Boat> {
    private final ModelPart root;

    public BoatModel(ModelPart root) {
        this.root = root;
    }

    @Override
    public Iterable<ModelPart> m_6195_() {
        return List.of(root);
    }

    /**
     * Empty, where Minecraft swings the paddles.
     */
    @Override
    public void m_6973_(Boat boat, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
    }
}
