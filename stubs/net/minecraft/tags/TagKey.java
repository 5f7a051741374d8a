// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.tags;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * A tag id in one registry (f_203867_ registry, f_203868_ location). Members live in that registry:
 * ForgeRegistries.ITEMS.tags().getTag(key).contains(item); add them with ForgeRegistry.bindTag.
 */
public record TagKey<T>(ResourceKey<? extends Registry<T>> f_203867_, ResourceLocation f_203868_) {
    // create
    public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }

    /** Same as f_203868_(). */
    public ResourceLocation location() {
        return f_203868_;
    }

    @Override
    public String toString() {
        return "TagKey[" + f_203867_.m_135782_() + " / " + f_203868_ + "]";
    }
}
