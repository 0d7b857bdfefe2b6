package com.alnevel.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alnevel.MeditationManager;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.CameraType;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;
import org.junit.jupiter.api.Test;

class KneelingPlayerModelTest extends ClientHost {
    static final float PI = (float) Math.PI;

    KneelingPlayerModel model(String skin) {
        return assertInstanceOf(KneelingPlayerModel.class, mc.playerRenderers.get(skin).getModel());
    }

    ModelPart part(String name) {
        return ObfuscationReflectionHelper.getPrivateValue(KneelingPlayerModel.class, model("default"), name);
    }

    HumanoidModel<?> armor(String name) {
        List<?> layers = ObfuscationReflectionHelper.getPrivateValue(LivingEntityRenderer.class, mc.playerRenderers.get("default"), "f_115291_");
        return ObfuscationReflectionHelper.getPrivateValue(HumanoidArmorLayer.class, (HumanoidArmorLayer<?, ?, ?>) layers.get(0), name);
    }

    static float[] pose(ModelPart p) {
        return new float[] {p.f_104200_, p.f_104201_, p.f_104202_, p.f_104203_, p.f_104204_, p.f_104205_};
    }

    static void pose(ModelPart p, float... expected) { assertArrayEquals(expected, pose(p), 1e-4f); }

    static void same(ModelPart a, ModelPart... copies) {
        for (ModelPart c : copies) assertArrayEquals(pose(a), pose(c));
    }

    static void rot(ModelPart p, float x, float z) {
        assertArrayEquals(new float[] {x, z}, new float[] {p.f_104203_, p.f_104205_}, 1e-6f);
    }

    @Test
    void addLayersGivesEachSkinAKneelingModelOfItsShape() {
        assertEquals(2f, model("default").f_102811_.f_104201_);
        assertEquals(2.5f, model("slim").f_102811_.f_104201_);
    }

    @Test
    void kneelSyncBlendsInOver16TicksAndOutOver10() {
        mc.f_91066_.m_92157_(CameraType.THIRD_PERSON_BACK);
        KneelingPlayerModel m = model("default");
        HumanoidModel<?> in = armor("f_117071_"), out = armor("f_117072_");
        open();
        run("wait 8");
        assertEquals(15f, m.f_102813_.f_104201_, 1e-4f);
        assertEquals(-PI / 4, m.f_102813_.f_104203_, 1e-4f);
        assertEquals(0.75f, in.f_102813_.f_233554_, 1e-6f);
        run("wait 8");
        ModelPart rT = part("rThigh"), rS = part("rShin"), lT = part("lThigh"), lS = part("lShin"), rP = part("rThighP");
        pose(rT, -1.9f, 18, 0, -PI / 2, 0, 0.03f);
        pose(rS, -1.9f, 18, -4, 0, 0, 0.03f);
        pose(lT, 1.9f, 18, 0, 0, 0, -0.03f);
        pose(lS, 1.9f, 22, 0, PI / 2, 0, -0.03f);
        assertEquals(6f, m.f_102810_.f_104201_, 0.11f);
        rot(m.f_102808_, 0.3f, 0);
        rot(m.f_102810_, 0.08f, 0);
        rot(m.f_102811_, -0.53f, -0.37f);
        rot(m.f_102812_, -0.08f, -0.06f);
        same(m.f_102808_, m.f_102809_);
        same(m.f_102810_, m.f_103378_);
        same(m.f_102811_, m.f_103375_);
        same(m.f_102812_, m.f_103374_);
        same(m.f_102813_, m.f_103377_, rT, in.f_102813_, rP);
        same(m.f_102814_, m.f_103376_, lT, in.f_102814_);
        same(rS, out.f_102813_);
        same(lS, out.f_102814_);
        assertArrayEquals(new float[] {1.125f, 1.04f, 1.125f, .99f, .99f, .5f, .5f, 1}, new float[] {rP.f_233553_, rP.f_233554_,
                rP.f_233555_, rS.f_233553_, lS.f_233553_, in.f_102813_.f_233554_, out.f_102814_.f_233554_, out.f_102814_.f_233553_});
        run(ESC, "wait 6");
        assertEquals(15f, m.f_102813_.f_104201_, 1e-4f);
        run("wait 5");
        pose(m.f_102813_, -1.9f, 12, 0, 0, 0, 0);
        pose(m.f_102808_, 0, 0, 0, 0, 0, 0);
        assertArrayEquals(new float[] {1f, 1f}, new float[] {in.f_102813_.f_233554_, out.f_102814_.f_233554_});
    }

    @Test
    void swordStandsUprightPastSixTenths() {
        mc.f_91066_.m_92157_(CameraType.THIRD_PERSON_BACK);
        player.mainHandItem = new ItemStack(new SwordItem());
        KneelingPlayerModel m = model("default");
        open();
        run("wait 9");
        assertEquals(-0.08f * 0.593f, m.f_102812_.f_104203_, 1e-3f);
        run("wait 1");
        rot(m.f_102812_, -0.88f, 0.75f);
        PoseStack ps = new PoseStack();
        m.m_6002_(HumanoidArm.RIGHT, ps);
        assertEquals(1f, ps.m_85850_().m_252922_().m12(), 1e-6f);
        player.mainArm = HumanoidArm.LEFT;
        run("wait 1");
        rot(m.f_102811_, -0.88f, -0.75f);
        rot(m.f_102812_, -0.08f, -0.06f);
    }

    @Test
    void anotherPlayersKneelSyncPosesOnlyItsMirror() {
        ServerPlayer other = new ServerPlayer(server, overworld);
        other.setPos(3.5, 64, 0.5);
        other.onGround = true;
        server.m_6846_().placeNewPlayer(other);
        run("wait 1");
        ((AbstractClientPlayer) mc.f_91073_.m_6815_(other.m_19879_())).skin = "slim";
        MeditationManager.tryStart(other);
        run("wait 16");
        assertNull(mc.f_91080_);
        assertEquals(CameraType.FIRST_PERSON, mc.f_91066_.m_92176_());
        assertFalse(mc.f_91066_.f_92062_);
        pose(model("slim").f_102813_, -1.9f, 18, 0, -PI / 2, 0, 0.03f);
    }
}
