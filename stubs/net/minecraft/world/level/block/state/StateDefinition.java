// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.state.properties.Property;

// Holds every combination of property values of one owner, built once, so equal values give the
// same state object.
public class StateDefinition<O, S> {
    /**
     * Minecraft sorts properties by name, which sets the state order and what any returns. Here
     * they keep the order of adding.
     */
    private final List<Property<?>> properties;
    private final Map<List<Comparable<?>>, S> states = new LinkedHashMap<>();

    private StateDefinition(O owner, List<Property<?>> properties, Factory<O, S> factory) {
        this.properties = List.copyOf(properties);
        List<List<Comparable<?>>> combos = new ArrayList<>();
        combos.add(List.of());
        for (Property<?> p : this.properties) {
            List<List<Comparable<?>>> next = new ArrayList<>();
            for (List<Comparable<?>> combo : combos) {
                for (Comparable<?> v : p.getPossibleValues()) {
                    List<Comparable<?>> c = new ArrayList<>(combo);
                    c.add(v);
                    next.add(List.copyOf(c));
                }
            }
            combos = next;
        }
        for (List<Comparable<?>> combo : combos) {
            states.put(combo, factory.create(owner, this, combo));
        }
    }

    // any: the first state, with the first value of every property
    public S m_61090_() {
        return states.values().iterator().next();
    }

    public List<Property<?>> getProperties() {
        return properties;
    }

    S lookup(List<Comparable<?>> values) {
        return states.get(values);
    }

    public interface Factory<O, S> {
        S create(O owner, StateDefinition<O, S> definition, List<Comparable<?>> values);
    }

    public static class Builder<O, S> {
        private final O owner;
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder(O owner) {
            this.owner = owner;
        }

        // add
        public Builder<O, S> m_61104_(Property<?>... props) {
            for (Property<?> p : props) {
                for (Property<?> q : properties) {
                    // Minecraft also rejects names other than lowercase letters, digits and
                    // underscores, and rejects one-value properties. Here only duplicates fail.
                    if (q.getName().equals(p.getName())) {
                        throw new IllegalArgumentException("Duplicate property " + p.getName() + " on " + owner);
                    }
                }
                properties.add(p);
            }
            return this;
        }

        public StateDefinition<O, S> create(Factory<O, S> factory) {
            return new StateDefinition<>(owner, properties, factory);
        }
    }
}
