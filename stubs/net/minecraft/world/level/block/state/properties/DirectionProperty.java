// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.level.block.state.properties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.core.Direction;

public class DirectionProperty extends EnumProperty<Direction> {
    protected DirectionProperty(String name, List<Direction> values) {
        super(name, Direction.class, values);
    }

    // create: the directions of one plane
    public static DirectionProperty m_61546_(String name, Direction.Plane plane) {
        List<Direction> values = new ArrayList<>();
        for (Direction d : plane) values.add(d);
        return new DirectionProperty(name, values);
    }

    public static DirectionProperty of(String name, Direction... values) {
        return new DirectionProperty(name, Arrays.asList(values));
    }
}
