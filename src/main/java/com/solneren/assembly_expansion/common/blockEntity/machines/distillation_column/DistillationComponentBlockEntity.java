/*
 * A section or top block of the column forwards fluid requests to the column base below it. It
 * scans one to three blocks down, and the first base found decides which output tank is exposed
 * from its distance. A block one, two or three above the base reaches tank 3, 2 or 1. All other
 * capabilities, and fluid requests with no base found, fall back to the default.
 */
package com.solneren.assembly_expansion.common.blockEntity.machines.distillation_column;

import com.solneren.assembly_expansion.core.registry.AEBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DistillationComponentBlockEntity extends BlockEntity {

    public DistillationComponentBlockEntity(BlockPos pos, BlockState state) {
        super(AEBlockEntities.DISTILLATION_COMPONENT_BE.get(), pos, state);
    }

    /**
     * Перенаправляет запросы на взаимодействие с жидкостью в базу
     */
    @Override
    public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // Проверяем, что запрос относится к жидкости и мы находимся в мире
        if (cap == ForgeCapabilities.FLUID_HANDLER && this.f_58857_ != null) {

            // Ищем базу под нами на расстоянии от 1 до 3 блоков
            for (int distance = 1; distance <= 3; distance++) {
                // Searches nearest first and returns at the first base found, so farther bases are
                // never used; the requested side is ignored.
                BlockEntity below = this.f_58857_.m_7702_(this.f_58858_.m_6625_(distance));

                if (below instanceof DistillationColumnBlockEntity column) {
                    int tankIndex = -1;

                    if (distance == 1) tankIndex = 3;
                    if (distance == 2) tankIndex = 2;
                    if (distance == 3) tankIndex = 1;

                    if (tankIndex != -1) {
                        // Yields empty while the base's structure is invalid, because
                        // getTankCapability checks that flag.
                        return column.getTankCapability(tankIndex).cast();
                    }
                }
            }
        }

        return super.getCapability(cap, side);
    }
}
