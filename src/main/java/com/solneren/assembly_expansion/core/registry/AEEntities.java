/*
 * Declares the two hevea boat entity types, plain and with chest, on a deferred entity-type
 * register that takes effect once register is given an event bus.
 */
package com.solneren.assembly_expansion.core.registry;

import com.solneren.assembly_expansion.common.entity.hevea.HeveaBoatEntity;
import com.solneren.assembly_expansion.common.entity.hevea.HeveaChestBoatEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@SuppressWarnings("unused")
public class AEEntities
{
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(
            ForgeRegistries.ENTITY_TYPES, "assembly_expansion");

    /**
     * Both boat types use MobCategory.MISC and pass the same two floats, 1.375 and 0.5625, to
     * m_20699_. The string passed to m_20712_ matches the registry id.
     */
    public static final RegistryObject<EntityType<HeveaBoatEntity>> HEVEA_BOAT = ENTITIES.register("hevea_boat",
            () -> EntityType.Builder.<HeveaBoatEntity>m_20704_(HeveaBoatEntity::new, MobCategory.MISC)
                    .m_20699_(1.375F, 0.5625F)
                    .m_20712_("hevea_boat"));

    public static final RegistryObject<EntityType<HeveaChestBoatEntity>> HEVEA_CHEST_BOAT =
            ENTITIES.register("hevea_chest_boat",
                    () -> EntityType.Builder.<HeveaChestBoatEntity>m_20704_(HeveaChestBoatEntity::new, MobCategory.MISC)
                            .m_20699_(1.375F, 0.5625F)
                            .m_20712_("hevea_chest_boat"));

    /**
     * Attaches ENTITIES to the given bus. AEItems passes HEVEA_BOAT::get and HEVEA_CHEST_BOAT::get
     * to the boat items, and those lookups depend on this register having been attached.
     */
    public static void register(IEventBus bus)
    {
        ENTITIES.register(bus);
    }
}
