// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.item;

import java.util.Objects;
import java.util.function.Consumer;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityProvider;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.registries.ForgeRegistries;
import org.jetbrains.annotations.Nullable;

public final class ItemStack extends CapabilityProvider<ItemStack> {
    public static final ItemStack f_41583_ = new ItemStack((Item) null); // EMPTY

    private final Item item;
    private int count;
    @Nullable
    private CompoundTag tag;
    @Nullable
    private final CompoundTag capNBT;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this(item, count, null);
    }

    public ItemStack(ItemLike item, int count, @Nullable CompoundTag capNBT) {
        super(ItemStack.class);
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
        this.capNBT = capNBT;
    }

    public boolean m_41619_() { // isEmpty
        return this == f_41583_ || item == null || item == Items.f_41852_ || count <= 0;
    }

    public Item m_41720_() { // getItem
        return m_41619_() ? Items.f_41852_ : item;
    }

    public boolean m_150930_(Item other) { // is(Item)
        return m_41720_() == other;
    }

    public boolean m_204117_(TagKey<Item> tagKey) { // is(TagKey)
        return !m_41619_() && ForgeRegistries.ITEMS.tags().getTag(tagKey).contains(item);
    }

    public int m_41613_() { // getCount
        return m_41619_() ? 0 : count;
    }

    public void m_41764_(int count) { // setCount
        this.count = count;
    }

    public void m_41769_(int amount) { // grow
        m_41764_(count + amount);
    }

    public void m_41774_(int amount) { // shrink
        m_41769_(-amount);
    }

    public ItemStack m_41620_(int amount) { // split
        int taken = Math.min(amount, m_41613_());
        ItemStack part = m_255036_(taken);
        m_41774_(taken);
        return part;
    }

    public ItemStack m_41777_() { // copy
        if (m_41619_()) {
            return f_41583_;
        }
        ItemStack copy = new ItemStack(item, count, capNBT);
        if (tag != null) {
            copy.tag = tag.m_6426_();
        }
        return copy;
    }

    public ItemStack m_255036_(int count) { // copyWithCount
        ItemStack copy = m_41777_();
        if (!copy.m_41619_()) {
            copy.m_41764_(count);
        }
        return copy;
    }

    public int m_41741_() { // getMaxStackSize
        return m_41720_().m_41459_();
    }

    public boolean m_41753_() { // isStackable
        return m_41741_() > 1 && (!m_41763_() || !m_41768_());
    }

    public boolean m_41782_() { // hasTag
        return !m_41619_() && tag != null && !tag.m_128456_();
    }

    @Nullable
    public CompoundTag m_41783_() { // getTag
        return tag;
    }

    public CompoundTag m_41784_() { // getOrCreateTag
        if (tag == null) {
            tag = new CompoundTag();
        }
        return tag;
    }

    public void m_41751_(@Nullable CompoundTag tag) { // setTag
        this.tag = tag;
    }

    /**
     * Ignores a custom name in the tag's display compound, which the game shows in place of the
     * item's name.
     */
    public Component m_41786_() { // getHoverName
        return m_41720_().m_7626_(this);
    }

    // Writes "id", "Count" and, when present, "tag".
    public CompoundTag m_41739_(CompoundTag out) { // save
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(m_41720_());
        out.m_128359_("id", id == null ? "minecraft:air" : id.toString());
        // Writes Count as an int, where the game writes a byte; the Forge ForgeCaps compound is
        // not written here, and m_41712_ never reads it.
        out.m_128405_("Count", m_41613_());
        if (tag != null) {
            out.m_128365_("tag", tag.m_6426_());
        }
        return out;
    }

    public static ItemStack m_41712_(CompoundTag in) { // of
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(in.m_128461_("id")));
        if (item == null || item == Items.f_41852_) {
            return f_41583_;
        }
        ItemStack stack = new ItemStack(item, in.m_128451_("Count"));
        if (in.m_128425_("tag", 10)) {
            stack.tag = in.m_128469_("tag").m_6426_();
        }
        return stack;
    }

    public static boolean m_41656_(ItemStack a, ItemStack b) { // isSameItem
        return a.m_41720_() == b.m_41720_();
    }

    /**
     * Skips the Forge capability compatibility check that the game adds after the tag comparison.
     */
    public static boolean m_150942_(ItemStack a, ItemStack b) { // isSameItemSameTags
        if (a.m_41720_() != b.m_41720_()) {
            return false;
        }
        if (a.m_41619_() && b.m_41619_()) {
            return true;
        }
        return Objects.equals(a.tag, b.tag);
    }

    public static boolean m_41728_(ItemStack a, ItemStack b) { // matches: same item, count and tag
        return a.m_41613_() == b.m_41613_() && m_150942_(a, b);
    }

    // Damage lives in the "Damage" int of the tag, as in the game.
    public boolean m_41763_() { // isDamageableItem
        // Ignores the Unbreakable tag flag, which in the game makes a stack non-damageable.
        return !m_41619_() && item.m_41462_() > 0;
    }

    public boolean m_41768_() { // isDamaged
        return m_41763_() && m_41773_() > 0;
    }

    public int m_41773_() { // getDamageValue
        return tag == null ? 0 : tag.m_128451_("Damage");
    }

    public void m_41721_(int damage) { // setDamageValue
        m_41784_().m_128405_("Damage", Math.max(0, damage));
    }

    public int m_41776_() { // getMaxDamage
        return m_41720_().m_41462_();
    }

    // Adds damage and reports whether the item broke. Enchantments (Unbreaking) are not modelled.
    public boolean m_220157_(int amount, RandomSource random, @Nullable ServerPlayer player) { // hurt
        if (!m_41763_()) {
            return false;
        }
        // The random source and player are ignored here, while the game also fires the item
        // durability advancement trigger for a server player.
        int damage = m_41773_() + Math.max(0, amount);
        m_41721_(damage);
        return damage >= m_41776_();
    }

    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) { // hurtAndBreak
        if (entity.m_9236_().f_46443_ || (entity instanceof Player player && player.m_150110_().f_35937_)) {
            return;
        }
        // Unlike the game, no Forge damageItem hook adjusts the amount first, and no item-broken
        // statistic is awarded to a player.
        if (m_41763_() && m_220157_(amount, null, entity instanceof ServerPlayer sp ? sp : null)) {
            onBroken.accept(entity);
            m_41774_(1);
            m_41721_(0);
        }
    }

    // Forge stack hooks.
    public boolean hasCraftingRemainingItem() {
        return m_41720_().hasCraftingRemainingItem(this);
    }

    public ItemStack getCraftingRemainingItem() {
        return m_41720_().getCraftingRemainingItem(this);
    }

    public boolean canPerformAction(ToolAction toolAction) {
        return m_41720_().canPerformAction(this, toolAction);
    }

    // Forge capabilities: the item's own provider, built on the first request.
    @Override
    @Nullable
    protected ICapabilityProvider initialCapabilities() {
        return m_41619_() ? null : item.initCapabilities(this, capNBT);
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        return m_41619_() ? LazyOptional.empty() : super.getCapability(cap, side);
    }

    @Override
    public String toString() {
        return m_41613_() + " " + m_41720_();
    }
}
