// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.LivingEntity;

// A body of seven named parts, taken from the baked root.
public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    public final ModelPart f_102808_; // head
    public final ModelPart f_102809_; // hat
    public final ModelPart f_102810_; // body
    public final ModelPart f_102811_; // rightArm
    public final ModelPart f_102812_; // leftArm
    public final ModelPart f_102813_; // rightLeg
    public final ModelPart f_102814_; // leftLeg
    public boolean f_102817_; // crouching

    public HumanoidModel(ModelPart root) {
        this.f_102808_ = root.m_171324_("head");
        this.f_102809_ = root.m_171324_("hat");
        this.f_102810_ = root.m_171324_("body");
        this.f_102811_ = root.m_171324_("right_arm");
        this.f_102812_ = root.m_171324_("left_arm");
        this.f_102813_ = root.m_171324_("right_leg");
        this.f_102814_ = root.m_171324_("left_leg");
    }

    // The seven named parts; boxes only make pixels, so none are added.
    public static MeshDefinition m_170681_(CubeDeformation deformation, float yOffset) { // createMesh
        // The deformation and yOffset are ignored and every part sits at the zero pose, whereas
        // Minecraft sizes the boxes by the deformation and shifts parts by yOffset.
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        for (String name : new String[] {"head", "hat", "body", "right_arm", "left_arm", "right_leg", "left_leg"}) {
            root.m_171599_(name, CubeListBuilder.m_171558_(), PartPose.f_171404_);
        }
        return mesh;
    }

    /**
     * Leaves every part still, where Minecraft poses the head, arms and legs from these angles.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
    }

    /**
     * Draws nothing, unlike Minecraft.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int light, int overlay,
                        float red, float green, float blue, float alpha) {
    }
}
