// Stand-in for the host (Minecraft 1.20.1 / Forge).
package net.minecraft.client.model;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends HumanoidModel<T> {
    /** Left sleeve, right sleeve, left pants, right pants, jacket. */
    public final ModelPart f_103374_, f_103375_, f_103376_, f_103377_, f_103378_;

    /**
     * The slim flag is ignored here; vanilla keeps it to place held items on the thinner arms.
     */
    public PlayerModel(ModelPart root, boolean slim) {
        super(root);
        f_103374_ = root.m_171324_("left_sleeve");
        f_103375_ = root.m_171324_("right_sleeve");
        f_103376_ = root.m_171324_("left_pants");
        f_103377_ = root.m_171324_("right_pants");
        f_103378_ = root.m_171324_("jacket");
    }

    /** The player layer's parts at their standing positions (slim arms sit half a pixel lower). */
    public static MeshDefinition createMesh(boolean slim) {
        // Every part gets an empty cube list and no ear or cloak parts are made, unlike vanilla,
        // which builds boxes and adds both.
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        float armY = slim ? 2.5f : 2f;
        for (String name : List.of("head", "hat", "body", "jacket"))
            root.m_171599_(name, CubeListBuilder.m_171558_(), PartPose.f_171404_);
        for (String side : List.of("right_", "left_")) {
            float x = side.equals("right_") ? -1 : 1;
            root.m_171599_(side + "arm", CubeListBuilder.m_171558_(), PartPose.offset(5 * x, armY, 0));
            root.m_171599_(side + "sleeve", CubeListBuilder.m_171558_(), PartPose.offset(5 * x, armY, 0));
            root.m_171599_(side + "leg", CubeListBuilder.m_171558_(), PartPose.offset(1.9f * x, 12, 0));
            root.m_171599_(side + "pants", CubeListBuilder.m_171558_(), PartPose.offset(1.9f * x, 12, 0));
        }
        return mesh;
    }

    @Override
    protected List<ModelPart> parts() {
        List<ModelPart> all = new ArrayList<>(super.parts());
        all.addAll(List.of(f_103374_, f_103375_, f_103376_, f_103377_, f_103378_));
        return all;
    }

    /** The overlays follow the parts they cover. */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float age, float netHeadYaw, float headPitch) {
        super.m_6973_(entity, limbSwing, limbSwingAmount, age, netHeadYaw, headPitch);
        f_103374_.m_104315_(f_102812_);
        f_103375_.m_104315_(f_102811_);
        f_103376_.m_104315_(f_102814_);
        f_103377_.m_104315_(f_102813_);
        f_103378_.m_104315_(f_102810_);
    }
}
