// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> m_174009_(Context context); // create

    class Context {
        /**
         * Goes through the game instance here; Minecraft's context bakes from its own model set.
         */
        public ModelPart m_174023_(ModelLayerLocation layer) { // bakeLayer
            return Minecraft.m_91087_().m_167973_().m_171103_(layer);
        }
    }
}
