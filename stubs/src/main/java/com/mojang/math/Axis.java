// Stand-in for the host (Minecraft 1.20.1 / Forge).
package com.mojang.math;

import org.joml.Quaternionf;

public interface Axis {
    /** Positive X. */
    Axis f_252529_ = radians -> new Quaternionf().rotationX(radians);

    Quaternionf m_252961_(float radians);
}
