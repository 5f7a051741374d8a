// Stand-in for Forge, written from this mod's calls.
package net.minecraftforge.common.capabilities;

import net.minecraftforge.common.util.LazyOptional;

/** One capability per interface type; providers compare it by identity. */
public class Capability<T> {
    private final String name;

    Capability(String name) {
        this.name = name;
    }

    /** The full name of the capability's type, e.g. "net.minecraftforge.energy.IEnergyStorage". */
    public String getName() {
        return name;
    }

    public <R> LazyOptional<R> orEmpty(Capability<R> toCheck, LazyOptional<T> inst) {
        return this == toCheck ? inst.cast() : LazyOptional.empty();
    }
}
