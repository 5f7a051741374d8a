// Stand-in for Forge, written from this mod's calls.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraftforge.registries.tags.ITag;
import net.minecraftforge.registries.tags.ITagManager;

/**
 * One registry, insertion-ordered. Vanilla objects go in with register(id, value) at class init;
 * tag members (vanilla or from data) with bindTag(tag, value). Get one by key: RegistryHost.get(key).
 */
public class ForgeRegistry<V> implements IForgeRegistry<V>, Registry<V> {
    private final ResourceKey<Registry<V>> key;
    ResourceLocation defaultId;
    private final Map<ResourceLocation, V> byId = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();
    private final Map<TagKey<V>, Set<V>> tags = new LinkedHashMap<>();

    ForgeRegistry(ResourceKey<Registry<V>> key) {
        this.key = key;
    }

    /** Adds an entry; a second value under the same id is an error. */
    public synchronized <T extends V> T register(ResourceLocation id, T value) {
        // This stub accepts direct registration at any point, where Forge refuses it once the
        // registry is frozen.
        if (byId.containsKey(id)) {
            throw new IllegalStateException("The id " + id + " is already registered in " + key.m_135782_());
        }
        byId.put(id, value);
        byValue.put(value, id);
        return value;
    }

    /** Adds a value to a tag of this registry. */
    public synchronized void bindTag(TagKey<V> tag, V value) {
        // Tag membership comes only from bindTag calls, while in Forge tags are filled from the
        // tag data the game loads.
        tags.computeIfAbsent(tag, t -> new LinkedHashSet<>()).add(value);
    }

    @Override
    public ResourceKey<Registry<V>> getRegistryKey() {
        return key;
    }

    @Override
    public V getValue(ResourceLocation id) {
        V v = byId.get(id);
        return v != null || defaultId == null ? v : byId.get(defaultId);
    }

    @Override
    public ResourceLocation getKey(V value) {
        // An unregistered value gives null even in the block, item and fluid registries, whereas
        // Forge's ForgeRegistry returns the default key there.
        return byValue.get(value);
    }

    @Override
    public boolean containsKey(ResourceLocation id) {
        return byId.containsKey(id);
    }

    @Override
    public Collection<V> getValues() {
        return Collections.unmodifiableCollection(byId.values());
    }

    @Override
    public Set<ResourceLocation> getKeys() {
        return Collections.unmodifiableSet(byId.keySet());
    }

    @Override
    public Iterator<V> iterator() {
        return getValues().iterator();
    }

    @Override
    public ITagManager<V> tags() {
        return tag -> new ITag<>() {
            private Set<V> members() {
                return tags.getOrDefault(tag, Set.of());
            }

            @Override
            public TagKey<V> getKey() {
                return tag;
            }

            @Override
            public boolean isEmpty() {
                return members().isEmpty();
            }

            @Override
            public boolean contains(V value) {
                return members().contains(value);
            }

            @Override
            public Stream<V> stream() {
                return members().stream();
            }

            @Override
            public Iterator<V> iterator() {
                return Collections.unmodifiableSet(members()).iterator();
            }
        };
    }

    @Override
    public Holder.Reference<V> m_246971_(ResourceKey<V> entry) {
        V v = byId.get(entry.m_135782_());
        if (v == null) throw new IllegalStateException("Missing key in " + key.m_135782_() + ": " + entry.m_135782_());
        return new Holder.Reference<>(entry, v);
    }

    @Override
    public String toString() {
        return "ForgeRegistry[" + key.m_135782_() + ", " + byId.size() + " entries]";
    }
}
