// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.core.dispenser;

import net.minecraft.core.BlockSource;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.DispenserBlock;

/** Drops one item of the stack in front of the dispenser. */
public class DefaultDispenseItemBehavior implements DispenseItemBehavior {
    @Override
    public final ItemStack m_6115_(BlockSource source, ItemStack stack) {
        return m_7498_(source, stack);
    }

    // execute
    protected ItemStack m_7498_(BlockSource source, ItemStack stack) {
        Direction d = source.m_6414_().m_61143_(DispenserBlock.f_52659_);
        ItemStack one = stack.m_41620_(1);
        ItemEntity entity = new ItemEntity(source.m_7727_(), source.m_7096_() + 0.7 * d.m_122429_(),
                source.m_7098_() + 0.7 * d.m_122430_(), source.m_7094_() + 0.7 * d.m_122431_(), one);
        source.m_7727_().m_7967_(entity);
        return stack;
    }
}
