/*
 * Armor item whose only addition is a fixed radiation resistance percentage chosen by the armor
 * piece type.
 */
package com.solneren.assembly_expansion.common.item;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;

public class RadiationShieldArmor extends ArmorItem {
    public RadiationShieldArmor(ArmorMaterial material, ArmorItem.Type type, Item.Properties properties) {
        super(material, type, properties);
    }
    /**
     * By m_266204_(): chestplate 45, leggings 30, helmet 15, boots 10. Together these add up to
     * 100, and any other type gets 0.
     */
    public int getRadiationResistancePercent() {
        if(this.m_266204_() == ArmorItem.Type.CHESTPLATE) {
            return 45;
        } else if(this.m_266204_() == ArmorItem.Type.LEGGINGS) {
            return 30;
        } else if(this.m_266204_() == ArmorItem.Type.HELMET) {
            return 15;
        } else if(this.m_266204_() == ArmorItem.Type.BOOTS) {
            return 10;
        }
        return 0;
    }
}
