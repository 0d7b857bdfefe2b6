package com.alnevel;

import com.alnevel.net.Net;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

/**
 * Meditate your way through the night.
 *
 * While a player is meditating the world clock is advanced at a configurable speed.
 */
@Mod(Meditate.MOD_ID)
public class Meditate {
    /**
     * Used as the mod id and as the config root for both specs; changing it changes where saved
     * settings are looked up.
     */
    public static final String MOD_ID = "meditate";

    /**
     * Server settings travel with the world, client settings stay per install.
     */
    public Meditate() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, MeditateConfig.SPEC);
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, MeditateClientConfig.SPEC);
        Net.register();
    }
}
