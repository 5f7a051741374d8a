/*
 * Block item for a fluid tank that builds its hover text from data stored under the stack's
 * "BlockEntityTag". It shows a fluid line from the saved FluidStack, then one of three blocks
 * chosen by Screen state: an inventory listing, a description key, or two hint keys. The capacity
 * shown comes from the block's maxCapacity, while initCapabilities builds the item's fluid handler
 * with a fixed 10000. The client renderer is supplied through initializeClient.
 */
package com.solneren.assembly_expansion.common.item;

import com.solneren.assembly_expansion.client.render.item.FluidTankItemRenderer;
import com.solneren.assembly_expansion.common.block.FluidTankBlock;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.templates.FluidHandlerItemStackSimple;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FluidTankBlockItem extends BlockItem {
    /**
     * Taken from the block once at construction, so the tooltip denominator follows the block's
     * setting.
     */
    private final int maxCapacity;
    public FluidTankBlockItem(FluidTankBlock block, Item.Properties properties) {
        super(block, properties);
        this.maxCapacity = block.maxCapacity;
    }

    @Override
    public void m_7373_(@NotNull ItemStack stack, @Nullable Level level, @NotNull List<Component> tooltip, @NotNull TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        final CompoundTag tag = stack.m_41783_();
        // beTag stays null when the stack has no tag or no "BlockEntityTag" entry, and every later
        // read checks that null first.
        final CompoundTag beTag = tag != null && tag.m_128441_("BlockEntityTag") ? tag.m_128469_("BlockEntityTag") : null;
        var name = "";
        var amount = 0;
        // The fluid is read only when "FluidName" is present. Otherwise name stays "" and amount
        // stays 0, which leads to the empty line below.
        if (beTag != null && beTag.m_128441_("FluidName")) {

            var fluidStack = FluidStack.loadFluidStackFromNBT(beTag);
            if (!fluidStack.isEmpty()) {
                name = fluidStack.getDisplayName().getString();
                amount = fluidStack.getAmount();
            }
        }

        // For example, 4000 of a fluid in a block whose maxCapacity is 16000 shows "<fluid name>:
        // 4000 / 16000 mB".
        if (amount > 0) {

            tooltip.add(Component.m_237113_(name + ": ").m_130940_(ChatFormatting.DARK_PURPLE)
                    .m_7220_(Component.m_237113_(amount + " / " + maxCapacity).m_130940_(ChatFormatting.WHITE))
                    .m_7220_(Component.m_237113_(" mB").m_130940_(ChatFormatting.DARK_PURPLE)));

        } else {
            tooltip.add(Component.m_237115_("tooltip.assembly_expansion.empty").m_130940_(ChatFormatting.GRAY));
        }

        // The branches are checked in order and are exclusive, so when both Screen.m_96638_() and
        // Screen.m_96637_() are true, only the inventory block is shown.
        if (Screen.m_96638_()) {

            // This default text is kept unless at least one non-empty stack is found below.
            Component contents = Component.m_237115_("tooltip.assembly_expansion.machines.inv.empty").m_130940_(ChatFormatting.GRAY);

            if (beTag != null && beTag.m_128441_("inventory")) {

                final CompoundTag inventory = beTag.m_128469_("inventory");

                // 9 = list tag, 10 = compound tag
                if (inventory.m_128425_("Items", 9)) {

                    // Requesting element type 10 reads each list entry as a compound holding one
                    // slot.
                    final ListTag items = inventory.m_128437_("Items", 10);

                    MutableComponent itemlist = Component.m_237119_();

                    for (int i = 0; i < items.size(); i++) {

                        final CompoundTag slot = items.m_128728_(i);

                        final ItemStack item = ItemStack.m_41712_(slot);

                        if (!item.m_41619_()) {

                            // A gray comma goes before every listed stack except the first. This
                            // is checked through m_7360_ on the list built so far.
                            if (!itemlist.m_7360_().isEmpty()) {

                                itemlist.m_7220_(Component.m_237113_(", ").m_130940_(ChatFormatting.GRAY));
                            }

                            // Each entry is the stack's m_41786_ component followed by " x" and
                            // its m_41613_ value, for example " x16".
                            itemlist.m_7220_(item.m_41786_()).m_7220_(Component.m_237113_(" x" + item.m_41613_()).m_130940_(ChatFormatting.WHITE));

                        }
                    }

                    // If every slot was empty, contents keeps the "inv.empty" text.
                    if (!itemlist.m_7360_().isEmpty()) {

                        contents = itemlist;
                    }
                }
            }

            tooltip.add(Component.m_237115_("tooltip.assembly_expansion.machines.info.inv").m_130940_(ChatFormatting.AQUA).m_7220_(contents));

        } else if (Screen.m_96637_()) {

            tooltip.add(Component.m_237115_("tooltip.assembly_expansion.machines.fluid_tank"));

        } else {

            tooltip.add(Component.m_237115_("tooltip.assembly_expansion.universal.ctrl"));

            tooltip.add(Component.m_237115_("tooltip.assembly_expansion.universal.shift"));
        }
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                return FluidTankItemRenderer.INSTANCE;
            }
        });
    }
    @Override
    @Nullable
    public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable CompoundTag nbt) {
        // The handler always gets 10000, whatever maxCapacity the block has.
        return new FluidHandlerItemStackSimple(stack, 10000);

    }
}
