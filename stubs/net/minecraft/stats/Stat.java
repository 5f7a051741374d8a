// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.stats;

/** One counter: a stat type and the object it counts. */
public class Stat<T> {
    private final StatType<T> type;
    private final T value;

    Stat(StatType<T> type, T value) {
        this.type = type;
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Stat<?> s && s.type == type && s.value == value;
    }

    @Override
    public int hashCode() {
        return type.hashCode() * 31 + System.identityHashCode(value);
    }

    @Override
    public String toString() {
        return type + ":" + value;
    }
}
