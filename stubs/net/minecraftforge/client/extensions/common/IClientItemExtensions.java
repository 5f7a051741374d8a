// Stand-in for Forge, written from this mod's calls.
package net.minecraftforge.client.extensions.common;

import java.util.concurrent.atomic.AtomicReference;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

// The client side of an item: its own item renderer and armour model. Defaults: none, the default model.
public interface IClientItemExtensions {
    IClientItemExtensions DEFAULT = new IClientItemExtensions() { };

    // What the item hands to its initializeClient, or DEFAULT.
    static IClientItemExtensions of(Item item) {
        AtomicReference<IClientItemExtensions> found = new AtomicReference<>(DEFAULT);
        item.initializeClient(found::set);
        return found.get();
    }

    default BlockEntityWithoutLevelRenderer getCustomRenderer() {
        return null;
    }

    default HumanoidModel<?> getHumanoidArmorModel(LivingEntity livingEntity, ItemStack itemStack,
                                                   EquipmentSlot equipmentSlot, HumanoidModel<?> original) {
        return original;
    }
}
