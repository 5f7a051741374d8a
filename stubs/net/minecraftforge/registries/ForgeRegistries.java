// Stand-in for Forge, written from this mod's calls.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.fluids.FluidType;

/** The game registries; vanilla objects register with e.g. ForgeRegistries.ITEMS.register(id, item). */
public class ForgeRegistries {
    /**
     * Each registry here is built when this class first loads and is just an ordered map with no
     * numeric ids or freezing, so entries can be added at any time, unlike Forge, whose registries
     * refuse new entries once frozen after registration.
     */
    public static final ForgeRegistry<Block> BLOCKS = RegistryHost.create(Keys.BLOCKS, "minecraft:air");
    public static final ForgeRegistry<Fluid> FLUIDS = RegistryHost.create(Keys.FLUIDS, "minecraft:empty");
    public static final ForgeRegistry<Item> ITEMS = RegistryHost.create(Keys.ITEMS, "minecraft:air");
    public static final ForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = RegistryHost.create(Keys.BLOCK_ENTITY_TYPES, null);
    public static final ForgeRegistry<MenuType<?>> MENU_TYPES = RegistryHost.create(Keys.MENU_TYPES, null);
    public static final ForgeRegistry<RecipeType<?>> RECIPE_TYPES = RegistryHost.create(Keys.RECIPE_TYPES, null);
    public static final ForgeRegistry<RecipeSerializer<?>> RECIPE_SERIALIZERS = RegistryHost.create(Keys.RECIPE_SERIALIZERS, null);
    public static final ForgeRegistry<EntityType<?>> ENTITY_TYPES = RegistryHost.create(Keys.ENTITY_TYPES, null);
    public static final ForgeRegistry<ParticleType<?>> PARTICLE_TYPES = RegistryHost.create(Keys.PARTICLE_TYPES, null);
    public static final Supplier<IForgeRegistry<FluidType>> FLUID_TYPES = () -> RegistryHost.get(Keys.FLUID_TYPES);

    public static final class Keys {
        public static final ResourceKey<Registry<Block>> BLOCKS = key("block");
        public static final ResourceKey<Registry<Fluid>> FLUIDS = key("fluid");
        public static final ResourceKey<Registry<Item>> ITEMS = Registries.f_256913_;
        public static final ResourceKey<Registry<BlockEntityType<?>>> BLOCK_ENTITY_TYPES = key("block_entity_type");
        public static final ResourceKey<Registry<MenuType<?>>> MENU_TYPES = key("menu");
        public static final ResourceKey<Registry<RecipeType<?>>> RECIPE_TYPES = Registries.f_256954_;
        public static final ResourceKey<Registry<RecipeSerializer<?>>> RECIPE_SERIALIZERS = key("recipe_serializer");
        public static final ResourceKey<Registry<EntityType<?>>> ENTITY_TYPES = key("entity_type");
        public static final ResourceKey<Registry<ParticleType<?>>> PARTICLE_TYPES = key("particle_type");
        public static final ResourceKey<Registry<FluidType>> FLUID_TYPES = key("forge:fluid_type");

        private static <T> ResourceKey<Registry<T>> key(String name) {
            return ResourceKey.m_135788_(new ResourceLocation(name));
        }
    }
}
