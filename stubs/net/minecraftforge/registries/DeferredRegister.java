// Stand-in for Forge, written from this mod's calls.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

/** Queues entries; they are created and registered when the bus gets the RegisterEvent for this registry. */
public class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final String modid;
    private final List<Entry<? extends T>> entries = new ArrayList<>();
    private boolean fired;

    private record Entry<I>(RegistryObject<I> object, Supplier<? extends I> supplier) {
    }

    private DeferredRegister(ResourceKey<? extends Registry<T>> key, String modid) {
        this.key = key;
        this.modid = modid;
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
        return new DeferredRegister<>(registry.getRegistryKey(), modid);
    }

    public static <B> DeferredRegister<B> create(ResourceKey<? extends Registry<B>> key, String modid) {
        RegistryHost.get(key);
        return new DeferredRegister<>(key, modid);
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        if (fired) throw new IllegalStateException("Cannot add " + name + " after registration has fired");
        RegistryObject<I> object = new RegistryObject<>(new ResourceLocation(modid, name));
        // A repeated name is not rejected here, unlike Forge, which throws
        // IllegalArgumentException for a duplicate registration.
        entries.add(new Entry<>(object, supplier));
        return object;
    }

    /** Subscribes to RegisterEvent on the bus. */
    public void register(IEventBus bus) {
        bus.addListener(RegisterEvent.class, this::onRegister);
    }

    private void onRegister(RegisterEvent event) {
        if (!event.getRegistryKey().equals(key)) return;
        fired = true;
        ForgeRegistry<T> registry = RegistryHost.get(key);
        for (Entry<? extends T> e : entries) add(registry, e);
    }

    private <I extends T> void add(ForgeRegistry<T> registry, Entry<I> e) {
        if (e.object().isPresent()) return;
        I value = e.supplier().get();
        registry.register(e.object().getId(), value);
        e.object().set(value);
    }
}
