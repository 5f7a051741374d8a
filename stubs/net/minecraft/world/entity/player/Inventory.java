// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.entity.player;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

// 36 main slots (0-8 the hotbar), then 4 armour slots (feet, legs, chest, head) at 36-39 and the
// offhand at 40, as container indexes.
public class Inventory implements Container {
    public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_); // items
    public final NonNullList<ItemStack> f_35975_ = NonNullList.m_122780_(4, ItemStack.f_41583_); // armor
    public final NonNullList<ItemStack> f_35976_ = NonNullList.m_122780_(1, ItemStack.f_41583_); // offhand
    private final List<NonNullList<ItemStack>> compartments = List.of(f_35974_, f_35975_, f_35976_);
    public int f_35977_; // selected hotbar slot
    public final Player f_35978_; // player

    public Inventory(Player player) {
        this.f_35978_ = player;
    }

    /**
     * Reads the main list directly, so a selected index of 9-35 gives a main slot and a larger one
     * throws; the game's Inventory gives an empty stack for any index outside the hotbar 0-8.
     */
    public ItemStack m_36056_() { // getSelected
        return f_35974_.get(f_35977_);
    }

    // Puts the stack into matching stacks first (selected slot, then offhand, then in order),
    // then into the first empty main slot. Shrinks the stack; true if all of it went in.
    public boolean m_36054_(ItemStack stack) { // add
        if (stack.m_41619_()) {
            return false;
        }
        if (stack.m_41753_()) {
            fill(stack, m_36056_());
            fill(stack, f_35976_.get(0));
            for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) {
                fill(stack, f_35974_.get(i));
            }
        }
        for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) {
            if (f_35974_.get(i).m_41619_()) {
                int amount = Math.min(stack.m_41613_(), Math.min(stack.m_41741_(), m_6893_()));
                f_35974_.set(i, stack.m_41620_(amount));
            }
        }
        m_6596_();
        // Any leftover stays in the stack and the result is false for every player, unlike the
        // game's Inventory, which empties the leftover and returns true for a creative
        // (instabuild) player.
        return stack.m_41619_();
    }

    private void fill(ItemStack stack, ItemStack target) {
        if (stack.m_41619_() || target.m_41619_() || !ItemStack.m_150942_(stack, target)) {
            return;
        }
        int max = Math.min(target.m_41741_(), m_6893_());
        int amount = Math.min(stack.m_41613_(), max - target.m_41613_());
        if (amount > 0) {
            target.m_41769_(amount);
            stack.m_41774_(amount);
        }
    }

    @Override
    public int m_6643_() {
        return f_35974_.size() + f_35975_.size() + f_35976_.size();
    }

    @Override
    public boolean m_7983_() {
        for (NonNullList<ItemStack> list : compartments) {
            for (ItemStack stack : list) {
                if (!stack.m_41619_()) {
                    return false;
                }
            }
        }
        return true;
    }

    private NonNullList<ItemStack> listFor(int slot) {
        for (NonNullList<ItemStack> list : compartments) {
            if (slot < list.size()) {
                return list;
            }
            slot -= list.size();
        }
        return null;
    }

    private int indexIn(int slot) {
        for (NonNullList<ItemStack> list : compartments) {
            if (slot < list.size()) {
                return slot;
            }
            slot -= list.size();
        }
        return -1;
    }

    @Override
    public ItemStack m_8020_(int slot) {
        NonNullList<ItemStack> list = slot < 0 ? null : listFor(slot);
        return list == null ? ItemStack.f_41583_ : list.get(indexIn(slot));
    }

    @Override
    public ItemStack m_7407_(int slot, int amount) {
        ItemStack stack = m_8020_(slot);
        if (stack.m_41619_() || amount <= 0) {
            return ItemStack.f_41583_;
        }
        ItemStack taken = stack.m_41620_(amount);
        if (stack.m_41619_()) {
            listFor(slot).set(indexIn(slot), ItemStack.f_41583_);
        }
        m_6596_();
        return taken;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        ItemStack stack = m_8020_(slot);
        if (!stack.m_41619_()) {
            listFor(slot).set(indexIn(slot), ItemStack.f_41583_);
        }
        return stack;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        NonNullList<ItemStack> list = listFor(slot);
        if (list != null) {
            list.set(indexIn(slot), stack);
        }
        m_6596_();
    }

    @Override
    public void m_6596_() {
    }

    @Override
    public boolean m_6542_(Player player) {
        // Checks identity only, unlike the game's Inventory, which accepts any player within a
        // squared distance of 64 of its owner, provided that owner is not removed.
        return player == f_35978_;
    }

    @Override
    public void m_6211_() {
        for (NonNullList<ItemStack> list : compartments) {
            for (int i = 0; i < list.size(); i++) {
                list.set(i, ItemStack.f_41583_);
            }
        }
    }
}
