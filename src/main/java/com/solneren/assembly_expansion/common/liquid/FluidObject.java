/*
 * Registers one fluid from a name and a Properties bundle: a Forge fluid type, its source and
 * flowing fluids, and, if requested, a liquid block and a bucket item. All of it goes through
 * deferred registers, so the getters only return values once registration has run. The constructor
 * does every registration step. The type's client extension reads the instance's color field on
 * each call, so setFluidColor also changes tint and fog color later. Source and flowing fluids
 * refer to each other through one-element holder arrays that are filled after the shared
 * ForgeFlowingFluid.Properties is built.
 */
package com.solneren.assembly_expansion.common.liquid;

import com.solneren.assembly_expansion.core.registry.AEBlocks;
import com.solneren.assembly_expansion.core.registry.AEFluids;
import com.solneren.assembly_expansion.core.registry.AEItems;
import com.mojang.blaze3d.shaders.FogShape;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.FogRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions;
import net.minecraftforge.fluids.FluidType;
import net.minecraftforge.fluids.ForgeFlowingFluid;
import net.minecraftforge.registries.RegistryObject;

import org.jetbrains.annotations.NotNull;
import org.joml.Vector3f;

public class FluidObject {
    private final RegistryObject<FluidType> type;
    private final RegistryObject<ForgeFlowingFluid.Source> source;
    private final RegistryObject<ForgeFlowingFluid.Flowing> flowing;
    private RegistryObject<LiquidBlock> block = null;
    private RegistryObject<Item> bucket = null;
    private final String name;
    /**
     * ARGB value parsed from the Properties hex string. It is not final because setFluidColor can
     * replace it, and the client extension reads it live rather than a copy.
     */
    private int color;
    /**
     * Render-type name copied as is from Properties, where it defaults to "translucent".
     */
    public final String renderType;

    public FluidObject(String name, Properties properties) {
        // Strips any "0x" and "#" and parses the rest as unsigned hex, so a full 8-digit value
        // fits: "0xFF3366CC" gives 0xFF3366CC, which is negative as a signed int. Text that is not
        // hex, or is longer than 32 bits, throws NumberFormatException here, before anything is
        // registered.
        this.color = Integer.parseUnsignedInt(properties.color.replace("0x", "").replace("#", ""), 16);
        this.name = name;
        this.renderType = properties.renderType;
        // The type is registered as name + "_type". Without an explicit descriptionId the id
        // becomes "fluid.assembly_expansion." + name.
        this.type = AEFluids.FLUID_TYPES.register(name + "_type", () -> new FluidType(FluidType.Properties.create()
                .descriptionId((properties.descriptionId != null) ? properties.descriptionId : "fluid.assembly_expansion." + name)
                .viscosity(properties.viscosity)
                .density(properties.density)
                .motionScale(properties.motionScale)
                .canPushEntity(properties.canPushEntity)
                .canSwim(properties.canSwim)
                .canDrown(properties.canDrown)
                .fallDistanceModifier(properties.fallDistanceModifier)
                .lightLevel(properties.lightLevel)
                .temperature(properties.temperature)
        ) {
            // Textures come straight from the Properties object captured at construction; tint and
            // fog color come from the current color field.
            public void initializeClient(Consumer<IClientFluidTypeExtensions> consumer) {
                consumer.accept(new IClientFluidTypeExtensions() {
                    @Override
                    public ResourceLocation getStillTexture() {
                        return properties.still;
                    }

                    @Override
                    public ResourceLocation getFlowingTexture() {
                        return properties.flow;
                    }

                    @Override
                    public int getTintColor() {
                        return color;
                    }

                    @Override
                    public int getTintColor(FluidState state, BlockAndTintGetter world, BlockPos pos) {
                        return color;
                    }

                    @NotNull
                    @Override
                    public Vector3f modifyFogColor(Camera camera, float partialTick, ClientLevel level, int renderDistance, float darkenWorldAmount, Vector3f fluidFogColor) {
                        // Takes only the RGB bytes and drops alpha. For 0xFF3366CC this gives r =
                        // 0x33/255 = 0.2, g = 0x66/255 = 0.4 and b = 0xCC/255 = 0.8. The incoming
                        // fluidFogColor is ignored.
                        float r = ((color >> 16) & 0xFF) / 255f;
                        float g = ((color >> 8) & 0xFF) / 255f;
                        float b = (color & 0xFF) / 255f;
                        return new Vector3f(r, g, b);
                    }

                    @Override
                    public void modifyFogRender(Camera camera, FogRenderer.FogMode mode, float renderDistance, float partialTick, float nearDistance, float farDistance, FogShape shape) {
                        // Fog start and end are fixed from Properties whatever render distance is
                        // passed in; the shape is passed through unchanged.
                        RenderSystem.setShaderFogStart(properties.fogNear);
                        RenderSystem.setShaderFogEnd(properties.fogFar);
                        RenderSystem.setShaderFogShape(shape);
                    }
                });
            }
        });

        // One-element arrays let the suppliers below refer to registry objects that do not exist
        // yet, since lambdas need effectively final variables. The suppliers only work after the
        // assignments below have filled both slots.
        RegistryObject<ForgeFlowingFluid.Source>[] sourceHolder = new RegistryObject[1];
        RegistryObject<ForgeFlowingFluid.Flowing>[] flowingHolder = new RegistryObject[1];

        ForgeFlowingFluid.Properties fluidProperties = new ForgeFlowingFluid.Properties(
                type,
                () -> sourceHolder[0].get(),
                () -> flowingHolder[0].get()
        ).slopeFindDistance(properties.slopeFindDistance)
                .levelDecreasePerBlock(properties.levelDecreasePerBlock)
                .tickRate(properties.tickRate);

        // Source uses the plain name and flowing uses name + "_flowing". Both share the same
        // fluidProperties, so each can reach the other and the type.
        this.source = sourceHolder[0] = AEFluids.FLUIDS.register(name, () -> new ForgeFlowingFluid.Source(fluidProperties));
        this.flowing = flowingHolder[0] = AEFluids.FLUIDS.register(name + "_flowing", () -> new ForgeFlowingFluid.Flowing(fluidProperties));


        // The block is registered under the same name as the source fluid, but in the block
        // register.
        if (properties.hasBlock)  {
            this.block = AEBlocks.BLOCKS.register(name, () -> new LiquidBlock(source,
                    BlockBehaviour.Properties.m_60926_(Blocks.f_49990_).m_60910_().m_278788_()));
            // This changes fluidProperties after the fluid suppliers were queued. It still reaches
            // them because deferred suppliers run only when registration fires, after this
            // constructor has finished.
            fluidProperties .block(block);
        }

        if (properties.hasBucket) {
            this.bucket = AEItems.ITEMS.register(name + "_bucket", () -> new BucketItem(source,
                    new Item.Properties().m_41495_(Items.f_42446_).m_41487_(1)));
            // Attached the same way as the block, so the fluids can find their bucket when they
            // are built.
            fluidProperties.bucket(bucket);
        }
    }

    public FluidType getType() {
        return type.get();
    }

    public ForgeFlowingFluid.Source getSource() {
        return source.get();
    }

    public ForgeFlowingFluid.Flowing getFlowing() {
        return flowing.get();
    }

    @Nullable
    public LiquidBlock getBlock() {
        // Null unless Properties.hasBlock() was called.
        return block != null ? block.get() : null ;
    }

    @Nullable
    public Item getBucket() {
        // Null unless Properties.hasBucket() was called.
        return bucket != null ? bucket.get() : null;
    }

    /**
     * Takes a raw ARGB int with no parsing. Later tint and fog-color queries use it, because the
     * extension reads the field directly.
     */
    public void setFluidColor(int color) {
        this.color = color;
    }
}
