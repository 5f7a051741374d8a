// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import org.jetbrains.annotations.Nullable;

// Slots and data slots of an open container. On the server, broadcastChanges compares each slot
// and data value with the last one sent and hands changes to the synchronizer, which the opener
// connects to the client menu (setItem / setData).
public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> f_38839_ = NonNullList.m_122779_(); // slots
    public final int f_38840_; // containerId
    @Nullable
    private final MenuType<?> menuType;
    private final List<ItemStack> lastSlots = new ArrayList<>();
    private final List<ContainerData> dataSources = new ArrayList<>();
    private final List<Integer> dataIndexes = new ArrayList<>();
    private final List<Integer> lastData = new ArrayList<>();
    private ItemStack carried = ItemStack.f_41583_;
    @Nullable
    private ContainerSynchronizer synchronizer;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    public MenuType<?> m_6772_() { // getType
        if (menuType == null) {
            throw new UnsupportedOperationException("Unable to construct this menu by type");
        }
        return menuType;
    }

    protected Slot m_38897_(Slot slot) { // addSlot
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        lastSlots.add(ItemStack.f_41583_);
        return slot;
    }

    protected void m_38884_(ContainerData data) { // addDataSlots
        for (int i = 0; i < data.m_6499_(); i++) {
            dataSources.add(data);
            dataIndexes.add(i);
            lastData.add(0);
        }
    }

    public Slot m_38853_(int index) { // getSlot
        return f_38839_.get(index);
    }

    public abstract ItemStack m_7648_(Player player, int index); // quickMoveStack

    public abstract boolean m_6875_(Player player); // stillValid

    public boolean m_6366_(Player player, int id) { // clickMenuButton
        return false;
    }

    // True while the block at the access position is still the given block and the player is
    // within 8 blocks of its centre.
    protected static boolean m_38889_(ContainerLevelAccess access, Player player, Block block) { // stillValid
        return access.m_39299_((level, pos) -> level.m_8055_(pos).m_60713_(block)
                && player.m_20275_(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D) <= 64.0D, true);
    }

    /**
     * Minecraft sends the whole slot and data state when a synchronizer is attached, but here only
     * non-empty slots and non-zero data values go out, because the last-sent copies start as empty
     * stacks and 0.
     */
    public void setSynchronizer(@Nullable ContainerSynchronizer synchronizer) {
        this.synchronizer = synchronizer;
        m_38946_();
    }

    /**
     * Unlike Minecraft, the carried stack is not synchronized here, and no container listeners are
     * told of changes.
     */
    public void m_38946_() { // broadcastChanges
        for (int i = 0; i < f_38839_.size(); i++) {
            ItemStack current = f_38839_.get(i).m_7993_();
            if (!ItemStack.m_41728_(lastSlots.get(i), current)) {
                ItemStack copy = current.m_41777_();
                lastSlots.set(i, copy);
                if (synchronizer != null) {
                    synchronizer.sendSlotChange(this, i, copy.m_41777_());
                }
            }
        }
        for (int i = 0; i < dataSources.size(); i++) {
            int value = dataSources.get(i).m_6413_(dataIndexes.get(i));
            if (value != lastData.get(i)) {
                lastData.set(i, value);
                if (synchronizer != null) {
                    synchronizer.sendDataChange(this, i, value);
                }
            }
        }
    }

    public void m_7511_(int id, int value) { // setData
        dataSources.get(id).m_8050_(dataIndexes.get(id), value);
    }

    /**
     * Minecraft's version also takes a state id and records it; this stub has no state id.
     */
    public void setItem(int slot, ItemStack stack) {
        m_38853_(slot).m_5852_(stack);
    }

    public ItemStack m_142621_() { // getCarried
        return carried;
    }

    public void m_142503_(ItemStack stack) { // setCarried
        this.carried = stack;
    }

    // Handles a click on a slot: PICKUP (button 0 whole stack, 1 half / one) and QUICK_MOVE.
    public void m_150399_(int slotId, int button, ClickType clickType, Player player) { // clicked
        // SWAP, CLONE, THROW, QUICK_CRAFT and PICKUP_ALL clicks do nothing here, while Minecraft
        // handles each of them.
        if (clickType == ClickType.QUICK_MOVE) {
            if (slotId < 0) {
                return;
            }
            Slot slot = f_38839_.get(slotId);
            if (!slot.m_8010_(player)) {
                return;
            }
            ItemStack moved = m_7648_(player, slotId);
            while (!moved.m_41619_() && ItemStack.m_41656_(slot.m_7993_(), moved)) {
                moved = m_7648_(player, slotId);
            }
        } else if (clickType == ClickType.PICKUP) {
            if (slotId == -999) {
                if (!carried.m_41619_()) {
                    player.m_36176_(button == 0 ? carried : carried.m_41620_(1), true);
                    if (button == 0) {
                        carried = ItemStack.f_41583_;
                    }
                }
                return;
            }
            if (slotId < 0) {
                return;
            }
            Slot slot = f_38839_.get(slotId);
            ItemStack inSlot = slot.m_7993_();
            if (inSlot.m_41619_()) {
                if (!carried.m_41619_() && slot.m_5857_(carried)) {
                    int amount = Math.min(button == 0 ? carried.m_41613_() : 1, slot.m_5866_(carried));
                    slot.m_269060_(carried.m_41620_(amount));
                }
            } else if (slot.m_8010_(player)) {
                if (carried.m_41619_()) {
                    int amount = button == 0 ? inSlot.m_41613_() : (inSlot.m_41613_() + 1) / 2;
                    carried = slot.m_6201_(amount);
                    slot.m_142406_(player, carried);
                } else if (slot.m_5857_(carried)) {
                    if (ItemStack.m_150942_(inSlot, carried)) {
                        int room = slot.m_5866_(carried) - inSlot.m_41613_();
                        int amount = Math.min(Math.min(button == 0 ? carried.m_41613_() : 1, room), carried.m_41613_());
                        if (amount > 0) {
                            inSlot.m_41769_(amount);
                            carried.m_41774_(amount);
                        }
                    } else if (carried.m_41613_() <= slot.m_5866_(carried)) {
                        ItemStack previous = inSlot;
                        slot.m_269060_(carried);
                        carried = previous;
                    }
                }
            }
            slot.m_6654_();
        }
    }

    // Moves the stack into slots [start, end), first topping up matching stacks, then into the
    // first empty slot that accepts it. Shrinks the given stack; true if anything moved.
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) { // moveItemStackTo
        boolean moved = false;
        int i = reverse ? end - 1 : start;
        if (stack.m_41753_()) {
            while (!stack.m_41619_() && (reverse ? i >= start : i < end)) {
                Slot slot = f_38839_.get(i);
                ItemStack target = slot.m_7993_();
                if (!target.m_41619_() && ItemStack.m_150942_(stack, target)) {
                    int total = target.m_41613_() + stack.m_41613_();
                    int max = Math.min(slot.m_6641_(), stack.m_41741_());
                    if (total <= max) {
                        stack.m_41764_(0);
                        target.m_41764_(total);
                        slot.m_6654_();
                        moved = true;
                    } else if (target.m_41613_() < max) {
                        stack.m_41774_(max - target.m_41613_());
                        target.m_41764_(max);
                        slot.m_6654_();
                        moved = true;
                    }
                }
                i += reverse ? -1 : 1;
            }
        }
        if (!stack.m_41619_()) {
            i = reverse ? end - 1 : start;
            while (reverse ? i >= start : i < end) {
                Slot slot = f_38839_.get(i);
                if (slot.m_7993_().m_41619_() && slot.m_5857_(stack)) {
                    int amount = Math.min(stack.m_41613_(), slot.m_5866_(stack));
                    slot.m_269060_(stack.m_41620_(amount));
                    slot.m_6654_();
                    moved = true;
                    break;
                }
                i += reverse ? -1 : 1;
            }
        }
        return moved;
    }

    // Called when the menu closes: whatever is still carried goes back to the player.
    public void m_6877_(Player player) { // removed
        // This runs for every player here, whereas Minecraft does it only for a server player.
        if (!carried.m_41619_()) {
            if (!player.m_150109_().m_36054_(carried)) {
                player.m_36176_(carried, false);
            }
            carried = ItemStack.f_41583_;
        }
    }
}
