// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.world.phys.AABB;

// A shape is a list of boxes in block units (0..1 covers one block).
public class VoxelShape {
    final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) {
        this.boxes = List.copyOf(boxes);
    }

    // toAabbs
    public List<AABB> m_83299_() {
        return boxes;
    }

    // optimize: the box list is already final
    public VoxelShape m_83296_() {
        return this;
    }

    // forAllBoxes
    public void m_83286_(Shapes.DoubleLineConsumer consumer) {
        for (AABB b : boxes) {
            consumer.m_83161_(b.f_82288_, b.f_82289_, b.f_82290_, b.f_82291_, b.f_82292_, b.f_82293_);
        }
    }

    @Override
    public String toString() {
        return "VoxelShape" + boxes;
    }
}
