/*
 * Supplies per-piece armour stats through the ArmorMaterial interface, with each enum constant
 * holding one set of values. Durability is a fixed base per armour type multiplied by the
 * constant's multiplier. Defence is read from four fields in the order helmet, chestplate,
 * leggings, boots. The repair ingredient is resolved through a supplier each time it is requested,
 * so no item is touched while the enum initialises.
 */
package com.solneren.assembly_expansion.core.registry;

import java.util.function.Supplier;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * Armour materials of the mod. The name also gives the armour texture path
 * (textures/models/armor/anti_radiation_layer_1/2.png).
 */
public enum AEArmorMaterials implements ArmorMaterial {
    /**
     * Traced through the code, multiplier 15 gives durability 165, 240, 225 and 195 from helmet to
     * boots. Defence is 2, 5, 4 and 1, the enchantment value is 9, and toughness and knockback
     * resistance are both zero.
     */
    ANTI_RADIATION("assembly_expansion:anti_radiation", 15, 2, 5, 4, 1, 9, 0.0f, 0.0f,
            () -> Ingredient.m_43929_(AEItems.LEAD_INGOT.get()));

    private final String name;
    private final int durabilityMultiplier;
    private final int helmet, chestplate, leggings, boots;
    private final int enchantmentValue;
    private final float toughness;
    private final float knockbackResistance;
    // The items do not exist yet when the enum loads, so the ingredient is built on first use.
    private final Supplier<Ingredient> repairIngredient;

    AEArmorMaterials(String name, int durabilityMultiplier, int helmet, int chestplate, int leggings, int boots,
                     int enchantmentValue, float toughness, float knockbackResistance, Supplier<Ingredient> repairIngredient) {
        this.name = name;
        this.durabilityMultiplier = durabilityMultiplier;
        this.helmet = helmet;
        this.chestplate = chestplate;
        this.leggings = leggings;
        this.boots = boots;
        this.enchantmentValue = enchantmentValue;
        this.toughness = toughness;
        this.knockbackResistance = knockbackResistance;
        this.repairIngredient = repairIngredient;
    }

    @Override
    public int m_266425_(ArmorItem.Type type) { // durability
        // The switch covers all four types with no default, so a new ArmorItem.Type constant would
        // stop this from compiling instead of silently getting a base.
        int base = switch (type) {
            case HELMET -> 11;
            case CHESTPLATE -> 16;
            case LEGGINGS -> 15;
            case BOOTS -> 13;
        };
        // For example, a helmet with multiplier 15 gets 11 × 15 = 165.
        return base * this.durabilityMultiplier;
    }

    @Override
    public int m_7366_(ArmorItem.Type type) { // defense
        return switch (type) {
            case HELMET -> helmet;
            case CHESTPLATE -> chestplate;
            case LEGGINGS -> leggings;
            case BOOTS -> boots;
        };
    }

    @Override
    public int m_6646_() { return enchantmentValue; }

    @Override
    public SoundEvent m_7344_() { return SoundEvents.f_11677_; } // iron armour equip sound

    /**
     * The supplier runs on every call, so the lead ingot's RegistryObject must already be filled
     * when the game first asks for the repair item.
     */
    @Override
    public Ingredient m_6230_() { return repairIngredient.get(); }

    @Override
    public String m_6082_() { return name; }

    @Override
    public float m_6651_() { return toughness; }

    @Override
    public float m_6649_() { return knockbackResistance; }
}
