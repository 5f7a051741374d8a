// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.core;

import java.util.Arrays;
import java.util.Iterator;
import java.util.function.Predicate;

import net.minecraft.util.StringRepresentable;

/** Declared in 3D data value order: DOWN 0, UP 1, NORTH 2, SOUTH 3, WEST 4, EAST 5. */
public enum Direction implements StringRepresentable {
    DOWN(0, -1, 0, -1, "down"),
    UP(0, 1, 0, -1, "up"),
    NORTH(0, 0, -1, 2, "north"),
    SOUTH(0, 0, 1, 0, "south"),
    WEST(-1, 0, 0, 1, "west"),
    EAST(1, 0, 0, 3, "east");

    private final int stepX;
    private final int stepY;
    private final int stepZ;
    private final int data2d;
    private final String name;

    Direction(int stepX, int stepY, int stepZ, int data2d, String name) {
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
        this.data2d = data2d;
        this.name = name;
    }

    // from3DDataValue
    public static Direction m_122376_(int index) {
        return values()[Math.abs(index % 6)];
    }

    // get3DDataValue
    public int m_122411_() {
        return ordinal();
    }

    // get2DDataValue: SOUTH 0, WEST 1, NORTH 2, EAST 3, vertical -1
    public int m_122416_() {
        return data2d;
    }

    // getAxis
    public Axis m_122434_() {
        return stepX != 0 ? Axis.X : stepY != 0 ? Axis.Y : Axis.Z;
    }

    // getOpposite
    public Direction m_122424_() {
        return switch (this) {
            case DOWN -> UP;
            case UP -> DOWN;
            case NORTH -> SOUTH;
            case SOUTH -> NORTH;
            case WEST -> EAST;
            case EAST -> WEST;
        };
    }

    // getClockWise (seen from above)
    public Direction m_122427_() {
        return switch (this) {
            case NORTH -> EAST;
            case EAST -> SOUTH;
            case SOUTH -> WEST;
            case WEST -> NORTH;
            default -> throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        };
    }

    // getStepX
    public int m_122429_() {
        return stepX;
    }

    // getStepY
    public int m_122430_() {
        return stepY;
    }

    // getStepZ
    public int m_122431_() {
        return stepZ;
    }

    // toYRot
    public float m_122435_() {
        return (data2d & 3) * 90;
    }

    @Override
    public String m_7912_() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }

    public enum Axis implements StringRepresentable, Predicate<Direction> {
        X, Y, Z;

        // isVertical
        public boolean m_122478_() {
            return this == Y;
        }

        // isHorizontal
        public boolean m_122479_() {
            return this != Y;
        }

        @Override
        public boolean test(Direction d) {
            return d != null && d.m_122434_() == this;
        }

        @Override
        public String m_7912_() {
            return name().toLowerCase();
        }
    }

    public enum Plane implements Iterable<Direction>, Predicate<Direction> {
        HORIZONTAL(NORTH, EAST, SOUTH, WEST),
        VERTICAL(UP, DOWN);

        private final Direction[] faces;

        Plane(Direction... faces) {
            this.faces = faces;
        }

        @Override
        public boolean test(Direction d) {
            return d != null && Arrays.asList(faces).contains(d);
        }

        @Override
        public Iterator<Direction> iterator() {
            return Arrays.asList(faces).iterator();
        }
    }
}
