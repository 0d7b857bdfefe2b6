/*
 * Registers the client-only meditation key and gives every player skin renderer a
 * KneelingPlayerModel during Forge's mod-bus setup events. The legs layer is registered under
 * KneelingPlayerModel.LEGS_LAYER so the AddLayers handler can fetch that part from the event's
 * entity models. That handler then writes the kneeling model into each renderer by reflection and
 * passes the renderer's armor-layer models to it.
 */
package com.alnevel.client;

import com.alnevel.Meditate;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;
import org.lwjgl.glfw.GLFW;

/**
 * Handlers run on the mod event bus and only on the physical client, so a dedicated server never
 * loads these client classes.
 */
@Mod.EventBusSubscriber(modid = Meditate.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientSetup {

    /** The meditation key (default N). */
    public static final KeyMapping KEY = new KeyMapping(
            "key.meditate.meditate",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_N,
            "key.categories.meditate");

    @SubscribeEvent
    public static void onKeys(RegisterKeyMappingsEvent e) {
        // ClientMeditation polls this same KEY instance each client tick to send the start
        // request.
        e.register(KEY);
    }

    /** Register the legs layer used by the kneeling model. */
    @SubscribeEvent
    public static void onLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions e) {
        e.registerLayerDefinition(KneelingPlayerModel.LEGS_LAYER, KneelingPlayerModel::createLegs);
    }

    /** Replace the model of every player skin renderer with the kneeling model. */
    @SubscribeEvent
    public static void onAddLayers(EntityRenderersEvent.AddLayers e) {
        // Each skin name the event offers gets its own kneeling model; skins without a player
        // renderer are skipped.
        for (String skin : e.getSkins()) {
            PlayerRenderer r = e.getSkin(skin);
            if (r == null) continue;
            // Only the name "slim" selects the slim-arm base layer and slim flag; every other skin
            // uses the default layer.
            boolean slim = "slim".equals(skin);
            KneelingPlayerModel model = new KneelingPlayerModel(
                    e.getEntityModels().m_171103_(slim ? ModelLayers.f_171166_ : ModelLayers.f_171162_),
                    slim,
                    e.getEntityModels().m_171103_(KneelingPlayerModel.LEGS_LAYER));
            // The renderer draws through the model stored in this private field, so players with
            // this skin are drawn by the kneeling model from now on.
            ObfuscationReflectionHelper.setPrivateValue(LivingEntityRenderer.class, r, model, "f_115290_");
            hookArmor(r, model);
        }
    }

    /** Hand the armor layer's inner and outer models to the kneeling model. */
    private static void hookArmor(PlayerRenderer renderer, KneelingPlayerModel model) {
        try {
            // The renderer's layer list is read reflectively; a null list leaves armor unhooked.
            List<?> layers = ObfuscationReflectionHelper.getPrivateValue(
                    LivingEntityRenderer.class, renderer, "f_115291_");
            if (layers == null) return;
            for (Object layer : layers) {
                if (layer instanceof HumanoidArmorLayer<?, ?, ?> armor) {
                    var inner = (HumanoidModel<?>)
                            ObfuscationReflectionHelper.getPrivateValue(HumanoidArmorLayer.class, armor, "f_117071_");
                    var outer = (HumanoidModel<?>)
                            ObfuscationReflectionHelper.getPrivateValue(HumanoidArmorLayer.class, armor, "f_117072_");
                    // Both models are required; a layer missing either is left unhooked.
                    if (inner != null && outer != null) model.setArmorModels(inner, outer);
                }
            }
        } catch (Exception ignored) {
            // Fields not found: armor models are left unhooked.
        }
    }

    /**
     * Holds only static handlers, so it is never instantiated.
     */
    private ClientSetup() {}
}
