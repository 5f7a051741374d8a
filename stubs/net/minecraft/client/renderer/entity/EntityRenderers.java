// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

// The renderer provider registered for each entity type.
public class EntityRenderers {
    private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new HashMap<>();

    public static <T extends Entity> void register(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
        PROVIDERS.put(type, provider);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Entity> EntityRendererProvider<T> getProvider(EntityType<T> type) {
        return (EntityRendererProvider<T>) PROVIDERS.get(type);
    }
}
