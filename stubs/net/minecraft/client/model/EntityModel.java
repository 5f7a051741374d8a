// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.client.model;

import net.minecraft.world.entity.Entity;

public abstract class EntityModel<T extends Entity> extends Model {
    public boolean f_102609_; // riding
    public boolean f_102610_ = true; // young

    public abstract void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                                 float netHeadYaw, float headPitch); // setupAnim
}
