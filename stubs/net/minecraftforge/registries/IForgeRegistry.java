// Stand-in for Forge, written from this mod's calls.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.tags.ITagManager;

public interface IForgeRegistry<V> extends Iterable<V> {
    ResourceKey<Registry<V>> getRegistryKey();

    /** null when missing, or the default entry (air / empty) of the block, item and fluid registries. */
    V getValue(ResourceLocation id);

    /** null when the value is not registered. */
    ResourceLocation getKey(V value);

    boolean containsKey(ResourceLocation id);

    /** In registration order. */
    Collection<V> getValues();

    Set<ResourceLocation> getKeys();

    ITagManager<V> tags();
}
