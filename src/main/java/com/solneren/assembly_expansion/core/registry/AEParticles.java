/*
 * Registers the latex drop particle type under assembly_expansion; LATEX_DROP resolves only after
 * register has been given the mod event bus.
 */
package com.solneren.assembly_expansion.core.registry;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class AEParticles {

    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES =
            DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "assembly_expansion");

    public static final RegistryObject<SimpleParticleType> LATEX_DROP =
            PARTICLE_TYPES.register("latex_drop", () -> new SimpleParticleType(false));

    public static void register(IEventBus bus) {
        PARTICLE_TYPES.register(bus);
    }
}
