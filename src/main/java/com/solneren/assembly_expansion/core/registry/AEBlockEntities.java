/*
 * Declares the mod's block entity types in one deferred register under the "assembly_expansion"
 * namespace, each pairing a factory with the blocks allowed to carry it. Nothing is built when the
 * class loads: each supplier lambda runs only after register hands the register to an event bus
 * and registration fires. The suppliers call get() on block handles from AEBlocks and
 * AEMachineBlocks, so those blocks must be registered by the time these lambdas run.
 */
package com.solneren.assembly_expansion.core.registry;

import com.solneren.assembly_expansion.common.blockEntity.ClayBowlBlockEntity;
import com.solneren.assembly_expansion.common.blockEntity.FluidTankBlockEntity;
import com.solneren.assembly_expansion.common.blockEntity.hevea.HeveaHangingSignBlockEntity;
import com.solneren.assembly_expansion.common.blockEntity.hevea.HeveaSignBlockEntity;
import com.solneren.assembly_expansion.common.blockEntity.machines.CrusherBlockEntity;
import com.solneren.assembly_expansion.common.blockEntity.machines.ElectricFurnaceBlockEntity;
import com.solneren.assembly_expansion.common.blockEntity.machines.ElectrolyzerBlockEntity;
import com.solneren.assembly_expansion.common.blockEntity.machines.GeneratorBlockEntity;
import com.solneren.assembly_expansion.common.blockEntity.machines.MechanicalSintererBlockEntity;
import com.solneren.assembly_expansion.common.blockEntity.machines.distillation_column.DistillationColumnBlockEntity;
import com.solneren.assembly_expansion.common.blockEntity.machines.distillation_column.DistillationComponentBlockEntity;
import com.solneren.assembly_expansion.common.blockEntity.transportation.CableBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class AEBlockEntities {
    /**
     * The namespace becomes the prefix of every id below, so "crusher_be" is registered as
     * assembly_expansion:crusher_be.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "assembly_expansion");

    /**
     * Each entry gives the builder the entity constructor as a (pos, state) factory, followed by
     * the block or blocks that own the type; the field name and the registry id differ, and only
     * the id is used to look the type up.
     */
    public static final RegistryObject<BlockEntityType<CrusherBlockEntity>> CRUSHER_BE =
            BLOCK_ENTITIES.register("crusher_be",
                    () -> BlockEntityType.Builder.m_155273_(CrusherBlockEntity::new, AEMachineBlocks.CRUSHER.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<GeneratorBlockEntity>> GENERATOR_BE =
            BLOCK_ENTITIES.register("generator_be",
                    () -> BlockEntityType.Builder.m_155273_(GeneratorBlockEntity::new, AEMachineBlocks.GENERATOR.get()).m_58966_(null));
    /**
     * The clay bowl's block comes from AEBlocks rather than AEMachineBlocks, so the supplier
     * depends on that register too.
     */
    public static final RegistryObject<BlockEntityType<ClayBowlBlockEntity>> CLAY_BOWL_BE =
            BLOCK_ENTITIES.register("clay_bowl_be",
                    () -> BlockEntityType.Builder.m_155273_(ClayBowlBlockEntity::new, AEBlocks.CLAY_BOWL.get()).m_58966_(null));
    /**
     * Both cable blocks are listed; any other cable block needs adding here to use this entity.
     */
    public static final RegistryObject<BlockEntityType<CableBlockEntity>> CABLE_TYPE =
            BLOCK_ENTITIES.register("cable_be",
                    () -> BlockEntityType.Builder.m_155273_(CableBlockEntity::new, AEBlocks.COPPER_CABLE.get(), AEBlocks.INSULATED_COPPER_CABLE.get()).m_58966_(null));
    /**
     * Standing and wall variants share one type, so a hevea sign gets the same entity class
     * whichever way it is placed.
     */
    public static final RegistryObject<BlockEntityType<HeveaSignBlockEntity>> HEVEA_SIGN_BE =
            BLOCK_ENTITIES.register("hevea_sign_be",
                    () -> BlockEntityType.Builder.m_155273_(HeveaSignBlockEntity::new,
                            AEBlocks.HEVEA_SIGN.get(), AEBlocks.HEVEA_WALL_SIGN.get()).m_58966_(null));
    /**
     * As with the plain sign, both hanging placements map to a single HeveaHangingSignBlockEntity
     * type.
     */
    public static final RegistryObject<BlockEntityType<HeveaHangingSignBlockEntity>> HEVEA_HANGING_SIGN_BE =
            BLOCK_ENTITIES.register("hevea_hanging_sign_be",
                    () -> BlockEntityType.Builder.m_155273_(HeveaHangingSignBlockEntity::new,
                            AEBlocks.HEVEA_HANGING_SIGN.get(), AEBlocks.HEVEA_WALL_HANGING_SIGN.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<ElectricFurnaceBlockEntity>> ELECTRIC_FURNACE_BE =
            BLOCK_ENTITIES.register("electric_furnace_be",
                    () -> BlockEntityType.Builder.m_155273_(ElectricFurnaceBlockEntity::new, AEMachineBlocks.ELECTRIC_FURNACE.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<MechanicalSintererBlockEntity>> MECHANICAL_SINTERER_BE =
            BLOCK_ENTITIES.register("mechanical_sinterer_be",
                    () -> BlockEntityType.Builder.m_155273_(MechanicalSintererBlockEntity::new, AEMachineBlocks.MECHANICAL_SINTERER.get()).m_58966_(null));
    /**
     * The capacity is read from the block each time a tank entity is created, so every tank gets
     * its block's maxCapacity.
     */
    public static final RegistryObject<BlockEntityType<FluidTankBlockEntity>> FLUID_TANK_BE =
            BLOCK_ENTITIES.register("fluid_tank_be",
                    () -> BlockEntityType.Builder.m_155273_((pos, state) -> new FluidTankBlockEntity(AEMachineBlocks.FLUID_TANK.get().maxCapacity, pos, state), AEMachineBlocks.FLUID_TANK.get()).m_58966_(null));
    /**
     * Unlike most entries, this id has no "_be" suffix; ids are the keys used to find these types
     * again, so changing one breaks lookups that use the old key.
     */
    public static final RegistryObject<BlockEntityType<DistillationColumnBlockEntity>> DISTILLATION_COLUMN_BE =
            BLOCK_ENTITIES.register("distillation_column_base",
                    () -> BlockEntityType.Builder.m_155273_(DistillationColumnBlockEntity::new, AEMachineBlocks.DISTILLATION_COLUMN_BASE.get()).m_58966_(null));
    /**
     * The column's section and top blocks share the component entity, while the base above has its
     * own type; a new column block must be added to one of these lists.
     */
    public static final RegistryObject<BlockEntityType<DistillationComponentBlockEntity>> DISTILLATION_COMPONENT_BE =
            BLOCK_ENTITIES.register("distillation_component",
                    () -> BlockEntityType.Builder.m_155273_(DistillationComponentBlockEntity::new,
                            AEMachineBlocks.DISTILLATION_COLUMN_SECTION.get(), AEMachineBlocks.DISTILLATION_COLUMN_TOP.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<ElectrolyzerBlockEntity>> ELECTROLYZER_BE =
            BLOCK_ENTITIES.register("electrolyzer_be",
                    () -> BlockEntityType.Builder.m_155273_(ElectrolyzerBlockEntity::new, AEMachineBlocks.ELECTROLYZER.get()).m_58966_(null));

    /**
     * Without this call the suppliers never run, so none of these types exist and get() on any
     * field above fails; the bus passed in must be the one that fires registration events.
     */
    public static void register(IEventBus eventBus) {
        BLOCK_ENTITIES.register(eventBus);
    }
}
