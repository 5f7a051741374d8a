/*
 * Renders the hevea boat with one of two fixed textures and models, chosen once in the constructor
 * by whether the boat carries a chest. Both model variants are built from the oak boat layers, so
 * only the texture differs from an oak boat. getModelWithLocation and m_5478_ return those same
 * stored fields for every boat and never read the boat passed in.
 */
package com.solneren.assembly_expansion.client.render.entity;

import com.mojang.datafixers.util.Pair;

import net.minecraft.client.model.BoatModel;
import net.minecraft.client.model.ChestBoatModel;
import net.minecraft.client.model.ListModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.BoatRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.vehicle.Boat;

public class HeveaBoatRenderer extends BoatRenderer {
    /**
     * Set once per renderer, so every boat this renderer draws shares this texture, whatever its
     * own state.
     */
    private final ResourceLocation texture;
    private final ListModel<Boat> model;

    public HeveaBoatRenderer(EntityRendererProvider.Context context, boolean hasChest) {
        super(context, hasChest);

        // A chest renderer and a plain renderer are separate instances, each built with its own
        // hasChest value.
        if (hasChest) {
            this.texture = new ResourceLocation("assembly_expansion", "textures/entity/chest_boat/hevea.png");
            this.model = new ChestBoatModel(context.m_174023_(ModelLayers.m_233550_(Boat.Type.OAK)));
        } else {
            this.texture = new ResourceLocation("assembly_expansion", "textures/entity/boat/hevea.png");
            this.model = new BoatModel(context.m_174023_(ModelLayers.m_171289_(Boat.Type.OAK)));
        }
    }

    @Override
    public Pair<ResourceLocation, ListModel<Boat>> getModelWithLocation(Boat boat) {
        return Pair.of(this.texture, this.model);
    }

    @Override
    public ResourceLocation m_5478_(Boat entity) {
        return this.texture;
    }
}
