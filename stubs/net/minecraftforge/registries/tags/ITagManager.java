// Stand-in for Forge, written from this mod's calls.
package net.minecraftforge.registries.tags;

import net.minecraft.tags.TagKey;

public interface ITagManager<V> {
    /** Never null: an unknown tag is empty. */
    ITag<V> getTag(TagKey<V> key);
}
