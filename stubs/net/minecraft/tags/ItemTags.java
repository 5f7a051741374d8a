// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class ItemTags {
    // Forge's create
    public static TagKey<Item> create(ResourceLocation id) {
        return TagKey.m_203882_(Registries.f_256913_, id);
    }
}
