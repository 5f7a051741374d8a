// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.core.dispenser.DispenseItemBehavior;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public class DispenserBlock extends Block {
    public static final DirectionProperty f_52659_ = BlockStateProperties.f_61372_; // FACING
    private static final Map<Item, DispenseItemBehavior> BEHAVIORS = new HashMap<>();

    public DispenserBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.m_49966_().m_61124_(f_52659_, Direction.NORTH));
    }

    // registerBehavior
    public static void m_52672_(ItemLike item, DispenseItemBehavior behavior) {
        BEHAVIORS.put(item.m_5456_(), behavior);
    }

    public static DispenseItemBehavior getBehavior(Item item) {
        // An item with no registered behaviour gives null here, where Minecraft falls back to its
        // default dispense behaviour.
        return BEHAVIORS.get(item);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_52659_);
    }
}
