// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.level.block;


import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.registries.ForgeRegistries;

public class Block extends BlockBehaviour implements ItemLike {
    protected final StateDefinition<Block, BlockState> f_49792_; // stateDefinition
    private BlockState defaultState;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        this.m_7926_(builder);
        this.f_49792_ = builder.create(BlockState::new);
        this.defaultState = f_49792_.m_61090_();
    }

    // box: a shape from coordinates in sixteenths of a block
    public static VoxelShape m_49796_(double x1, double y1, double z1, double x2, double y2, double z2) {
        return Shapes.m_83048_(x1 / 16.0, y1 / 16.0, z1 / 16.0, x2 / 16.0, y2 / 16.0, z2 / 16.0);
    }

    // popResource: drops the stack as an item entity at the block (server side only)
    public static void m_49840_(Level level, BlockPos pos, ItemStack stack) {
        // Unlike Minecraft, this stub ignores the doTileDrops game rule.
        if (level.f_46443_ || stack.m_41619_()) return;
        double x = pos.m_123341_() + 0.5 + (level.f_46441_.m_188501_() - 0.5) * 0.5;
        double y = pos.m_123342_() + 0.5 + (level.f_46441_.m_188501_() - 0.5) * 0.5;
        double z = pos.m_123343_() + 0.5 + (level.f_46441_.m_188501_() - 0.5) * 0.5;
        ItemEntity entity = new ItemEntity(level, x, y, z, stack);
        entity.m_32060_();
        level.m_7967_(entity);
    }

    // createBlockStateDefinition: subclasses add their properties here
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
    }

    // registerDefaultState
    protected final void m_49959_(BlockState state) {
        this.defaultState = state;
    }

    // defaultBlockState
    public final BlockState m_49966_() {
        return defaultState;
    }

    public StateDefinition<Block, BlockState> getStateDefinition() {
        return f_49792_;
    }

    // getStateForPlacement
    @Nullable
    public BlockState m_5573_(BlockPlaceContext context) {
        return m_49966_();
    }

    // animateTick: client display effects such as particles
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
    }

    // playerWillDestroy: runs before the block is removed
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
    }

    // playerDestroy: runs after a survival player removed the block; drops m_49635_
    public void m_6240_(Level level, Player player, BlockPos pos, BlockState state, @Nullable BlockEntity blockEntity, ItemStack tool) {
        // Minecraft's playerDestroy also awards the mined-block stat and adds food exhaustion,
        // which this stub skips, and its loot parameters here get no tool or player.
        if (level instanceof ServerLevel serverLevel) {
            for (ItemStack drop : m_49635_(state, new LootParams.Builder(serverLevel))) {
                m_49840_(level, pos, drop);
            }
        }
    }

    // asItem: the item registered for this block, or air
    @Override
    public Item m_5456_() {
        return Item.m_41439_(this);
    }

    public boolean isInTag(TagKey<Block> tag) {
        return ForgeRegistries.BLOCKS.tags().getTag(tag).contains(this);
    }

    // Forge: isFlammable
    public boolean isFlammable(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return getFlammability(state, level, pos, direction) > 0;
    }

    // Forge: getFlammability
    public int getFlammability(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        // Always 0 in this stub, so isFlammable is always false; Forge's default reads the vanilla
        // fire block's burn odds for the state.
        return 0;
    }

    // Forge: getFireSpreadSpeed
    public int getFireSpreadSpeed(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return 0;
    }

    // Forge: getToolModifiedState; null means the tool does nothing here
    @Nullable
    public BlockState getToolModifiedState(BlockState state, UseOnContext context, ToolAction toolAction, boolean simulate) {
        // Always null in this stub; Forge's default gives vanilla results for tool actions such as
        // log stripping.
        return null;
    }

    @Override
    public String toString() {
        Object id = ForgeRegistries.BLOCKS.getKey(this);
        return "Block{" + (id != null ? id : getClass().getSimpleName()) + "}";
    }
}
