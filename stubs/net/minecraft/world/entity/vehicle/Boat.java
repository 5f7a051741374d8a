// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.entity.vehicle;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Boat extends Entity {
    private Type variant = Type.OAK;

    public Boat(EntityType<? extends Boat> type, Level level) {
        super(type, level);
    }

    public void m_28464_(Type variant) { // setVariant
        this.variant = variant;
    }

    /**
     * This always gives the oak boat; Minecraft picks the item from the variant.
     */
    public Item m_38369_() { // getDropItem
        return Items.OAK_BOAT;
    }

    @Override
    public boolean m_6087_() {
        return !m_213877_();
    }

    public enum Type {
        OAK
    }
}
