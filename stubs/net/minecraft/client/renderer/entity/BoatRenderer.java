// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.client.renderer.entity;

import com.mojang.datafixers.util.Pair;

import net.minecraft.client.model.ListModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.vehicle.Boat;

public class BoatRenderer extends EntityRenderer<Boat> {
    public BoatRenderer(EntityRendererProvider.Context context, boolean hasChest) {
        super(context);
    }

    // Forge: the texture and model used for this boat; plain here.
    public Pair<ResourceLocation, ListModel<Boat>> getModelWithLocation(Boat boat) {
        return null;
    }

    @Override
    public ResourceLocation m_5478_(Boat boat) {
        return getModelWithLocation(boat).getFirst();
    }
}
