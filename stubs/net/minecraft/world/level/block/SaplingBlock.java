// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.grower.AbstractTreeGrower;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/** On 1 in 7 random ticks a sapling advances: stage 0 goes to 1, stage 1 grows the tree. */
public class SaplingBlock extends Block {
    public static final IntegerProperty STAGE = IntegerProperty.m_61631_("stage", 0, 1);
    private final AbstractTreeGrower treeGrower;

    public SaplingBlock(AbstractTreeGrower treeGrower, BlockBehaviour.Properties properties) {
        super(properties);
        this.treeGrower = treeGrower;
        this.m_49959_(this.m_49966_().m_61124_(STAGE, 0));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(STAGE);
    }

    @Override
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Unlike Minecraft, which also needs a raw brightness of at least 9 above the sapling,
        // this stub checks only the 1-in-7 roll.
        if (random.m_188503_(7) == 0) advanceTree(level, pos, state, random);
    }

    public void advanceTree(ServerLevel level, BlockPos pos, BlockState state, RandomSource random) {
        if (state.m_61143_(STAGE) == 0) {
            level.m_7731_(pos, state.m_61124_(STAGE, 1), 4);
        } else {
            treeGrower.growTree(level, pos, state, random);
        }
    }
}
