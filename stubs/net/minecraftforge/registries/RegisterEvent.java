// Stand-in for Forge, written from this mod's calls.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

/** Posted on a mod bus once per registry by RegistryHost.fireRegistration. */
public class RegisterEvent extends Event {
    private final ResourceKey<? extends Registry<?>> key;
    private final ForgeRegistry<?> registry;

    RegisterEvent(ResourceKey<? extends Registry<?>> key, ForgeRegistry<?> registry) {
        this.key = key;
        this.registry = registry;
    }

    public ResourceKey<? extends Registry<?>> getRegistryKey() {
        return key;
    }

    /** Registers the supplied value when this event is for that registry. */
    @SuppressWarnings("unchecked")
    public <T> void register(ResourceKey<? extends Registry<T>> registryKey, ResourceLocation id, Supplier<T> value) {
        if (registryKey.equals(key)) ((ForgeRegistry<T>) registry).register(id, value.get());
    }
}
