// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.level.levelgen.feature;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelSimulatedReader;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.configurations.TreeConfiguration;
import net.minecraft.world.level.levelgen.feature.foliageplacers.FoliagePlacer;

/** Grows a tree: the trunk placer sets the logs, the foliage placer the leaves at each attachment. */
public class TreeFeature extends Feature<TreeConfiguration> {
    TreeFeature() {
        super(TreeConfiguration.CODEC);
    }

    // A tree may grow into air and into leaves.
    public static boolean validTreePos(LevelSimulatedReader level, BlockPos pos) {
        // Minecraft also lets trees replace plants such as grass.
        return level.m_7433_(pos, state -> state.m_60795_() || state.m_60734_() instanceof LeavesBlock);
    }

    @Override
    public boolean place(TreeConfiguration config, Level level, RandomSource random, BlockPos origin) {
        int height = config.trunkPlacer.getTreeHeight(random);
        int foliageHeight = config.foliagePlacer.m_214116_(random, height, config);
        Map<BlockPos, BlockState> placed = new LinkedHashMap<>();
        LevelSimulatedReader view = (pos, test) -> test.test(placed.containsKey(pos) ? placed.get(pos) : level.m_8055_(pos));
        List<FoliagePlacer.FoliageAttachment> attachments = config.trunkPlacer.m_213934_(view,
                (pos, state) -> placed.put(pos.m_7949_(), state), random, height, origin, config);
        for (FoliagePlacer.FoliageAttachment attachment : attachments) {
            config.foliagePlacer.createFoliage(view, (pos, state) -> placed.put(pos.m_7949_(), state), random, config,
                    height, attachment, foliageHeight);
        }
        // Minecraft also fails a tree lacking free height, sets dirt under the trunk and runs
        // decorators. None of that happens here.
        if (placed.isEmpty()) return false;
        placed.forEach((pos, state) -> level.m_7731_(pos, state, 19));
        return true;
    }
}
