/*
 * Declares every item of the mod on one deferred item register: plain crafting materials, tools,
 * anti-radiation armour, upgrades, hevea boats and radioactive materials. Entries go through three
 * overloads of register. One takes an id and a supplier. One takes only an id and yields a plain
 * Item with default properties. The third attaches ITEMS to an event bus. Suppliers run only when
 * the register fires, so the references to AEEntities and AEArmorMaterials inside them resolve
 * late. AECreativeTabs calls get() on the resulting RegistryObject fields to list the items.
 */
package com.solneren.assembly_expansion.core.registry;

import com.solneren.assembly_expansion.client.model.AntiRadiationHelmetModel;
import com.solneren.assembly_expansion.common.item.HeveaBoatItem;
import com.solneren.assembly_expansion.common.item.HeveaChestBoatItem;
import com.solneren.assembly_expansion.common.item.RadiationShieldArmor;
import com.solneren.assembly_expansion.common.item.RadioactiveItem;
import com.solneren.assembly_expansion.common.item.tools.EnergyBatteryItem;
import com.solneren.assembly_expansion.common.item.tools.HammerItem;
import com.solneren.assembly_expansion.common.item.tools.KnifeItem;
import com.solneren.assembly_expansion.common.item.upgrades.EnergyUpgradeItem;
import com.solneren.assembly_expansion.common.item.upgrades.SpeedUpgradeItem;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.Tiers;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings({"unused", "removal"})
public class AEItems
{
    // Must stay declared above every RegistryObject field. Static fields initialize in textual
    // order, so a field placed before this one would call register on a null ITEMS and throw
    // NullPointerException while the class loads.
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "assembly_expansion");

    // Generic over the Item subtype, so a supplier of HammerItem yields
    // RegistryObject<HammerItem>; the fields here still store the result as RegistryObject<Item>.
    // It adds nothing beyond ITEMS.register.
    private static @NotNull <T extends Item> RegistryObject<T> register(@NotNull String id, @NotNull Supplier<T> itemSupplier)
    {
        return ITEMS.register(id, itemSupplier);
    }

    // With only an id, this call resolves to the private one-argument overload, which registers a
    // plain Item with default properties.
    public static final RegistryObject<Item> CIRCUIT = AEItems.register("circuit");

    public static final RegistryObject<Item> ENGINEERING_HAMMER = AEItems.register("engineering_hammer", () -> new HammerItem(new Item.Properties()));
    // EnergyBatteryItem receives 2000 and 20 as its first two arguments. The creative tools tab
    // writes the same 2000 into the "energy" tag of a second battery stack.
    public static final RegistryObject<Item> BATTERY = AEItems.register("battery", () -> new EnergyBatteryItem(2000, 20, new Item.Properties()));
    public static final RegistryObject<Item> IRON_KNIFE   = AEItems.register("iron_knife",   () -> new KnifeItem(Tiers.IRON,      new Item.Properties()));
    public static final RegistryObject<Item> DIAMOND_KNIFE = AEItems.register("diamond_knife", () -> new KnifeItem(Tiers.DIAMOND,   new Item.Properties()));
    // Unlike the iron and diamond knives, this knife's Properties gets an extra m_41486_() call
    // before being passed in.
    public static final RegistryObject<Item> NETHERITE_KNIFE = AEItems.register("netherite_knife", () -> new KnifeItem(Tiers.NETHERITE, new Item.Properties().m_41486_()));

    // ── Armour ────────────────────────────────────────────────────────────────
    public static final RegistryObject<Item> ANTI_RADIATION_HELMET = AEItems.register("anti_radiation_helmet",
            () -> new RadiationShieldArmor(AEArmorMaterials.ANTI_RADIATION, ArmorItem.Type.HELMET,
                    new Item.Properties().m_41487_(1))
            {
                // Only the helmet is an anonymous subclass with client extensions. The chestplate,
                // leggings and boots are plain RadiationShieldArmor and get no custom model from
                // this file.
                @Override
                public void initializeClient(Consumer<IClientItemExtensions> consumer)
                {
                    consumer.accept(new IClientItemExtensions()
                    {
                        @Override
                        public HumanoidModel<?> getHumanoidArmorModel(LivingEntity entityLiving, ItemStack itemStack,
                                                                       EquipmentSlot armorSlot, HumanoidModel<?> defaultModel)
                        {
                            // Runs on every call, so each request builds a new
                            // AntiRadiationHelmetModel from the part found under
                            // AntiRadiationHelmetModel.LAYER_LOCATION. The part is read through
                            // the Minecraft client singleton, which is reached here only inside
                            // the client item extension.
                            ModelPart part = Minecraft.m_91087_().m_167973_()
                                    .m_171103_(AntiRadiationHelmetModel.LAYER_LOCATION);
                            AntiRadiationHelmetModel model = new AntiRadiationHelmetModel(part);
                            // These three lines copy fields from defaultModel onto the new model,
                            // so the values the caller set on the default model carry over.
                            // Dropping a line leaves that field at the new model's own value.
                            model.f_102610_ = defaultModel.f_102610_;
                            model.f_102817_ = defaultModel.f_102817_;
                            model.f_102609_ = defaultModel.f_102609_;
                            return model;
                        }
                    });
                }
            });
    // The remaining armour pieces use the same material as the helmet and a Properties value built
    // with m_41487_(1).
    public static final RegistryObject<Item> ANTI_RADIATION_CHESTPLATE = AEItems.register("anti_radiation_chestplate",
            () -> new RadiationShieldArmor(AEArmorMaterials.ANTI_RADIATION, ArmorItem.Type.CHESTPLATE,
                    new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> ANTI_RADIATION_LEGGINGS = AEItems.register("anti_radiation_leggings",
            () -> new RadiationShieldArmor(AEArmorMaterials.ANTI_RADIATION, ArmorItem.Type.LEGGINGS,
                    new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> ANTI_RADIATION_BOOTS = AEItems.register("anti_radiation_boots",
            () -> new RadiationShieldArmor(AEArmorMaterials.ANTI_RADIATION, ArmorItem.Type.BOOTS,
                    new Item.Properties().m_41487_(1)));

    // ── Upgrades ──────────────────────────────────────────────────────────────
    public static final RegistryObject<Item> UPGRADE_SPEED  = AEItems.register("upgrade_speed",  () -> new SpeedUpgradeItem(new Item.Properties().m_41487_(8)));
    // EnergyUpgradeItem receives 5000 before its Properties. Both upgrades build their Properties
    // with m_41487_(8).
    public static final RegistryObject<Item> UPGRADE_ENERGY = AEItems.register("upgrade_energy", () -> new EnergyUpgradeItem(5000, new Item.Properties().m_41487_(8)));

    // Registered through ITEMS directly instead of the helper; this is equivalent, because the
    // helper only delegates. The boolean is false here and true for the chest boat. The entity
    // type is passed as a method reference, so it is looked up when the item asks for it, not when
    // this field initializes.
    public static final RegistryObject<Item> HEVEA_BOAT = ITEMS.register("hevea_boat", () -> new HeveaBoatItem(false, AEEntities.HEVEA_BOAT::get, new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> HEVEA_CHEST_BOAT = AEItems.register("hevea_chest_boat", () -> new HeveaChestBoatItem(true, AEEntities.HEVEA_CHEST_BOAT::get, new Item.Properties().m_41487_(1)));

    // The plain materials from here on use the id-only overload, so each one is a bare Item with
    // default Properties.
    public static final RegistryObject<Item> RAW_TIN = AEItems.register("raw_tin");
    public static final RegistryObject<Item> TIN_INGOT = AEItems.register("tin_ingot");
    public static final RegistryObject<Item> TIN_DUST = AEItems.register("tin_dust");
    public static final RegistryObject<Item> TIN_PLATE = AEItems.register("tin_plate");
    public static final RegistryObject<Item> TIN_GEAR = AEItems.register("tin_gear");
    public static final RegistryObject<Item> COPPER_DUST = AEItems.register("copper_dust");
    public static final RegistryObject<Item> COPPER_PLATE = AEItems.register("copper_plate");
    public static final RegistryObject<Item> COPPER_GEAR = AEItems.register("copper_gear");
    public static final RegistryObject<Item> IRON_DUST = AEItems.register("iron_dust");
    public static final RegistryObject<Item> IRON_PLATE = AEItems.register("iron_plate");
    public static final RegistryObject<Item> IRON_GEAR = AEItems.register("iron_gear");
    public static final RegistryObject<Item> LEAD_DUST = AEItems.register("lead_dust");
    public static final RegistryObject<Item> LEAD_PLATE = AEItems.register("lead_plate");
    public static final RegistryObject<Item> LEAD_INGOT = AEItems.register("lead_ingot");
    public static final RegistryObject<Item> RAW_LEAD = AEItems.register("raw_lead");
    public static final RegistryObject<Item> LATEX_DISC = AEItems.register("latex_disc");
    public static final RegistryObject<Item> RAW_RUBBER = AEItems.register("raw_rubber");
    public static final RegistryObject<Item> PURIFIED_RUBBER = AEItems.register("purified_rubber");
    public static final RegistryObject<Item> RUBBER = AEItems.register("rubber");
    public static final RegistryObject<Item> STEEL_INGOT = AEItems.register("steel_ingot");
    public static final RegistryObject<Item> STEEL_DUST = AEItems.register("steel_dust");
    public static final RegistryObject<Item> STEEL_PLATE = AEItems.register("steel_plate");
    public static final RegistryObject<Item> COAL_DUST = AEItems.register("coal_dust");
    public static final RegistryObject<Item> BRONZE_INGOT = AEItems.register("bronze_ingot");
    public static final RegistryObject<Item> BRONZE_PLATE = AEItems.register("bronze_plate");
    public static final RegistryObject<Item> BRONZE_DUST = AEItems.register("bronze_dust");
    public static final RegistryObject<Item> ADVANCED_CIRCUIT = AEItems.register("advanced_circuit");
    public static final RegistryObject<Item> GOLD_DUST = AEItems.register("gold_dust");
    // The radioactive materials pass an int first and set Rarity.UNCOMMON in Properties. The ints
    // are 10 for the dust, 1 for the ingot, 5 for uranyl nitrate, 40 for the enriched form and 2
    // for the depleted form.
    public static final RegistryObject<Item> URANIUM_DUST = AEItems.register("uranium_dust",
            () -> new RadioactiveItem(10, new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> URANIUM_INGOT = AEItems.register("uranium_ingot",
            () -> new RadioactiveItem(1, new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> URANYL_NITRATE = AEItems.register("uranyl_nitrate",
            () -> new RadioactiveItem(5, new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> ENRICHED_URANYL_NITRATE = AEItems.register("enriched_uranyl_nitrate",
            () -> new RadioactiveItem(40, new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> DEPLETED_URANYL_NITRATE = AEItems.register("depleted_uranyl_nitrate",
            () -> new RadioactiveItem(2, new Item.Properties().m_41497_(Rarity.UNCOMMON)));

    // Declared after the fields that call it, which works because static methods are usable before
    // any field initializes. The supplier builds the Item when the register invokes it.
    private static RegistryObject<Item> register(@NotNull String id)
    {
        return ITEMS.register(id, () -> new Item(new Item.Properties()));
    }

    // Third overload, told apart from the other two by its IEventBus parameter. Nothing queued
    // above is registered until this runs with the mod bus.
    public static void register(IEventBus bus)
    {
        AEItems.ITEMS.register(bus);
    }
}
