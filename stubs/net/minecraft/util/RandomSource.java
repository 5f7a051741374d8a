// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.util;

import java.util.Random;

/** new RandomSource.Seeded(seed) gives a repeatable one. */
public interface RandomSource {
    // create
    static RandomSource m_216327_() {
        return new Seeded(new Random().nextLong());
    }

    // nextInt(bound)
    int m_188503_(int bound);

    // nextFloat
    float m_188501_();

    final class Seeded implements RandomSource {
        private final Random random;

        public Seeded(long seed) {
            random = new Random(seed);
        }

        @Override
        public int m_188503_(int bound) {
            return random.nextInt(bound);
        }

        @Override
        public float m_188501_() {
            return random.nextFloat();
        }
    }
}
