package com.solneren.assembly_expansion.core.registry;

import com.solneren.assembly_expansion.common.liquid.FluidObject;
import com.solneren.assembly_expansion.common.liquid.Properties;

import java.util.List;

import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Every fluid of the mod. Both registers must stay above the first FluidObject, whose constructor
 * registers into them.
 */
public class AEFluids {
    public static final DeferredRegister<FluidType> FLUID_TYPES =
            DeferredRegister.create(ForgeRegistries.Keys.FLUID_TYPES, "assembly_expansion");
    public static final DeferredRegister<Fluid> FLUIDS =
            DeferredRegister.create(ForgeRegistries.FLUIDS, "assembly_expansion");

    /**
     * Milky white, a little thicker than water. It has a placeable block and a bucket.
     */
    public static final FluidObject LATEX = new FluidObject("latex", new Properties()
            .setColor("0xFFF2F0E6")
            .density(1100)
            .viscosity(3000)
            .hasBlock()
            .hasBucket());

    /**
     * Render layers, bucket tints and the creative tab go through this list.
     */
    public static final List<FluidObject> ALL_AE_FLUIDS = List.of(LATEX);

    /**
     * Call once, with the mod event bus, before registration runs.
     */
    public static void register(IEventBus bus) {
        FLUID_TYPES.register(bus);
        FLUIDS.register(bus);
    }
}
