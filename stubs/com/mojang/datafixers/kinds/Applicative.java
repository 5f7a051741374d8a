// Stand-in for DataFixerUpper, written from this mod's calls.
package com.mojang.datafixers.kinds;

/** What Products.Pn.apply takes; RecordCodecBuilder.Instance is the one implementation. */
public interface Applicative<F extends K1> {
}
