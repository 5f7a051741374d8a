// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

/** The shared instance is net.minecraftforge.registries.RegistryHost.ACCESS. */
public interface RegistryAccess {
    // registryOrThrow
    <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key);
}
