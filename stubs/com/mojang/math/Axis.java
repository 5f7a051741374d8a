// Stand-in for Minecraft, written from this mod's calls.
package com.mojang.math;

import org.joml.Quaternionf;

@FunctionalInterface
public interface Axis {
    Axis f_252529_ = angle -> new Quaternionf().rotationX(angle); // XP
    Axis f_252403_ = angle -> new Quaternionf().rotationZ(angle); // ZP

    Quaternionf m_252961_(float radians); // rotation

    default Quaternionf m_252977_(float degrees) { // rotationDegrees
        return m_252961_((float) Math.toRadians(degrees));
    }
}
