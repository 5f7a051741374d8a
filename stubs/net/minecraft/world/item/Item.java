// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.registries.ForgeRegistries;
import org.jetbrains.annotations.Nullable;

public class Item implements ItemLike {
    // Filled by BlockItem, so new ItemStack(block) finds the block's item.
    static final Map<Block, Item> BY_BLOCK = new HashMap<>();

    protected static final UUID f_41374_ = UUID.fromString("CB3F55D3-645C-4F38-A497-9C13A33DB5CF"); // attack damage modifier id
    protected static final UUID f_41375_ = UUID.fromString("FA233E1C-4180-4865-B01B-BCCE9785ACA3"); // attack speed modifier id

    private final int maxStackSize;
    private final int maxDamage;
    private final Item craftingRemainingItem;
    private final Rarity rarity;
    private final boolean fireResistant;
    private final boolean canRepair;

    public Item(Item.Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.craftingRemainingItem = properties.craftingRemainingItem;
        this.rarity = properties.rarity;
        this.fireResistant = properties.fireResistant;
        this.canRepair = properties.canRepair;
    }

    @Override
    public Item m_5456_() { // asItem
        return this;
    }

    public static Item m_41439_(Block block) { // byBlock
        Item item = BY_BLOCK.get(block);
        return item == null ? Items.f_41852_ : item;
    }

    public int m_41459_() { // getMaxStackSize
        return maxStackSize;
    }

    public int m_41462_() { // getMaxDamage
        return maxDamage;
    }

    public boolean m_41465_() { // canBeDepleted
        return maxDamage > 0;
    }

    public boolean m_41475_() { // isFireResistant
        return fireResistant;
    }

    public String m_5524_() { // getDescriptionId
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        return id == null ? "item.unregistered" : "item." + id.m_135827_() + "." + id.m_135815_();
    }

    /**
     * Ignores the stack and reads m_5524_(), while the game asks the stack-aware description id
     * overload.
     */
    public Component m_7626_(ItemStack stack) { // getName
        return Component.m_237115_(m_5524_());
    }

    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) { // appendHoverText
    }

    /**
     * Always passes with the held stack, while the game's version also starts eating when the item
     * is edible.
     */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) { // use
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }

    public InteractionResult m_6225_(UseOnContext context) { // useOn
        return InteractionResult.PASS;
    }

    public boolean m_6813_(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity entity) { // mineBlock
        return false;
    }

    public float m_8102_(ItemStack stack, BlockState state) { // getDestroySpeed
        return 1.0F;
    }

    public boolean m_8096_(BlockState state) { // isCorrectToolForDrops
        return false;
    }

    public boolean m_142522_(ItemStack stack) { // isBarVisible
        return stack.m_41768_();
    }

    public int m_142158_(ItemStack stack) { // getBarWidth
        return Math.round(13.0F - stack.m_41773_() * 13.0F / stack.m_41776_());
    }

    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) { // getDefaultAttributeModifiers
        return ImmutableMultimap.of();
    }

    // Ray trace from the player's eyes, 5 blocks along the look direction.
    protected static BlockHitResult m_41435_(Level level, Player player, ClipContext.Fluid fluidMode) { // getPlayerPOVHitResult
        Vec3 eye = player.m_146892_();
        Vec3 end = eye.m_82549_(player.m_20252_(1.0F).m_82490_(5.0D));
        return level.m_45547_(new ClipContext(eye, end, ClipContext.Block.OUTLINE, fluidMode, player));
    }

    // Forge item hooks.
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
    }

    @Nullable
    public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable CompoundTag nbt) {
        return null;
    }

    public boolean hasCraftingRemainingItem(ItemStack stack) {
        return craftingRemainingItem != null;
    }

    public ItemStack getCraftingRemainingItem(ItemStack stack) {
        return hasCraftingRemainingItem(stack) ? new ItemStack(craftingRemainingItem) : ItemStack.f_41583_;
    }

    public boolean canPerformAction(ItemStack stack, ToolAction toolAction) {
        return false;
    }

    public boolean isRepairable(ItemStack stack) {
        return canRepair && m_41465_();
    }

    /**
     * Gives the full namespace:path id, where the game gives only the path.
     */
    @Override
    public String toString() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        return id == null ? super.toString() : id.toString();
    }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        Item craftingRemainingItem;
        Rarity rarity = Rarity.COMMON;
        boolean fireResistant;
        boolean canRepair = true;

        public Properties m_41487_(int size) { // stacksTo
            if (maxDamage > 0) {
                throw new RuntimeException("Unable to have damage AND stack.");
            }
            this.maxStackSize = size;
            return this;
        }

        public Properties m_41499_(int damage) { // defaultDurability
            return maxDamage == 0 ? m_41503_(damage) : this;
        }

        public Properties m_41503_(int damage) { // durability
            this.maxDamage = damage;
            this.maxStackSize = 1;
            return this;
        }

        public Properties m_41495_(Item item) { // craftRemainder
            this.craftingRemainingItem = item;
            return this;
        }

        public Properties m_41497_(Rarity rarity) { // rarity
            this.rarity = rarity;
            return this;
        }

        public Properties m_41486_() { // fireResistant
            this.fireResistant = true;
            return this;
        }

        public Properties setNoRepair() {
            this.canRepair = false;
            return this;
        }
    }
}
