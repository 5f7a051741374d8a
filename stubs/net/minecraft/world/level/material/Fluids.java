// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.level.material;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.registries.ForgeRegistries;

public class Fluids {
    /**
     * Only the empty, water and lava fluids are registered here. Minecraft also registers flowing
     * water and flowing lava.
     */
    public static final Fluid f_76191_ = register("empty", new Vanilla("block.minecraft.air", () -> Items.f_41852_)); // EMPTY
    public static final FlowingFluid f_76193_ = register("water", new Vanilla("block.minecraft.water", () -> Items.WATER_BUCKET)); // WATER
    public static final FlowingFluid f_76195_ = register("lava", new Vanilla("block.minecraft.lava", () -> Items.LAVA_BUCKET)); // LAVA

    static {
        ForgeRegistries.FLUIDS.bindTag(FluidTags.f_13131_, f_76193_);
    }

    private static <T extends Fluid> T register(String name, T fluid) {
        return ForgeRegistries.FLUIDS.register(new ResourceLocation(name), fluid);
    }

    private static final class Vanilla extends FlowingFluid {
        private final FluidType type;
        private final Supplier<Item> bucket;

        Vanilla(String descriptionId, Supplier<Item> bucket) {
            this.type = new FluidType(FluidType.Properties.create().descriptionId(descriptionId));
            this.bucket = bucket;
        }

        @Override
        public Item m_6859_() {
            return bucket.get();
        }

        @Override
        public FluidType getFluidType() {
            return type;
        }
    }
}
