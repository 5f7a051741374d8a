// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.registries.ForgeRegistries;

// Vanilla items that the mod, its data and its tests name. Each one is put into
// ForgeRegistries.ITEMS under its minecraft: id when this class initialises.
// Fields the mod reads keep their intermediate names; the rest use plain names.
public class Items {
    public static final Item f_41852_ = register("air", new Item(new Item.Properties())); // AIR
    public static final Item f_42446_ = register("bucket", new BucketItem(() -> Fluids.f_76191_, new Item.Properties().m_41487_(16))); // BUCKET
    public static final Item WATER_BUCKET = register("water_bucket", new BucketItem(() -> Fluids.f_76193_, new Item.Properties().m_41495_(f_42446_).m_41487_(1)));
    public static final Item LAVA_BUCKET = register("lava_bucket", new BucketItem(() -> Fluids.f_76195_, new Item.Properties().m_41495_(f_42446_).m_41487_(1)));

    public static final Item COAL = plain("coal");
    public static final Item STICK = plain("stick");
    public static final Item DIAMOND = plain("diamond");
    public static final Item RAW_IRON = plain("raw_iron");
    public static final Item IRON_INGOT = plain("iron_ingot");
    public static final Item IRON_NUGGET = plain("iron_nugget");

    public static final Item CHAINMAIL_BOOTS = armor("chainmail_boots", ArmorMaterials.CHAIN, ArmorItem.Type.BOOTS);
    public static final Item IRON_CHESTPLATE = armor("iron_chestplate", ArmorMaterials.IRON, ArmorItem.Type.CHESTPLATE);
    public static final Item DIAMOND_HELMET = armor("diamond_helmet", ArmorMaterials.DIAMOND, ArmorItem.Type.HELMET);

    public static final Item OAK_BOAT = register("oak_boat", new Item(new Item.Properties().m_41487_(1)));
    public static final Item OAK_CHEST_BOAT = register("oak_chest_boat", new Item(new Item.Properties().m_41487_(1)));

    private static Item plain(String name) {
        return register(name, new Item(new Item.Properties()));
    }

    private static Item armor(String name, ArmorMaterial material, ArmorItem.Type type) {
        return register(name, new ArmorItem(material, type, new Item.Properties()));
    }

    private static Item register(String name, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", name), item);
        return item;
    }
}
