// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.level.block.state;

import java.util.List;
import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

// The overridable behaviour of a block, with plain defaults.
public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public boolean hasCollision() {
        return properties.hasCollision;
    }

    public boolean canOcclude() {
        return properties.canOcclude;
    }

    public boolean isRandomlyTicking(BlockState state) {
        return properties.randomTicks;
    }

    public int getLightEmission(BlockState state) {
        return properties.lightEmission.applyAsInt(state);
    }

    // use: right click on the block
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    // getShape
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.m_83144_();
    }

    // updateShape: called when the neighbour on side dir changed
    public BlockState m_7417_(BlockState state, Direction dir, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return state;
    }

    // neighborChanged
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block fromBlock, BlockPos fromPos, boolean isMoving) {
    }

    // onPlace
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
    }

    // onRemove: drops the block entity when the block itself changes
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        if (state.hasBlockEntity() && !state.m_60713_(newState.m_60734_())) {
            level.m_46747_(pos);
        }
    }

    // entityInside
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
    }

    // randomTick
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }

    // getRenderShape
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    // rotate
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state;
    }

    // getAnalogOutputSignal
    public int m_6782_(BlockState state, Level level, BlockPos pos) {
        return 0;
    }

    // getShadeBrightness
    public float m_7749_(BlockState state, BlockGetter level, BlockPos pos) {
        // Always 1.0 here; Minecraft gives 0.2 for a state whose collision shape is a full block.
        return 1.0F;
    }

    // canSurvive
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        return true;
    }

    // getDrops: there are no loot tables here, so nothing by default
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
        return List.of();
    }

    // getFluidState
    public FluidState m_5888_(BlockState state) {
        return Fluids.f_76191_.m_76145_();
    }

    public static class Properties {
        MapColor mapColor;
        boolean hasCollision = true;
        boolean canOcclude = true;
        boolean randomTicks;
        boolean dynamicShape;
        boolean liquid;
        float destroyTime;
        float explosionResistance;
        SoundType soundType;
        ToIntFunction<BlockState> lightEmission = state -> 0;

        private Properties() {
        }

        // of
        public static Properties m_284310_() {
            return new Properties();
        }

        // copy: the same settings as the given block
        public static Properties m_60926_(BlockBehaviour block) {
            Properties from = block.properties;
            Properties p = new Properties();
            p.mapColor = from.mapColor;
            p.hasCollision = from.hasCollision;
            p.canOcclude = from.canOcclude;
            p.randomTicks = from.randomTicks;
            p.dynamicShape = from.dynamicShape;
            p.liquid = from.liquid;
            p.destroyTime = from.destroyTime;
            p.explosionResistance = from.explosionResistance;
            p.soundType = from.soundType;
            p.lightEmission = from.lightEmission;
            return p;
        }

        // mapColor
        public Properties m_284180_(MapColor color) {
            this.mapColor = color;
            return this;
        }

        // strength
        public Properties m_60913_(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = Math.max(0.0F, explosionResistance);
            return this;
        }

        // sound
        public Properties m_60918_(SoundType sound) {
            this.soundType = sound;
            return this;
        }

        // noCollission: entities pass through; such a block does not occlude either
        public Properties m_60910_() {
            this.hasCollision = false;
            this.canOcclude = false;
            return this;
        }

        // noOcclusion
        public Properties m_60955_() {
            this.canOcclude = false;
            return this;
        }

        // dynamicShape
        public Properties m_60988_() {
            this.dynamicShape = true;
            return this;
        }

        // liquid: set on the mod's fluid blocks
        public Properties m_278788_() {
            this.liquid = true;
            return this;
        }

        // randomTicks
        public Properties m_60977_() {
            this.randomTicks = true;
            return this;
        }

        // lightLevel: the light emitted by each state
        public Properties m_60953_(ToIntFunction<BlockState> light) {
            this.lightEmission = light;
            return this;
        }
    }
}
