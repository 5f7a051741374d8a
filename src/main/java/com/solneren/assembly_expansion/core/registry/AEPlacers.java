/*
 * Registers the custom foliage and trunk placer types that hevea tree generation refers to, each
 * in its own DeferredRegister because they belong to two different registries. register attaches
 * both to the same bus, so one call covers the two.
 */
package com.solneren.assembly_expansion.core.registry;

import com.solneren.assembly_expansion.common.structures.HeveaFoliagePlaced;
import com.solneren.assembly_expansion.common.structures.HeveaTrunkPlacer;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.feature.foliageplacers.FoliagePlacerType;
import net.minecraft.world.level.levelgen.feature.trunkplacers.TrunkPlacerType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class AEPlacers {

    public static final DeferredRegister<FoliagePlacerType<?>> FOLIAGE_PLACERS =
            DeferredRegister.create(Registries.f_256905_, "assembly_expansion");

    public static final RegistryObject<FoliagePlacerType<HeveaFoliagePlaced>> HEVEA_FOLIAGE_PLACER =
            FOLIAGE_PLACERS.register("hevea_foliage_placer",
                    () -> new FoliagePlacerType<>(HeveaFoliagePlaced.CODEC));
    public static final DeferredRegister<TrunkPlacerType<?>> TRUNK_PLACERS =
            DeferredRegister.create(Registries.f_256963_, "assembly_expansion");

    public static final RegistryObject<TrunkPlacerType<HeveaTrunkPlacer>> HEVEA_TRUNK_PLACER =
            TRUNK_PLACERS.register("hevea_trunk_placer",
                    () -> new TrunkPlacerType<>(HeveaTrunkPlacer.CODEC));

    public static void register(IEventBus bus) {
        FOLIAGE_PLACERS.register(bus);
        TRUNK_PLACERS.register(bus);
    }

}
