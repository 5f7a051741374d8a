// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

// A model drawn as a plain list of parts.
public abstract class ListModel<E extends Entity> extends EntityModel<E> {
    public abstract Iterable<ModelPart> m_6195_(); // parts

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int light, int overlay,
                        float red, float green, float blue, float alpha) {
    }
}
