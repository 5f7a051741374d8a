// Stand-in for Minecraft, written from this mod's calls.
package com.mojang.blaze3d.shaders;

public enum FogShape {
    SPHERE,
    CYLINDER
}
