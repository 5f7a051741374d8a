// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.core;

/** Immutable block position; MutableBlockPos can change, so store m_7949_() copies in maps. */
public class BlockPos extends Vec3i {
    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    // offset
    public BlockPos m_7918_(int dx, int dy, int dz) {
        return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(x + dx, y + dy, z + dz);
    }

    // relative(direction)
    public BlockPos m_121945_(Direction d) {
        return m_7918_(d.m_122429_(), d.m_122430_(), d.m_122431_());
    }

    // above(n)
    public BlockPos m_6630_(int n) {
        return m_7918_(0, n, 0);
    }

    // below
    public BlockPos m_7495_() {
        return m_6625_(1);
    }

    // below(n)
    public BlockPos m_6625_(int n) {
        return m_7918_(0, -n, 0);
    }

    // immutable
    public BlockPos m_7949_() {
        return this;
    }

    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() {
            super(0, 0, 0);
        }

        // set
        public MutableBlockPos m_122178_(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }

        // setWithOffset
        public MutableBlockPos m_122154_(Vec3i base, int dx, int dy, int dz) {
            return m_122178_(base.m_123341_() + dx, base.m_123342_() + dy, base.m_123343_() + dz);
        }

        @Override
        public BlockPos m_7918_(int dx, int dy, int dz) {
            return new BlockPos(x + dx, y + dy, z + dz);
        }

        @Override
        public BlockPos m_7949_() {
            return new BlockPos(x, y, z);
        }
    }
}
