// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.entity.vehicle;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class ChestBoat extends Boat {
    public ChestBoat(EntityType<? extends Boat> type, Level level) {
        super(type, level);
    }

    @Override
    public Item m_38369_() {
        // Always oak here; Minecraft follows the variant.
        return Items.OAK_CHEST_BOAT;
    }
}
