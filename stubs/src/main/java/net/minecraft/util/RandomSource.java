// Stand-in for the host (Minecraft 1.20.1 / Forge).
package net.minecraft.util;

import java.util.Random;

/**
 * Minecraft's RandomSource is an interface; this stub wraps java.util.Random.
 */
public class RandomSource {
    private final Random random = new Random();

    public void setSeed(long seed) { random.setSeed(seed); }

    public double m_188500_() { return random.nextDouble(); }

    public double m_188583_() { return random.nextGaussian(); }
}
