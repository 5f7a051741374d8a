// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.client.model.geom;

import java.util.Locale;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.vehicle.Boat;

/**
 * Names boat layers from the lowercased enum constant; Minecraft uses Boat.Type's getName.
 */
public class ModelLayers {
    public static ModelLayerLocation m_171289_(Boat.Type type) { // createBoatModelName
        return new ModelLayerLocation(new ResourceLocation("minecraft", "boat/" + type.name().toLowerCase(Locale.ROOT)), "main");
    }

    public static ModelLayerLocation m_233550_(Boat.Type type) { // createChestBoatModelName
        return new ModelLayerLocation(new ResourceLocation("minecraft", "chest_boat/" + type.name().toLowerCase(Locale.ROOT)), "main");
    }
}
