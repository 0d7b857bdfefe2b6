// Stand-in for the host (Minecraft 1.20.1 / Forge).
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> {
    /** Head, hat, body, right arm, left arm, right leg, left leg. */
    public final ModelPart f_102808_, f_102809_, f_102810_, f_102811_, f_102812_, f_102813_, f_102814_;

    public HumanoidModel(ModelPart root) {
        f_102808_ = root.m_171324_("head");
        f_102809_ = root.m_171324_("hat");
        f_102810_ = root.m_171324_("body");
        f_102811_ = root.m_171324_("right_arm");
        f_102812_ = root.m_171324_("left_arm");
        f_102813_ = root.m_171324_("right_leg");
        f_102814_ = root.m_171324_("left_leg");
    }

    protected List<ModelPart> parts() {
        return List.of(f_102808_, f_102809_, f_102810_, f_102811_, f_102812_, f_102813_, f_102814_);
    }

    /** The standing pose, the head turned to the look. */
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float age, float netHeadYaw, float headPitch) {
        // Limbs never swing or crouch, unlike the real model; only the head turns.
        for (ModelPart p : parts()) p.resetPose();
        f_102808_.f_104204_ = netHeadYaw * ((float) Math.PI / 180f);
        f_102808_.f_104203_ = headPitch * ((float) Math.PI / 180f);
        f_102809_.m_104315_(f_102808_);
    }

    public void m_102872_(HumanoidModel<T> other) {
        List<ModelPart> from = parts(), to = other.parts();
        // Copies only the part poses; the real one also copies crouching and the arm poses.
        for (int i = 0; i < 7; i++) to.get(i).m_104315_(from.get(i));
    }

    public void m_6002_(HumanoidArm arm, PoseStack pose) {
        ModelPart p = arm == HumanoidArm.RIGHT ? f_102811_ : f_102812_;
        // Only translates, whereas the real one also rotates.
        pose.m_252880_(p.f_104200_ / 16f, p.f_104201_ / 16f, p.f_104202_ / 16f);
    }

    public void m_7695_(PoseStack pose, VertexConsumer buffer, int light, int overlay, float r, float g, float b, float a) {
        for (ModelPart p : parts()) p.m_104306_(pose, buffer, light, overlay, r, g, b, a);
    }
}
