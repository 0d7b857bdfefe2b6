// Stand-in for the host (Minecraft 1.20.1 / Forge).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.world.entity.LivingEntity;

public class LivingEntityRenderer<T extends LivingEntity, M extends HumanoidModel<T>> {
    /** The model, the layers. */
    protected M f_115290_;
    protected final List<HumanoidArmorLayer<T, M, ?>> f_115291_ = new ArrayList<>();

    public LivingEntityRenderer(M model) { f_115290_ = model; }

    public M getModel() { return f_115290_; }

    /** Poses the model for this entity and frame, renders it, then its layers. */
    public void render(T entity, float partialTick, PoseStack pose, VertexConsumer buffer) {
        f_115290_.m_6973_(entity, 0f, 0f, entity.f_19797_ + partialTick, 0f, 0f);
        f_115290_.m_7695_(pose, buffer, 0xF000F0, 0, 1f, 1f, 1f, 1f);
        for (HumanoidArmorLayer<T, M, ?> layer : f_115291_) layer.render(pose, buffer);
    }
}
