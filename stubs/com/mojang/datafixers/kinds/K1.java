// Stand-in for DataFixerUpper, written from this mod's calls.
package com.mojang.datafixers.kinds;

/** Marker for a type constructor. */
public interface K1 {
}
