// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.stats.Stat;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import org.jetbrains.annotations.Nullable;

// A player in a level: new Player(level). Creative is abilities.instabuild (f_35937_), which the
// creative checks read; spectator mode is not modelled (override m_5833_ for it).
public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    public final InventoryMenu f_36095_; // inventoryMenu
    public AbstractContainerMenu f_36096_; // containerMenu

    public Player(Level level) {
        super(EntityType.f_20532_, level);
        this.f_36095_ = new InventoryMenu(inventory, level == null || !level.f_46443_, this);
        this.f_36096_ = f_36095_;
    }

    public Inventory m_150109_() { // getInventory
        return inventory;
    }

    public Abilities m_150110_() { // getAbilities
        return abilities;
    }

    public boolean m_7500_() { // isCreative
        return abilities.f_35937_;
    }

    @Override
    public boolean m_6673_(DamageSource source) {
        return abilities.f_35934_;
    }

    // Posts PlayerTickEvent START, advances tickCount, then posts END.
    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    @Override
    public Iterable<ItemStack> m_6168_() {
        return inventory.f_35975_;
    }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.m_36056_();
            case OFFHAND -> inventory.f_35976_.get(0);
            default -> inventory.f_35975_.get(slot.m_20749_());
        };
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.f_35974_.set(inventory.f_35977_, stack);
            case OFFHAND -> inventory.f_35976_.set(0, stack);
            default -> inventory.f_35975_.set(slot.m_20749_(), stack);
        }
    }

    public void m_5661_(Component message, boolean actionBar) { // displayClientMessage (chat text only)
    }

    public void m_36246_(Stat<?> stat) { // awardStat (statistics are not kept)
    }

    public void m_36399_(float exhaustion) { // causeFoodExhaustion (hunger is not modelled)
    }

    // Throws the stack into the level as an item entity at the player's eyes.
    @Nullable
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) { // drop
        if (stack.m_41619_()) {
            return null;
        }
        ItemEntity entity = new ItemEntity(m_9236_(), m_20185_(), m_20186_() + m_20192_() - 0.3D, m_20189_(), stack);
        entity.m_32010_(40);
        m_9236_().m_7967_(entity);
        return entity;
    }

    public void m_6915_() { // closeContainer
        f_36096_.m_6877_(this);
        f_36096_ = f_36095_;
    }
}
