package com.solneren.assembly_expansion.core.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

/**
 * Resource keys for the mod's own damage types.
 */
@SuppressWarnings("unused")
public class AEDamageTypes
{
    /** Electric shock damage. */
    public static final ResourceKey<DamageType> ELECTRIC_SHOCK =
            ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("assembly_expansion", "electric_shock"));

    /** Radiation damage. */
    public static final ResourceKey<DamageType> RADIATION =
            ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("assembly_expansion", "radiation"));
}
