// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.inventory;

import java.util.Optional;
import java.util.function.BiFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

/**
 * NULL yields empty; create applies the function to its level and position; null results give
 * empty.
 */
public interface ContainerLevelAccess {
    ContainerLevelAccess f_39287_ = new ContainerLevelAccess() { // NULL
        @Override
        public <T> Optional<T> m_39292_(BiFunction<Level, BlockPos, T> function) {
            return Optional.empty();
        }
    };

    static ContainerLevelAccess m_39289_(Level level, BlockPos pos) { // create
        return new ContainerLevelAccess() {
            @Override
            public <T> Optional<T> m_39292_(BiFunction<Level, BlockPos, T> function) {
                return Optional.ofNullable(function.apply(level, pos));
            }
        };
    }

    <T> Optional<T> m_39292_(BiFunction<Level, BlockPos, T> function); // evaluate

    default <T> T m_39299_(BiFunction<Level, BlockPos, T> function, T fallback) { // evaluate with default
        return m_39292_(function).orElse(fallback);
    }
}
