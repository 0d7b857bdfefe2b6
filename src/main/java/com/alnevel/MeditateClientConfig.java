/*
 * Builds the client config spec with one camera section: an orbit on/off switch and an orbit speed
 * bounded to 0.5 to 90 degrees per second. Meditate registers SPEC as the CLIENT config, and the
 * static fields give access to the values.
 */
package com.alnevel;

import net.minecraftforge.common.ForgeConfigSpec;

public final class MeditateClientConfig {
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.BooleanValue CAMERA_ORBIT;
    public static final ForgeConfigSpec.DoubleValue ORBIT_SPEED;

    static {
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();
        b.push("camera");
        CAMERA_ORBIT = b.comment("Slowly circle the camera around you while meditating in open areas.")
                .define("orbit", true);
        ORBIT_SPEED = b.comment("Orbit speed in degrees per second.")
                .defineInRange("orbitSpeed", 6.0, 0.5, 90.0);
        b.pop();
        SPEC = b.build();
    }

    private MeditateClientConfig() {}
}
