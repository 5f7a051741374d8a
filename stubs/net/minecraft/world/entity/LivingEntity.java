// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.entity;

import net.minecraft.core.NonNullList;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

// Health, the last damage taken, and hand and armour equipment.
public class LivingEntity extends Entity {
    private final NonNullList<ItemStack> handItems = NonNullList.m_122780_(2, ItemStack.f_41583_);
    private final NonNullList<ItemStack> armorItems = NonNullList.m_122780_(4, ItemStack.f_41583_);
    private float health;
    @Nullable
    private DamageSource lastDamageSource;

    public LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.health = m_21233_();
    }

    /**
     * Fixed at 20 in this stub, unlike the game, where it reads the entity's max-health attribute.
     */
    public float m_21233_() { // getMaxHealth
        return 20.0F;
    }

    public float m_21223_() { // getHealth
        return health;
    }

    public void m_21153_(float health) { // setHealth
        this.health = Math.max(0.0F, Math.min(health, m_21233_()));
    }

    public boolean m_6673_(DamageSource source) { // isInvulnerableTo
        return false;
    }

    // Takes the damage straight off health (armour and effects are not modelled).
    public boolean m_6469_(DamageSource source, float amount) { // hurt
        if (m_9236_() != null && m_9236_().f_46443_) {
            return false;
        }
        if (!m_6084_() || m_6673_(source)) {
            return false;
        }
        lastDamageSource = source;
        m_21153_(health - amount);
        return true;
    }

    @Nullable
    public DamageSource m_21225_() { // getLastDamageSource
        // Kept until the next hit in this stub, unlike the game, where it is cleared once 40 game
        // ticks have passed since that hit.
        return lastDamageSource;
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && health > 0.0F;
    }

    public Iterable<ItemStack> m_6168_() { // getArmorSlots
        return armorItems;
    }

    public ItemStack m_6844_(EquipmentSlot slot) { // getItemBySlot
        return slot.m_20743_() == EquipmentSlot.Type.HAND ? handItems.get(slot.m_20749_()) : armorItems.get(slot.m_20749_());
    }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) { // setItemSlot
        if (slot.m_20743_() == EquipmentSlot.Type.HAND) {
            handItems.set(slot.m_20749_(), stack);
        } else {
            armorItems.set(slot.m_20749_(), stack);
        }
    }

    public ItemStack m_21120_(InteractionHand hand) { // getItemInHand
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) { // setItemInHand
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public void m_21190_(InteractionHand hand) { // broadcastBreakEvent (animation only)
    }
}
