// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.AirBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

// One combination of property values of a block. States are shared, so == compares them.
public class BlockState {
    private final Block owner;
    private final StateDefinition<Block, BlockState> definition;
    private final List<Comparable<?>> values;

    public BlockState(Block owner, StateDefinition<Block, BlockState> definition, List<Comparable<?>> values) {
        this.owner = owner;
        this.definition = definition;
        this.values = values;
    }

    // getBlock
    public Block m_60734_() {
        return owner;
    }

    // is
    public boolean m_60713_(Block block) {
        return owner == block;
    }

    // is: whether the block is in the tag
    public boolean m_204336_(TagKey<Block> tag) {
        return owner.isInTag(tag);
    }

    // hasProperty
    public boolean m_61138_(Property<?> property) {
        return definition.getProperties().contains(property);
    }

    // getValue
    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        int i = definition.getProperties().indexOf(property);
        if (i < 0) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
        return property.getValueClass().cast(values.get(i));
    }

    // setValue: the state with one value changed; this same object when the value is unchanged
    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        int i = definition.getProperties().indexOf(property);
        if (i < 0) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
        if (!property.getPossibleValues().contains(value)) {
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + owner);
        }
        if (values.get(i).equals(value)) return this;
        List<Comparable<?>> changed = new ArrayList<>(values);
        changed.set(i, value);
        return definition.lookup(changed);
    }

    public boolean hasBlockEntity() {
        return owner instanceof EntityBlock;
    }

    // isAir
    public boolean m_60795_() {
        return owner instanceof AirBlock;
    }

    public boolean isRandomlyTicking() {
        return owner.isRandomlyTicking(this);
    }

    // getFluidState
    public FluidState m_60819_() {
        return owner.m_5888_(this);
    }

    public VoxelShape getShape(BlockGetter level, BlockPos pos) {
        return owner.m_5940_(this, level, pos, CollisionContext.m_82749_());
    }

    /**
     * Minecraft asks the block for its collision shape, which blocks such as fences make differ
     * from their outline. This stub always returns the outline shape, or empty for a block without
     * collision.
     */
    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) {
        return owner.hasCollision() ? getShape(level, pos) : Shapes.m_83040_();
    }

    // canSurvive
    public boolean m_60710_(LevelReader level, BlockPos pos) {
        return owner.m_7898_(this, level, pos);
    }

    // updateShape: this state's answer to a change of the neighbour on side dir
    public BlockState m_60728_(Direction dir, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return owner.m_7417_(this, dir, neighborState, level, pos, neighborPos);
    }

    // isFaceSturdy: one box of the shape covers the whole face on side dir
    public boolean m_60783_(BlockGetter level, BlockPos pos, Direction dir) {
        // Minecraft counts the face as sturdy when the union of the shape's boxes covers it, so a
        // face made of two half boxes counts there. Here one box must cover the whole face alone.
        for (AABB b : getShape(level, pos).m_83299_()) {
            boolean full = switch (dir.m_122434_()) {
                case X -> b.f_82289_ <= 0 && b.f_82292_ >= 1 && b.f_82290_ <= 0 && b.f_82293_ >= 1
                        && (dir == Direction.EAST ? b.f_82291_ >= 1 : b.f_82288_ <= 0);
                case Y -> b.f_82288_ <= 0 && b.f_82291_ >= 1 && b.f_82290_ <= 0 && b.f_82293_ >= 1
                        && (dir == Direction.UP ? b.f_82292_ >= 1 : b.f_82289_ <= 0);
                case Z -> b.f_82288_ <= 0 && b.f_82291_ >= 1 && b.f_82289_ <= 0 && b.f_82292_ >= 1
                        && (dir == Direction.SOUTH ? b.f_82293_ >= 1 : b.f_82290_ <= 0);
            };
            if (full) return true;
        }
        return false;
    }

    // isSolidRender: an occluding block whose shape is the full cube
    public boolean m_60838_(BlockGetter level, BlockPos pos) {
        // As in isFaceSturdy, Minecraft tests whether all boxes together fill the cube, while here
        // a single box must fill it.
        if (!owner.canOcclude()) return false;
        for (AABB b : getShape(level, pos).m_83299_()) {
            if (b.f_82288_ <= 0 && b.f_82289_ <= 0 && b.f_82290_ <= 0 && b.f_82291_ >= 1 && b.f_82292_ >= 1 && b.f_82293_ >= 1) {
                return true;
            }
        }
        return false;
    }

    public int getLightEmission() {
        return owner.getLightEmission(this);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(owner.toString());
        List<Property<?>> props = definition.getProperties();
        if (!props.isEmpty()) {
            sb.append('[');
            for (int i = 0; i < props.size(); i++) {
                if (i > 0) sb.append(',');
                sb.append(props.get(i).getName()).append('=').append(values.get(i));
            }
            sb.append(']');
        }
        return sb.toString();
    }
}
