// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

/** Implemented by net.minecraftforge.registries.ForgeRegistry. */
public interface Registry<T> {
    // getHolderOrThrow: IllegalStateException when the key is not registered
    Holder.Reference<T> m_246971_(ResourceKey<T> key);
}
