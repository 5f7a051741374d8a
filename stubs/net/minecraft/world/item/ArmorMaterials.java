// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.item;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.crafting.Ingredient;

public enum ArmorMaterials implements ArmorMaterial {
    CHAIN("chainmail", 15, new int[]{2, 5, 4, 1}, 0.0F),
    IRON("iron", 15, new int[]{2, 6, 5, 2}, 0.0F),
    GOLD("gold", 7, new int[]{2, 5, 3, 1}, 0.0F),
    DIAMOND("diamond", 33, new int[]{3, 8, 6, 3}, 2.0F),
    NETHERITE("netherite", 37, new int[]{3, 8, 6, 3}, 3.0F);

    // Base durability per type, scaled by the material's multiplier.
    private static final int[] BASE_DURABILITY = {11, 16, 15, 13};

    private final String name;
    private final int durabilityMultiplier;
    // Defense in the order helmet, chestplate, leggings, boots.
    private final int[] defense;
    private final float toughness;

    ArmorMaterials(String name, int durabilityMultiplier, int[] defense, float toughness) {
        this.name = name;
        this.durabilityMultiplier = durabilityMultiplier;
        this.defense = defense;
        this.toughness = toughness;
    }

    @Override
    public int m_266425_(ArmorItem.Type type) {
        return BASE_DURABILITY[type.ordinal()] * durabilityMultiplier;
    }

    @Override
    public int m_7366_(ArmorItem.Type type) {
        return defense[type.ordinal()];
    }

    @Override
    public int m_6646_() {
        // Always 0 here; Minecraft gives each material its own enchantability.
        return 0;
    }

    @Override
    public SoundEvent m_7344_() {
        // This is null here, where Minecraft returns the material's equip sound.
        return null;
    }

    @Override
    public Ingredient m_6230_() {
        // This is the empty ingredient here; Minecraft gives each material its repair item.
        return Ingredient.f_43901_;
    }

    @Override
    public String m_6082_() {
        return name;
    }

    @Override
    public float m_6651_() {
        return toughness;
    }

    @Override
    public float m_6649_() {
        return this == NETHERITE ? 0.1F : 0.0F;
    }
}
