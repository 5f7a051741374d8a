// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;

public class ChestBoatModel extends BoatModel {
    public ChestBoatModel(ModelPart root) {
        super(root);
    }
}
