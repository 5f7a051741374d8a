// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class Fluid {
    private FluidState defaultState;

    // defaultFluidState
    public final FluidState m_76145_() {
        if (defaultState == null) defaultState = new FluidState(this);
        return defaultState;
    }

    // is: whether the fluid is in the tag
    public boolean m_205067_(TagKey<Fluid> tag) {
        return ForgeRegistries.FLUIDS.tags().getTag(tag).contains(this);
    }

    // getBucket: the filled bucket item, or air when the fluid has none
    public Item m_6859_() {
        return Items.f_41852_;
    }

    // Forge: getFluidType
    public abstract FluidType getFluidType();
}
