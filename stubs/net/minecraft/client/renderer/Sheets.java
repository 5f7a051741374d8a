// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.resources.model.Material;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.properties.WoodType;

public class Sheets {
    public static final ResourceLocation f_110739_ = new ResourceLocation("textures/atlas/signs.png"); // SIGN_SHEET
    /**
     * Both maps start empty here; Minecraft fills each with a material per wood type.
     */
    public static final Map<WoodType, Material> f_110743_ = new HashMap<>(); // SIGN_MATERIALS
    public static final Map<WoodType, Material> f_244291_ = new HashMap<>(); // HANGING_SIGN_MATERIALS
}
