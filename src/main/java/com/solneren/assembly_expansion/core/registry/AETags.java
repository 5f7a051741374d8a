/*
 * Declares the item tag key assembly_expansion:all_upgrades; which items belong to it comes from
 * data pack tag files, not from this code.
 */
package com.solneren.assembly_expansion.core.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public class AETags {
    public static class Items {
        public static final TagKey<Item> ALL_UPGRADES =
                ItemTags.create(new ResourceLocation("assembly_expansion", "all_upgrades"));
    }
}
