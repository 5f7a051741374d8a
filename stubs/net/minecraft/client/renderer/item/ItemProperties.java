// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.client.renderer.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

// The property functions registered for each item, by property id.
public class ItemProperties {
    private static final Map<Item, Map<ResourceLocation, ItemPropertyFunction>> PROPERTIES = new HashMap<>();

    public static ItemPropertyFunction register(Item item, ResourceLocation id, ClampedItemPropertyFunction function) {
        PROPERTIES.computeIfAbsent(item, key -> new HashMap<>()).put(id, function);
        return function;
    }

    public static ItemPropertyFunction m_117829_(Item item, ResourceLocation id) { // getProperty
        return PROPERTIES.getOrDefault(item, Map.of()).get(id);
    }
}
