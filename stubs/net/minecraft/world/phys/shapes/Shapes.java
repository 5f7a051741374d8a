// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.AABB;

public final class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape(List.of());
    private static final VoxelShape BLOCK = new VoxelShape(List.of(new AABB(0, 0, 0, 1, 1, 1)));

    private Shapes() {
    }

    // empty
    public static VoxelShape m_83040_() {
        return EMPTY;
    }

    // block: the full cube
    public static VoxelShape m_83144_() {
        return BLOCK;
    }

    // box, in block units
    public static VoxelShape m_83048_(double x1, double y1, double z1, double x2, double y2, double z2) {
        return new VoxelShape(List.of(new AABB(x1, y1, z1, x2, y2, z2)));
    }

    // or: the union of two shapes
    public static VoxelShape m_83110_(VoxelShape a, VoxelShape b) {
        return m_83124_(a, b);
    }

    // or: the union of several shapes
    public static VoxelShape m_83124_(VoxelShape first, VoxelShape... others) {
        List<AABB> boxes = new ArrayList<>(first.boxes);
        for (VoxelShape s : others) {
            for (AABB b : s.boxes) {
                if (!boxes.contains(b)) boxes.add(b);
            }
        }
        return new VoxelShape(boxes);
    }

    public interface DoubleLineConsumer {
        void m_83161_(double minX, double minY, double minZ, double maxX, double maxY, double maxZ);
    }
}
