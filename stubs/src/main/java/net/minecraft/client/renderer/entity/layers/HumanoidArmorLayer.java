// Stand-in for the host (Minecraft 1.20.1 / Forge).
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidArmorLayer<T extends LivingEntity, M extends HumanoidModel<T>, A extends HumanoidModel<T>> {
    private final LivingEntityRenderer<T, M> parent;
    /** Inner (leggings), outer (the rest). */
    private final A f_117071_, f_117072_;

    public HumanoidArmorLayer(LivingEntityRenderer<T, M> parent, A inner, A outer) {
        this.parent = parent;
        f_117071_ = inner;
        f_117072_ = outer;
    }

    /** The renderer's current model hands its pose to both armor models, which are then drawn. */
    public void render(PoseStack pose, VertexConsumer buffer) {
        for (A armor : List.of(f_117071_, f_117072_)) {
            parent.getModel().m_102872_(armor);
            armor.m_7695_(pose, buffer, 0xF000F0, 0, 1f, 1f, 1f, 1f);
        }
    }
}
