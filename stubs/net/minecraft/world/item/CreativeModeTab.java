// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    private final Component displayName;
    private final Supplier<ItemStack> iconGenerator;
    private final DisplayItemsGenerator displayItemsGenerator;
    private final List<ItemStack> displayItems = new ArrayList<>();

    private CreativeModeTab(Builder builder) {
        this.displayName = builder.displayName;
        this.iconGenerator = builder.iconGenerator;
        this.displayItemsGenerator = builder.displayItemsGenerator;
    }

    public static Builder builder() {
        return new Builder();
    }

    // Runs the tab's generator and keeps the stacks in the order they were accepted.
    public void buildContents(ItemDisplayParameters parameters) {
        displayItems.clear();
        if (displayItemsGenerator != null) {
            // Minecraft throws for a stack whose count isn't 1 or that was already added; here any
            // stack goes in as given.
            displayItemsGenerator.m_257865_(parameters, displayItems::add);
        }
    }

    public Collection<ItemStack> getDisplayItems() {
        return displayItems;
    }

    public static class Builder {
        private Component displayName = Component.m_237119_();
        private Supplier<ItemStack> iconGenerator;
        private DisplayItemsGenerator displayItemsGenerator;

        public Builder m_257941_(Component title) { // title
            this.displayName = title;
            return this;
        }

        public Builder m_257737_(Supplier<ItemStack> icon) { // icon
            this.iconGenerator = icon;
            return this;
        }

        public Builder m_257501_(DisplayItemsGenerator generator) { // displayItems
            this.displayItemsGenerator = generator;
            return this;
        }

        public CreativeModeTab m_257652_() { // build
            return new CreativeModeTab(this);
        }
    }

    /**
     * This is empty here; Minecraft's holds the enabled features, the operator flag and registry
     * lookups.
     */
    public static class ItemDisplayParameters {
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void m_257865_(ItemDisplayParameters parameters, Output output); // accept
    }

    @FunctionalInterface
    public interface Output {
        void m_246342_(ItemStack stack); // accept(ItemStack)

        default void m_246326_(ItemLike item) { // accept(ItemLike)
            m_246342_(new ItemStack(item));
        }
    }
}
