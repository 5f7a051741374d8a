/*
 * Attaches a radiation capability to each player entity and saves it as a single integer tag. Each
 * provider owns one Radiation instance. It hands that instance out through getCapability for any
 * side and restores it from NBT on load.
 */
package com.solneren.assembly_expansion.api.radiation;

import net.minecraft.core.Direction;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Mod.EventBusSubscriber(modid = "assembly_expansion")
public class RadiationProvider implements ICapabilityProvider, INBTSerializable<Tag> {

    public static final Capability<IRadiation> RADIATION_CAP =
            CapabilityManager.get(new CapabilityToken<IRadiation>() {});
    /**
     * Key under which the provider is attached to a player.
     */
    public static final ResourceLocation IDENTIFIER =
            new ResourceLocation("assembly_expansion", "radiation");

    private final IRadiation backend = new Radiation();
    /**
     * Wraps the same backend, so every lookup through this provider sees and changes one shared
     * level.
     */
    private final LazyOptional<IRadiation> optional = LazyOptional.of(() -> backend);

    @NotNull
    @Override
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // orEmpty yields the optional only when cap is RADIATION_CAP and an empty one otherwise;
        // side plays no part.
        return RADIATION_CAP.orEmpty(cap, optional);
    }

    @Override
    public Tag serializeNBT() {
        return IntTag.m_128679_(backend.getRadiation());
    }

    @Override
    public void deserializeNBT(Tag nbt) {
        // Data that is not an IntTag is ignored and the level stays at 0. A negative stored value
        // is clamped to 0 by setRadiation.
        if (nbt instanceof IntTag intTag) {
            backend.setRadiation(intTag.m_7047_());
        }
    }

    @SubscribeEvent
    public static void attachCapability(AttachCapabilitiesEvent<Entity> event) {
        // Only Player instances receive the capability; other entities get nothing.
        if (event.getObject() instanceof Player) {
            event.addCapability(IDENTIFIER, new RadiationProvider());
        }
    }
}
