// Stand-in for DataFixerUpper, written from this mod's calls.
package com.mojang.datafixers.kinds;

/** A value of "F applied to A"; RecordCodecBuilder is the one kind used here. */
public interface App<F extends K1, A> {
}
