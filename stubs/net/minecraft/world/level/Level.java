// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryHost;

/**
 * A world of blocks, block entities and entities in memory, for either side: new ServerLevel()
 * or new ClientLevel().
 * Blocks: m_7731_ (setBlock; flags 1 = tell neighbours, 2 = send to clients, 16 = no shape updates).
 * Ticks: tick() advances the game time, runs every block entity ticker, then ticks every entity;
 * randomTick(pos) and animateTick(pos) run one random or display tick of a block.
 * Players: useItemOn, useItem and destroyBlockByPlayer do what a player's clicks do on the server. Redstone: setSignal(pos, power)
 * makes pos emit power to its six neighbours.
 */
public abstract class Level implements LevelAccessor {
    private static final RecipeManager SHARED_RECIPES = new RecipeManager();

    public final boolean f_46443_; // isClientSide
    public RandomSource f_46441_ = RandomSource.m_216327_(); // random; tests may put a seeded one here
    private long gameTime;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final Map<BlockPos, BlockEntityTicker<BlockEntity>> tickers = new LinkedHashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, Integer> signals = new HashMap<>();
    private RecipeManager recipeManager = SHARED_RECIPES;
    private Difficulty difficulty = Difficulty.NORMAL;

    protected Level(boolean clientSide) {
        this.f_46443_ = clientSide;
    }

    // isClientSide
    public boolean m_5776_() {
        return f_46443_;
    }

    // getGameTime
    public long m_46467_() {
        return gameTime;
    }

    // getRecipeManager: all levels share one manager unless one is set
    public RecipeManager m_7465_() {
        return recipeManager;
    }

    public void setRecipeManager(RecipeManager recipeManager) {
        this.recipeManager = recipeManager;
    }

    // registryAccess
    public RegistryAccess m_9598_() {
        return RegistryHost.ACCESS;
    }

    // getDifficulty
    public Difficulty m_46791_() {
        return difficulty;
    }

    public void setDifficulty(Difficulty difficulty) {
        this.difficulty = difficulty;
    }

    // isLoaded: every position is loaded
    public boolean m_46749_(BlockPos pos) {
        return true;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state != null ? state : Blocks.f_50016_.m_49966_();
    }

    @Override
    public FluidState m_6425_(BlockPos pos) {
        return m_8055_(pos).m_60819_();
    }

    @Override
    @Nullable
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    @Override
    public boolean m_7433_(BlockPos pos, Predicate<BlockState> test) {
        return test.test(m_8055_(pos));
    }

    // setBlockAndUpdate
    public boolean m_46597_(BlockPos pos, BlockState state) {
        return m_7731_(pos, state, 3);
    }

    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        return setBlock(pos, state, flags, 512);
    }

    private boolean setBlock(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        pos = pos.m_7949_();
        BlockState old = m_8055_(pos);
        if (old == state) return false;
        if (state.m_60795_()) blocks.remove(pos);
        else blocks.put(pos, state);

        Block oldBlock = old.m_60734_();
        boolean moving = (flags & 64) != 0;
        if (!f_46443_) {
            oldBlock.m_6810_(old, this, pos, state, moving);
        } else if (oldBlock != state.m_60734_() && old.hasBlockEntity()) {
            m_46747_(pos);
        }
        if (!f_46443_) {
            state.m_60734_().m_6807_(state, this, pos, old, moving);
        }
        if (state.hasBlockEntity()) {
            BlockEntity be = blockEntities.get(pos);
            if (be != null && be.m_58903_() != null && !be.m_58903_().m_155262_(state)) {
                m_46747_(pos);
                be = null;
            }
            if (be == null) {
                be = ((EntityBlock) state.m_60734_()).m_142194_(pos, state);
                // a new block entity whose type does not list the block is refused, as the game does
                if (be != null && be.m_58903_() != null && !be.m_58903_().m_155262_(state)) be = null;
                if (be != null) {
                    be.setLevel(this);
                    blockEntities.put(pos, be);
                }
            } else {
                be.setBlockState(state);
            }
            if (be != null) updateTicker(pos, be, state);
        }

        if ((flags & 2) != 0) m_7260_(pos, old, state, flags);
        if ((flags & 1) != 0) m_6289_(pos, oldBlock);
        if ((flags & 16) == 0 && recursionLeft > 0) {
            int neighbourFlags = flags & ~(1 | 32);
            for (Direction d : Direction.values()) {
                BlockPos neighbourPos = pos.m_121945_(d);
                BlockState neighbour = m_8055_(neighbourPos);
                BlockState updated = neighbour.m_60728_(d.m_122424_(), state, this, neighbourPos, pos);
                if (updated != neighbour) setBlock(neighbourPos, updated, neighbourFlags, recursionLeft - 1);
            }
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private void updateTicker(BlockPos pos, BlockEntity be, BlockState state) {
        BlockEntityTicker<BlockEntity> ticker = null;
        if (state.m_60734_() instanceof EntityBlock block && be.m_58903_() != null) {
            ticker = block.m_142354_(this, state, (BlockEntityType<BlockEntity>) be.m_58903_());
        }
        if (ticker == null) tickers.remove(pos);
        else tickers.put(pos, ticker);
    }

    // removeBlock: replaces the block with air
    public boolean m_7471_(BlockPos pos, boolean isMoving) {
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3 | (isMoving ? 64 : 0));
    }

    // removeBlockEntity
    public void m_46747_(BlockPos pos) {
        tickers.remove(pos);
        BlockEntity be = blockEntities.remove(pos);
        if (be != null) be.setRemoved();
    }

    // sendBlockUpdated: there is no network between the sides here
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    @Override
    public void m_6289_(BlockPos pos, Block block) {
        m_46672_(pos, block);
    }

    // updateNeighborsAt: neighborChanged on the six neighbours of pos
    public void m_46672_(BlockPos pos, Block block) {
        for (Direction d : Direction.values()) {
            m_46586_(pos.m_121945_(d), block, pos);
        }
    }

    // neighborChanged: the block at pos hears that fromPos changed (server side only)
    public void m_46586_(BlockPos pos, Block fromBlock, BlockPos fromPos) {
        if (f_46443_) return;
        BlockState state = m_8055_(pos);
        state.m_60734_().m_6861_(state, this, pos.m_7949_(), fromBlock, fromPos, false);
    }

    /** The redstone power the block at pos sends to each of its neighbours; 0 removes it. */
    public void setSignal(BlockPos pos, int power) {
        pos = pos.m_7949_();
        int p = Math.max(0, Math.min(15, power));
        Integer old = p > 0 ? signals.put(pos, p) : signals.remove(pos);
        if ((old == null ? 0 : old) != p) m_46672_(pos, m_8055_(pos).m_60734_());
    }

    // getBestNeighborSignal
    public int m_277086_(BlockPos pos) {
        int best = 0;
        for (Direction d : Direction.values()) {
            best = Math.max(best, signals.getOrDefault(pos.m_121945_(d), 0));
        }
        return best;
    }

    // hasNeighborSignal
    public boolean m_276867_(BlockPos pos) {
        return m_277086_(pos) > 0;
    }

    /**
     * One game tick: the game time goes up by one, every block entity ticker runs, then every
     * entity ticks (the stand-in's order); discarded entities leave the level.
     */
    public void tick() {
        gameTime++;
        for (BlockPos pos : new ArrayList<>(tickers.keySet())) {
            BlockEntityTicker<BlockEntity> ticker = tickers.get(pos);
            BlockEntity be = blockEntities.get(pos);
            if (ticker == null || be == null || be.isRemoved()) continue;
            BlockState state = m_8055_(pos);
            if (be.m_58903_() == null || be.m_58903_().m_155262_(state)) ticker.m_155252_(this, pos, state, be);
        }
        for (Entity entity : new ArrayList<>(entities)) {
            if (!entity.m_213877_()) entity.m_8119_();
        }
        entities.removeIf(Entity::m_213877_);
    }

    /** Runs a random tick of the block at pos if it takes random ticks (server only). */
    public void randomTick(BlockPos pos) {
        BlockState state = m_8055_(pos);
        if (this instanceof ServerLevel serverLevel && state.isRandomlyTicking()) {
            state.m_60734_().m_213898_(state, serverLevel, pos.m_7949_(), f_46441_);
        }
    }

    /** Runs a display tick (particles) of the block at pos. */
    public void animateTick(BlockPos pos) {
        BlockState state = m_8055_(pos);
        state.m_60734_().m_214162_(state, this, pos.m_7949_(), f_46441_);
    }

    /**
     * A player breaks the block at pos: playerWillDestroy, removal, then playerDestroy with a copy
     * of the main hand item unless the player is in creative mode.
     */
    public boolean destroyBlockByPlayer(BlockPos pos, Player player) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        BlockEntity be = m_7702_(pos);
        Block block = state.m_60734_();
        block.m_5707_(this, pos, state, player);
        boolean removed = m_7471_(pos, false);
        if (removed && !player.m_7500_()) {
            block.m_6240_(this, player, pos, state, be, player.m_21120_(InteractionHand.MAIN_HAND).m_41777_());
        }
        return removed;
    }

    /** A player's right click on a block: the block's use, then, unless that took the click, the held item's useOn. */
    public InteractionResult useItemOn(Player player, InteractionHand hand, BlockHitResult hit) {
        BlockState state = m_8055_(hit.m_82425_());
        InteractionResult result = state.m_60734_().m_6227_(state, this, hit.m_82425_(), player, hand, hit);
        if (result.m_19077_()) return result;
        ItemStack stack = player.m_21120_(hand);
        return stack.m_41619_() ? InteractionResult.PASS : stack.m_41720_().m_6225_(new UseOnContext(player, hand, hit));
    }

    /** A player's right click in the air: the held item's use; its result stack goes into the hand. */
    public InteractionResultHolder<ItemStack> useItem(Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        InteractionResultHolder<ItemStack> result = stack.m_41720_().m_7203_(this, player, hand);
        if (result.m_19095_() != stack) player.m_21008_(hand, result.m_19095_());
        return result;
    }

    // addFreshEntity
    public boolean m_7967_(Entity entity) {
        entities.add(entity);
        return true;
    }

    // getEntities: entities other than except whose box meets area and that pass the test
    public List<Entity> m_6249_(@Nullable Entity except, AABB area, Predicate<? super Entity> test) {
        List<Entity> found = new ArrayList<>();
        for (Entity e : entities) {
            if (e != except && e.m_20191_().m_82381_(area) && test.test(e)) found.add(e);
        }
        return found;
    }

    // getEntitiesOfClass
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB area) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities) {
            if (type.isInstance(e) && e.m_20191_().m_82381_(area)) found.add(type.cast(e));
        }
        return found;
    }

    // noCollision: no block collision shape meets the box
    public boolean m_45756_(@Nullable Entity entity, AABB box) {
        int x1 = (int) Math.floor(box.f_82288_), x2 = (int) Math.floor(box.f_82291_);
        int y1 = (int) Math.floor(box.f_82289_), y2 = (int) Math.floor(box.f_82292_);
        int z1 = (int) Math.floor(box.f_82290_), z2 = (int) Math.floor(box.f_82293_);
        for (int x = x1; x <= x2; x++) {
            for (int y = y1; y <= y2; y++) {
                for (int z = z1; z <= z2; z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    for (AABB b : m_8055_(pos).getCollisionShape(this, pos).m_83299_()) {
                        if (b.m_82386_(x, y, z).m_82381_(box)) return false;
                    }
                }
            }
        }
        return true;
    }

    // playSound: no sound here
    public void m_5594_(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    // addParticle: no particles here
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
    }

    // gameEvent: no listeners here
    public void m_220400_(@Nullable Entity entity, GameEvent event, Vec3 pos) {
    }
}
