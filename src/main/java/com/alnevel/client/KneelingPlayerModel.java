package com.alnevel.client;

import com.alnevel.Meditate;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.SwordItem;

/**
 * The player model blended into a kneeling pose: each leg is drawn as a separate thigh and shin, the upper body
 * sinks, leans and tilts its head down, one hand rests on the knee, and a held sword is stood upright.
 */
public class KneelingPlayerModel extends PlayerModel<AbstractClientPlayer> {
    /**
     * Geometry for this layer comes from createLegs; the constructor's legs part must contain all
     * eight children it names.
     */
    public static final ModelLayerLocation LEGS_LAYER =
            new ModelLayerLocation(new ResourceLocation(Meditate.MOD_ID, "kneel_legs"), "main");

    private static final float DROP = 6.0f;                 // how far the body sinks when fully kneeling
    // Kneel pose (X rotations): right thigh forward with the shin straight down, left thigh straight down with the shin laid back.
    private static final float FRONT_THIGH = -(float) Math.PI / 2;
    private static final float FRONT_SHIN = 0.0f;
    private static final float BACK_THIGH = 0.0f;
    private static final float BACK_SHIN = (float) Math.PI / 2;
    private static final float LEG_SPREAD = 0.03f;          // slight outward roll, ~1.7° (legs only)
    private static final float BODY_LEAN = 0.08f;
    private static final float HAND_ON_KNEE_X = -0.53f;     // right arm reaches forward onto the knee
    private static final float HAND_ON_KNEE_Z = -0.37f;
    private static final float FREE_ARM_X = -0.08f;
    private static final float FREE_ARM_Z = -0.06f;
    private static final float HEAD_DOWN = 0.3f;            // dip head and gaze slightly down toward the lap
    private static final float SWORD_X = 0.5f, SWORD_Y = 13.0f, SWORD_Z = -8.0f;  // sword placement
    private static final float HOLD_ARM_X = -0.88f, HOLD_ARM_Z = 0.75f;  // pose of the arm holding the sword
    private static final float SHIN_SLIM = 0.99f;           // shins a touch narrower than the thighs
    private static final float PANTS_GROW_XZ = 1.125f;      // pants overlay scale around the leg
    private static final float PANTS_GROW_Y = 1.04f;        // pants overlay scale along the leg

    private final ModelPart rThigh, rShin, lThigh, lShin;
    private final ModelPart rThighP, rShinP, lThighP, lShinP;   // pants counterparts
    /**
     * At 0 the model skips its own pose, draws the vanilla legs and only resets armor leg scales.
     */
    private float kneel;            // 0 = standing … 1 = fully kneeling, this frame
    private float legScale;         // height scale applied to the armor legs this frame
    private boolean sword;          // this frame is a kneeling sword meditation
    private HumanoidArm swordArm = HumanoidArm.RIGHT;      // the player's main arm this frame
    @Nullable
    private HumanoidModel<?> innerArmor;
    @Nullable
    private HumanoidModel<?> outerArmor;

    /**
     * legs must be baked from createLegs, since every child is looked up by the names given there.
     */
    public KneelingPlayerModel(ModelPart root, boolean slim, ModelPart legs) {
        super(root, slim);
        this.rThigh = legs.m_171324_("r_thigh");
        this.rShin = legs.m_171324_("r_shin");
        this.lThigh = legs.m_171324_("l_thigh");
        this.lShin = legs.m_171324_("l_shin");
        this.rThighP = legs.m_171324_("r_thigh_p");
        this.rShinP = legs.m_171324_("r_shin_p");
        this.lThighP = legs.m_171324_("l_thigh_p");
        this.lShinP = legs.m_171324_("l_shin_p");
    }

    /** Registers the armor models so the boots model can be told apart when the leg pose is copied onto armor. */
    public void setArmorModels(HumanoidModel<?> inner, HumanoidModel<?> outer) {
        this.innerArmor = inner;
        this.outerArmor = outer;
    }

    /** Layer definition for the kneel leg geometry — same UVs as the vanilla parts, but each leg split in two at the knee. */
    public static LayerDefinition createLegs() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        // Thigh and shin halves for each leg and its pants overlay, at the vanilla skin texture offsets.
        leg(root, "r_thigh", 0, 16, false);
        leg(root, "r_shin", 0, 16, true);
        leg(root, "l_thigh", 16, 48, false);
        leg(root, "l_shin", 16, 48, true);
        leg(root, "r_thigh_p", 0, 32, false);
        leg(root, "r_shin_p", 0, 32, true);
        leg(root, "l_thigh_p", 0, 48, false);
        leg(root, "l_shin_p", 0, 48, true);
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    /** A 4x6x4 half leg; the shin variant takes its texture offset 6 further down. */
    private static void leg(PartDefinition root, String name, int u, int v, boolean lower) {
        EnumSet<Direction> faces = EnumSet.allOf(Direction.class);
        // The open faces meet at the knee, so an unbent leg shows no seam faces inside it.
        faces.remove(lower ? Direction.DOWN : Direction.UP);      // thighs drop their top face, shins their bottom face
        root.m_171599_(name, CubeListBuilder.m_171558_()
                .m_171514_(u, lower ? v + 6 : v)
                .m_271786_(-2.0f, 0.0f, -2.0f, 4.0f, 6.0f, 4.0f, faces), PartPose.f_171404_);
    }

    @Override
    public void m_6973_(AbstractClientPlayer player, float limbSwing, float limbSwingAmount, float age, float netHeadYaw, float headPitch) {
        super.m_6973_(player, limbSwing, limbSwingAmount, age, netHeadYaw, headPitch);
        float k = ClientMeditation.kneelProgress(player, age);
        this.kneel = k;
        this.sword = false;
        // Nothing is changed before this return, so a standing player keeps the plain animated
        // pose.
        if (k <= 0.0f) return;

        // Smoothstep: k = 0.25 gives 0.156, k = 0.5 gives 0.5, and the slope is zero at both ends.
        float ease = k * k * (3.0f - 2.0f * k);                // eased 0→1 so the whole pose blends in as one motion
        // Sink the body to kneeling height and let it breathe gently.
        float drop = DROP * ease;
        // Sine period 2π / 0.08 ≈ 78.5 ticks, up to ±0.2 units when fully kneeling; the body moves
        // half as far.
        float breathe = Mth.m_14031_(age * 0.08f) * 0.2f * ease;

        this.f_102808_.f_104201_ += drop + breathe;
        this.f_102810_.f_104201_ += drop + breathe * 0.5f;
        this.f_102811_.f_104201_ += drop + breathe;
        this.f_102812_.f_104201_ += drop + breathe;
        // The leg pivots sink with the body but do not breathe, so the kneeling legs stay still.
        this.f_102813_.f_104201_ += drop;
        this.f_102814_.f_104201_ += drop;

        // Blend head, body and arms from their animated angles into the kneeling pose.
        this.f_102808_.f_104203_ = Mth.m_14179_(ease, this.f_102808_.f_104203_, HEAD_DOWN);
        this.f_102808_.f_104204_ = Mth.m_14179_(ease, this.f_102808_.f_104204_, 0.0f);
        this.f_102808_.f_104205_ = Mth.m_14179_(ease, this.f_102808_.f_104205_, 0.0f);
        this.f_102810_.f_104203_ = Mth.m_14179_(ease, this.f_102810_.f_104203_, BODY_LEAN);
        this.f_102810_.f_104204_ = Mth.m_14179_(ease, this.f_102810_.f_104204_, 0.0f);
        this.f_102811_.f_104203_ = Mth.m_14179_(ease, this.f_102811_.f_104203_, HAND_ON_KNEE_X);
        this.f_102811_.f_104204_ = Mth.m_14179_(ease, this.f_102811_.f_104204_, 0.0f);
        this.f_102811_.f_104205_ = Mth.m_14179_(ease, this.f_102811_.f_104205_, HAND_ON_KNEE_Z);
        this.f_102812_.f_104203_ = Mth.m_14179_(ease, this.f_102812_.f_104203_, FREE_ARM_X);
        this.f_102812_.f_104204_ = Mth.m_14179_(ease, this.f_102812_.f_104204_, 0.0f);
        this.f_102812_.f_104205_ = Mth.m_14179_(ease, this.f_102812_.f_104205_, FREE_ARM_Z);

        this.swordArm = player.m_5737_();
        // The sword pose starts only past 0.6 progress and sets the holding arm outright rather
        // than blending it. The item is read from the main hand.
        this.sword = k > 0.6f && player.m_21205_().m_41720_() instanceof SwordItem;
        if (this.sword) {
            // The off-hand arm is raised to hold the upright sword.
            boolean holderLeft = swordArm == HumanoidArm.RIGHT;
            ModelPart holder = holderLeft ? f_102812_ : f_102811_;
            holder.f_104203_ = HOLD_ARM_X;
            holder.f_104204_ = 0.0f;
            holder.f_104205_ = holderLeft ? HOLD_ARM_Z : -HOLD_ARM_Z;
            // The other arm is set fully to the free-arm angles, ignoring ease, while a sword is
            // held.
            if (!holderLeft) { f_102812_.f_104203_ = FREE_ARM_X; f_102812_.f_104205_ = FREE_ARM_Z; }
        }
        // Legs: lerp the live animator angle to the fixed kneel pose.
        float rStand = this.f_102813_.f_104203_;
        float lStand = this.f_102814_.f_104203_;
        float rThighRot = Mth.m_14179_(ease, rStand, FRONT_THIGH);
        float rShinRot = Mth.m_14179_(ease, rStand, FRONT_SHIN);
        float lThighRot = Mth.m_14179_(ease, lStand, BACK_THIGH);
        float lShinRot = Mth.m_14179_(ease, lStand, BACK_SHIN);

        // Thighs pivot at the hips, shins at the end of the thighs.
        pose(rThigh, this.f_102813_.f_104200_, this.f_102813_.f_104201_,    this.f_102813_.f_104202_,    rThighRot, +LEG_SPREAD * ease);
        // Knee math uses the already-sunken hip Y. At full kneel rThighRot = -π/2 gives kneeY = hip Y
        // and kneeZ = hip Z - 6, then +2 gives hip Z - 4.
        pose(rShin,  this.f_102813_.f_104200_, kneeY(this.f_102813_, rThighRot),                kneeZ(this.f_102813_, rThighRot) + 2.0f * ease,  rShinRot, +LEG_SPREAD * ease);
        pose(lThigh, this.f_102814_.f_104200_,  this.f_102814_.f_104201_,     this.f_102814_.f_104202_,     lThighRot, -LEG_SPREAD * ease);
        // At full kneel lThighRot = 0 gives kneeY = hip Y + 6, then -2 gives hip Y + 4, with kneeZ = hip Z.
        pose(lShin,  this.f_102814_.f_104200_,  kneeY(this.f_102814_, lThighRot) - 2.0f * ease,                 kneeZ(this.f_102814_, lThighRot), lShinRot, -LEG_SPREAD * ease);
        lShin.f_233553_ = SHIN_SLIM;
        rShin.f_233553_ = SHIN_SLIM;

        // Pants copy the final leg poses, so they must come after the four pose calls.
        rThighP.m_104315_(rThigh); rShinP.m_104315_(rShin);
        lThighP.m_104315_(lThigh); lShinP.m_104315_(lShin);
        for (ModelPart p : new ModelPart[] {rThighP, rShinP, lThighP, lShinP}) {
            p.f_233553_ = PANTS_GROW_XZ; p.f_233555_ = PANTS_GROW_XZ;   // pants sit slightly outside the leg
            p.f_233554_ = PANTS_GROW_Y;
        }
        // The vanilla leg parts follow the thighs.
        this.f_102813_.f_104203_ = rThighRot; this.f_102814_.f_104203_ = lThighRot;
        this.f_102813_.f_104205_ = +LEG_SPREAD * ease; this.f_102814_.f_104205_ = -LEG_SPREAD * ease;
        this.f_102813_.f_104204_ = this.f_102814_.f_104204_ = 0.0f;
        // ease 0.5 gives 0.75; full kneel gives 0.5.
        this.legScale = Mth.m_14179_(ease, 1.0f, 0.5f);   // armor legs shrink to half height, one piece per leg half
        // Runs last so the overlay parts copy every change made above.
        f_102809_.m_104315_(f_102808_); f_103378_.m_104315_(f_102810_);
        f_103375_.m_104315_(f_102811_); f_103374_.m_104315_(f_102812_);
        f_103377_.m_104315_(f_102813_); f_103376_.m_104315_(f_102814_);
    }

    /**
     * rot = 0 puts the knee 6 below the hip, and rot = -π/2 puts it at hip height, 6 along -Z.
     */
    private static float kneeY(ModelPart hip, float rot) { return hip.f_104201_ + 6.0f * Mth.m_14089_(rot); }    // knee at the end of a 6-long thigh
    private static float kneeZ(ModelPart hip, float rot) { return hip.f_104202_ + 6.0f * Mth.m_14031_(rot); }

    private static void pose(ModelPart p, float x, float y, float z, float xRot, float zRot) {
        p.f_104200_ = x; p.f_104201_ = y; p.f_104202_ = z; p.f_104203_ = xRot; p.f_104204_ = 0.0f; p.f_104205_ = zRot;
    }

    @Override
    public void m_102872_(HumanoidModel<AbstractClientPlayer> model) {
        super.m_102872_(model);
        if (this.kneel <= 0.0f) {   // not kneeling: undo the scales left over from kneeling frames
            model.f_102814_.f_233554_ = 1.0f; model.f_102814_.f_233553_ = 1.0f;
            model.f_102813_.f_233554_ = 1.0f; model.f_102813_.f_233553_ = 1.0f;
            return;
        }
        // This is an identity comparison. If setArmorModels was never called, outerArmor is null
        // and both armor models follow the thighs.
        boolean outer = model == this.outerArmor;
        armorLeg(model.f_102813_, outer ? rShin : rThigh);    // inner mesh = leggings on the thighs, outer mesh = boots on the shins
        armorLeg(model.f_102814_, outer ? lShin : lThigh);
    }

    private void armorLeg(ModelPart armor, ModelPart from) {
        armor.f_104200_ = from.f_104200_; armor.f_104201_ = from.f_104201_; armor.f_104202_ = from.f_104202_;
        armor.f_104203_ = from.f_104203_; armor.f_104204_ = from.f_104204_; armor.f_104205_ = from.f_104205_;
        // Only the Y scale changes here; the X and Z scales are forced back to 1 each time.
        armor.f_233553_ = 1.0f; armor.f_233555_ = 1.0f;
        armor.f_233554_ = this.legScale;
    }

    @Override
    public void m_6002_(HumanoidArm arm, PoseStack pose) {
        if (this.sword && arm == swordArm) {
            // Place the sword upright at a fixed spot instead of in the hand.
            float s = swordArm == HumanoidArm.RIGHT ? 1.0f : -1.0f;
            float dir = swordArm == HumanoidArm.RIGHT ? -1.0f : 1.0f;
            pose.m_252880_((SWORD_X * s - dir) / 16.0f, 0.6875f, -1.125f);
            pose.m_252781_(Axis.f_252529_.m_252961_((float) (Math.PI / 2)));
        } else {
            super.m_6002_(arm, pose);
        }
    }

    @Override
    public void m_7695_(PoseStack pose, VertexConsumer buffer, int light, int overlay, float r, float g, float b, float a) {
        if (this.kneel <= 0.0f) { super.m_7695_(pose, buffer, light, overlay, r, g, b, a); return; }
        // The four visibility flags are saved so they can be restored after super. The split parts
        // are drawn only where the matching flag was set.
        boolean rLegShown = this.f_102813_.f_104207_, lLegShown = this.f_102814_.f_104207_;
        boolean rPantsShown = this.f_103377_.f_104207_, lPantsShown = this.f_103376_.f_104207_;
        // Hiding these stops super from drawing the unsplit legs and pants under the split ones.
        this.f_102813_.f_104207_ = this.f_102814_.f_104207_ = this.f_103377_.f_104207_ = this.f_103376_.f_104207_ = false;
        super.m_7695_(pose, buffer, light, overlay, r, g, b, a);     // everything except the vanilla legs and pants
        this.f_102813_.f_104207_ = rLegShown; this.f_102814_.f_104207_ = lLegShown; this.f_103377_.f_104207_ = rPantsShown; this.f_103376_.f_104207_ = lPantsShown;
        // Draw the split legs and pants in their place, honouring the vanilla visibility flags.
        if (rLegShown) { rThigh.m_104306_(pose, buffer, light, overlay, r, g, b, a); rShin.m_104306_(pose, buffer, light, overlay, r, g, b, a); }
        if (lLegShown) { lThigh.m_104306_(pose, buffer, light, overlay, r, g, b, a); lShin.m_104306_(pose, buffer, light, overlay, r, g, b, a); }
        if (rPantsShown) { rThighP.m_104306_(pose, buffer, light, overlay, r, g, b, a); rShinP.m_104306_(pose, buffer, light, overlay, r, g, b, a); }
        if (lPantsShown) { lThighP.m_104306_(pose, buffer, light, overlay, r, g, b, a); lShinP.m_104306_(pose, buffer, light, overlay, r, g, b, a); }
    }
}
