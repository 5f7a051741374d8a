// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.client.renderer.item;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

// The function gives the raw value; call() clamps it to 0..1 as the model overrides read it.
@FunctionalInterface
public interface ClampedItemPropertyFunction extends ItemPropertyFunction {
    float m_142187_(ItemStack stack, ClientLevel level, LivingEntity entity, int seed); // unclampedCall

    @Override
    default float m_141951_(ItemStack stack, ClientLevel level, LivingEntity entity, int seed) { // call
        return Math.max(0.0F, Math.min(1.0F, m_142187_(stack, level, entity, seed)));
    }
}
