// Stand-in for Forge, written from this mod's calls.
package net.minecraftforge.common.capabilities;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

/**
 * Base of Entity: on the first capability request it takes the object's own provider
 * (initialCapabilities) and posts AttachCapabilitiesEvent on MinecraftForge.EVENT_BUS;
 * getCapability asks the own provider first, then the attached ones in order.
 */
public abstract class CapabilityProvider<B> implements ICapabilityProvider {
    private final Class<B> baseClass;
    private ICapabilityProvider own;
    private Map<ResourceLocation, ICapabilityProvider> attached;
    private boolean valid = true;

    protected CapabilityProvider(Class<B> baseClass) {
        this.baseClass = baseClass;
    }

    /** The object's own provider, or null. */
    @Nullable
    protected ICapabilityProvider initialCapabilities() {
        return null;
    }

    private Map<ResourceLocation, ICapabilityProvider> attached() {
        if (attached == null) {
            attached = new LinkedHashMap<>();
            own = initialCapabilities();
            AttachCapabilitiesEvent<B> event = new AttachCapabilitiesEvent<>(baseClass, baseClass.cast(this));
            MinecraftForge.EVENT_BUS.post(event);
            attached.putAll(event.getCapabilities());
        }
        return attached;
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        if (!valid) return LazyOptional.empty();
        Map<ResourceLocation, ICapabilityProvider> caps = attached();
        if (own != null) {
            LazyOptional<T> result = own.getCapability(cap, side);
            if (result.isPresent()) return result;
        }
        for (ICapabilityProvider provider : caps.values()) {
            LazyOptional<T> result = provider.getCapability(cap, side);
            if (result.isPresent()) return result;
        }
        return LazyOptional.empty();
    }

    public void invalidateCaps() {
        valid = false;
    }
}
