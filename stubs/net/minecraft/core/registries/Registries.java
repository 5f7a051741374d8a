// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.foliageplacers.FoliagePlacerType;
import net.minecraft.world.level.levelgen.feature.trunkplacers.TrunkPlacerType;

/** Registry keys the mod names; the others are in ForgeRegistries.Keys. */
public class Registries {
    // ITEM
    public static final ResourceKey<Registry<Item>> f_256913_ = key("item");
    // RECIPE_TYPE
    public static final ResourceKey<Registry<RecipeType<?>>> f_256954_ = key("recipe_type");
    // FOLIAGE_PLACER_TYPE
    public static final ResourceKey<Registry<FoliagePlacerType<?>>> f_256905_ = key("worldgen/foliage_placer_type");
    // TRUNK_PLACER_TYPE
    public static final ResourceKey<Registry<TrunkPlacerType<?>>> f_256963_ = key("worldgen/trunk_placer_type");
    // CONFIGURED_FEATURE
    public static final ResourceKey<Registry<ConfiguredFeature<?, ?>>> f_256911_ = key("worldgen/configured_feature");
    // DAMAGE_TYPE
    public static final ResourceKey<Registry<DamageType>> f_268580_ = key("damage_type");
    // CREATIVE_MODE_TAB
    public static final ResourceKey<Registry<CreativeModeTab>> f_279569_ = key("creative_mode_tab");

    private static <T> ResourceKey<Registry<T>> key(String name) {
        return ResourceKey.m_135788_(new ResourceLocation(name));
    }
}
