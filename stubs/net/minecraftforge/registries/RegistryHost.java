// Stand-in for Forge, written from this mod's calls.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

/**
 * Use: RegistryHost.fireRegistration(modBus) posts a RegisterEvent per registry (fluid types, blocks,
 * fluids, items, then the rest in the order they were created); ACCESS is the level's RegistryAccess.
 */
public final class RegistryHost {
    private static final Map<ResourceKey<?>, ForgeRegistry<?>> REGISTRIES = new LinkedHashMap<>();
    private static final String[] VANILLA_HOLDERS = {
            "net.minecraft.world.level.block.Blocks",
            "net.minecraft.world.level.material.Fluids",
            "net.minecraft.world.item.Items",
            "net.minecraft.world.item.crafting.SmeltingRecipe"};

    /** Every registry, looked up by key; data-driven ones (damage types, configured features) too. */
    public static final RegistryAccess ACCESS = new RegistryAccess() {
        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
            return (Registry<E>) get((ResourceKey) key);
        }
    };

    private RegistryHost() {
    }

    /** The registry for a key, created empty on first use. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> ForgeRegistry<T> get(ResourceKey<? extends Registry<T>> key) {
        return (ForgeRegistry<T>) REGISTRIES.computeIfAbsent(key, k -> new ForgeRegistry<>((ResourceKey<Registry<T>>) key));
    }

    /** Every registry made so far, for the launcher's report. */
    public static synchronized List<ForgeRegistry<?>> all() {
        return new ArrayList<>(REGISTRIES.values());
    }

    static <T> ForgeRegistry<T> create(ResourceKey<Registry<T>> key, String defaultId) {
        ForgeRegistry<T> registry = get(key);
        if (defaultId != null) registry.defaultId = new ResourceLocation(defaultId);
        return registry;
    }

    /** Initialises Blocks, Fluids, Items and the smelting serializer so the vanilla entries are in the registries. */
    public static void loadVanilla() {
        for (String name : VANILLA_HOLDERS) {
            try {
                Class.forName(name, true, RegistryHost.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                // not part of this build
            }
        }
    }

    public static void fireRegistration(IEventBus bus) {
        loadVanilla();
        ForgeRegistries.BLOCKS.getRegistryKey();
        List<ResourceKey<?>> order = new ArrayList<>(List.of(ForgeRegistries.Keys.FLUID_TYPES,
                ForgeRegistries.Keys.BLOCKS, ForgeRegistries.Keys.FLUIDS, ForgeRegistries.Keys.ITEMS));
        List<Map.Entry<ResourceKey<?>, ForgeRegistry<?>>> all;
        synchronized (RegistryHost.class) {
            all = new ArrayList<>(REGISTRIES.entrySet());
        }
        for (Map.Entry<ResourceKey<?>, ForgeRegistry<?>> e : all) {
            if (!order.contains(e.getKey())) order.add(e.getKey());
        }
        for (ResourceKey<?> key : order) {
            @SuppressWarnings("unchecked")
            ForgeRegistry<?> registry = get((ResourceKey<Registry<Object>>) key);
            bus.post(new RegisterEvent(registry.getRegistryKey(), registry));
        }
    }
}
