/*
 * Wires the mod into Forge at load time: the constructor attaches every registry holder to the mod
 * event bus, sets up networking and registers the instance on the game bus. The nested
 * ClientModEvents class fills in client-only pieces: particles, model layers, the wrapped
 * fluid-tank item model, block-entity and boat renderers, render layers, item predicates and tint
 * colors. ServerModEvents runs on both sides and links the hevea boat items to dispenser
 * behaviors. Most work reads registry objects through get(), so it happens in event handlers that
 * fire after the constructor's registrations. Setup-time map changes are wrapped in enqueueWork.
 */
package com.solneren.assembly_expansion;

import com.solneren.assembly_expansion.client.gui.inventory.CrusherScreen;
import com.solneren.assembly_expansion.client.gui.inventory.DistillationColumnScreen;
import com.solneren.assembly_expansion.client.gui.inventory.ElectricFurnaceScreen;
import com.solneren.assembly_expansion.client.gui.inventory.ElectrolyzerScreen;
import com.solneren.assembly_expansion.client.gui.inventory.FluidTankScreen;
import com.solneren.assembly_expansion.client.gui.inventory.GeneratorScreen;
import com.solneren.assembly_expansion.client.gui.inventory.MechanicalSintererScreen;
import com.solneren.assembly_expansion.client.model.AntiRadiationHelmetModel;
import com.solneren.assembly_expansion.client.render.block.ClayBowlRenderer;
import com.solneren.assembly_expansion.client.render.block.FluidTankRenderer;
import com.solneren.assembly_expansion.client.render.entity.HeveaBoatRenderer;
import com.solneren.assembly_expansion.common.entity.hevea.behavior.HeveaBoatDispenseBehavior;
import com.solneren.assembly_expansion.common.liquid.FluidObject;
import com.solneren.assembly_expansion.common.particle.LatexParticle;
import com.solneren.assembly_expansion.core.registry.AEBlockEntities;
import com.solneren.assembly_expansion.core.registry.AEBlockItems;
import com.solneren.assembly_expansion.core.registry.AEBlocks;
import com.solneren.assembly_expansion.core.registry.AECreativeTabs;
import com.solneren.assembly_expansion.core.registry.AEEntities;
import com.solneren.assembly_expansion.core.registry.AEFluids;
import com.solneren.assembly_expansion.core.registry.AEItems;
import com.solneren.assembly_expansion.core.registry.AEMachineBlocks;
import com.solneren.assembly_expansion.core.registry.AEMenues;
import com.solneren.assembly_expansion.core.registry.AEParticles;
import com.solneren.assembly_expansion.core.registry.AEPlacers;
import com.solneren.assembly_expansion.core.registry.AERecipes;
import com.solneren.assembly_expansion.network.AEPacketHandler;

import java.util.List;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.BiomeColors;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.blockentity.HangingSignRenderer;
import net.minecraft.client.renderer.blockentity.SignRenderer;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.Material;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.FoliageColor;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.WoodType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * The main entry point of the "Assembly Expansion" mod.
 */
@Mod(AssemblyExpansion.MOD_ID)
public class AssemblyExpansion {

    public static final String MOD_ID = "assembly_expansion";

    /**
     * Constructor for the mod's main class. Forge calls this.
     */
    public AssemblyExpansion() {
        // 1. Получаем шину событий мода
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // 2. Подписываемся на событие настройки клиента
        modEventBus.addListener(this::clientSetup);

        // 3. Регистрация всех наших отложенных регистров
        AEItems.register(modEventBus);
        AEBlocks.register(modEventBus);
        AEFluids.register(modEventBus);
        AEBlockItems.register(modEventBus);
        AEMachineBlocks.register(modEventBus);
        AEBlockEntities.register(modEventBus);
        AEMenues.register(modEventBus);
        // Recipes expose two separate holders, one for recipe types and one for serializers, so
        // each is attached to the bus directly rather than through a register method.
        AERecipes.RECIPE_TYPES.register(modEventBus);
        AERecipes.SERIALIZERS.register(modEventBus);
        AECreativeTabs.register(modEventBus);
        AEParticles.register(modEventBus);
        AEEntities.register(modEventBus);
        AEPlacers.register(modEventBus);

        // 4. Регистрируем сетевые пакеты
        AEPacketHandler.register();

        // 5. Регистрация обработчиков игровых событий на глобальной шине
        MinecraftForge.EVENT_BUS.register(this);
    }

    /**
     * Привязывает экраны к меню машин. Выполняется только на клиенте.
     */
    private void clientSetup(final FMLClientSetupEvent event) {
        // enqueueWork postpones the lambda until after the parallel setup phase and runs it on the
        // main thread, so these screen bindings are not made while other setup work is still
        // running. The listener is added unconditionally in the constructor, but
        // FMLClientSetupEvent fires only on the client.
        event.enqueueWork(() -> {
            // Each line pairs a menu type with a factory that builds the matching screen from the
            // menu, the player inventory and the title; ClientModEvents.onClientSetup also handles
            // this same event independently.
            MenuScreens.m_96206_(AEMenues.CRUSHER_MENU.get(), (menu, inventory, title) -> new CrusherScreen(menu, inventory, title));
            MenuScreens.m_96206_(AEMenues.GENERATOR_MENU.get(), (menu, inventory, title) -> new GeneratorScreen(menu, inventory, title));
            MenuScreens.m_96206_(AEMenues.ELECTRIC_FURNACE_MENU.get(), (menu, inventory, title) -> new ElectricFurnaceScreen(menu, inventory, title));
            MenuScreens.m_96206_(AEMenues.MECHANICAL_SINTERER_MENU.get(), (menu, inventory, title) -> new MechanicalSintererScreen(menu, inventory, title));
            MenuScreens.m_96206_(AEMenues.FLUID_TANK_MENU.get(), (menu, inventory, title) -> new FluidTankScreen(menu, inventory, title));
            MenuScreens.m_96206_(AEMenues.DISTILLATION_COLUMN_MENU.get(), (menu, inventory, title) -> new DistillationColumnScreen(menu, inventory, title));
            MenuScreens.m_96206_(AEMenues.ELECTROLYZER_MENU.get(), (menu, inventory, title) -> new ElectrolyzerScreen(menu, inventory, title));
        });
    }

    // --- КЛИЕНТСКИЕ СОБЫТИЯ МОДА ---
    @Mod.EventBusSubscriber(modid = MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {

        /**
         * This and the other handlers in this class run only on the client, because the subscriber
         * is limited by value = Dist.CLIENT.
         */
        @SubscribeEvent
        public static void registerParticleFactories(final RegisterParticleProvidersEvent event) {
            // The provider constructor receives the sprite set, so the latex drop particle can
            // pick its textures from that set.
            event.registerSpriteSet(AEParticles.LATEX_DROP.get(), LatexParticle.Provider::new);
        }

        @SubscribeEvent
        public static void registerLayerDefinitions(final EntityRenderersEvent.RegisterLayerDefinitions event) {
            // The helmet model's body layer is built by createBodyLayer and stored under
            // LAYER_LOCATION, which the model later uses to fetch it.
            event.registerLayerDefinition(AntiRadiationHelmetModel.LAYER_LOCATION, AntiRadiationHelmetModel::createBodyLayer);
        }

        /**
         * Этот код вызывается каждый раз при перезагрузке ресурсов, а также при запуске игры.
         */
        @SubscribeEvent
        public static void onModifyBakingResult(final ModelEvent.ModifyBakingResult event) {
            // --- Модификация модели Бачка с Жидкостью ---
            ModelResourceLocation TANK_ITEM_MODEL = new ModelResourceLocation(new ResourceLocation(MOD_ID, "fluid_tank"), "inventory");

            // Only the "inventory" variant of fluid_tank is affected, so the placed block keeps
            // its normal baked model.
            BakedModel originalModel = event.getModels().get(TANK_ITEM_MODEL);
            // If the item model is absent after this bake, nothing is replaced and no wrapper
            // around null is created.
            if (originalModel == null) return;

            // Оборачиваем модель так, чтобы предмет рисовался собственным рендерером.
            BakedModel modifiedModel = new BakedModel() {
                // The wrapper captures the model baked in this pass, so each resource reload wraps
                // a fresh original rather than an earlier wrapper.
                @Override
                public boolean m_7521_() { // isCustomRenderer
                    // Only this flag differs from the original, which is what hands item drawing
                    // to the item's own renderer instead of the baked quads.
                    return true;
                }

                // Все остальные методы просто делегируют вызов оригинальной модели.
                @Override
                public List<BakedQuad> m_213637_(BlockState state, Direction side, RandomSource random) { return originalModel.m_213637_(state, side, random); }
                // The remaining overrides forward unchanged, so the item keeps the JSON model's
                // quads, lighting flags, particle sprite, transforms and overrides.
                @Override
                public boolean m_7541_() { return originalModel.m_7541_(); }
                @Override
                public boolean m_7539_() { return originalModel.m_7539_(); }
                @Override
                public boolean m_7547_() { return originalModel.m_7547_(); }
                @Override
                public TextureAtlasSprite m_6160_() { return originalModel.m_6160_(); }
                @Override
                public ItemTransforms m_7442_() { return originalModel.m_7442_(); }
                @Override
                public ItemOverrides m_7343_() { return originalModel.m_7343_(); }
            };

            // Подменяем старую модель на нашу обёртку
            event.getModels().put(TANK_ITEM_MODEL, modifiedModel);
        }

        @SubscribeEvent // Вызывается только на клиенте автоматически
        public static void registerRenderers(final EntityRenderersEvent.RegisterRenderers event) {
            // Both sign block entities reuse the vanilla sign and hanging sign renderers. The
            // textures they need are supplied by the two map entries below.
            event.registerBlockEntityRenderer(AEBlockEntities.HEVEA_SIGN_BE.get(), SignRenderer::new);
            event.registerBlockEntityRenderer(AEBlockEntities.HEVEA_HANGING_SIGN_BE.get(), HangingSignRenderer::new);
            // The clay bowl and the fluid tank have their own renderers for their block entities.
            event.registerBlockEntityRenderer(AEBlockEntities.CLAY_BOWL_BE.get(), ClayBowlRenderer::new);
            event.registerBlockEntityRenderer(AEBlockEntities.FLUID_TANK_BE.get(), FluidTankRenderer::new);
            // Maps the hevea wood type to its standing-sign texture on the atlas named by
            // Sheets.f_110739_. Without this entry the vanilla renderer has no texture to look up
            // for this wood type.
            Sheets.f_110743_.put(AEBlocks.HEVEA_WOOD_TYPE, new Material(Sheets.f_110739_, new ResourceLocation(MOD_ID, "entity/signs/hevea")));
            // The same wood type is mapped to its hanging-sign texture in a second map, under the
            // hanging subfolder.
            Sheets.f_244291_.put(AEBlocks.HEVEA_WOOD_TYPE, new Material(Sheets.f_110739_, new ResourceLocation(MOD_ID, "entity/signs/hanging/hevea")));


            // --- Регистрация рендереров для лодок ---
            event.registerEntityRenderer(AEEntities.HEVEA_BOAT.get(), context -> new HeveaBoatRenderer(context, false));
            // One renderer class serves both boats; the boolean is false for the plain boat and
            // true for the chest boat.
            event.registerEntityRenderer(AEEntities.HEVEA_CHEST_BOAT.get(), context -> new HeveaBoatRenderer(context, true));
        }

        @SubscribeEvent // Вызывается только на клиенте автоматически
        public static void onClientSetup(final FMLClientSetupEvent event) {
            // This second handler for the client setup event also defers its work to the main
            // thread through enqueueWork.
            event.enqueueWork(() -> {
                WoodType.m_61844_(AEBlocks.HEVEA_WOOD_TYPE);

                // --- Регистрация кастомного "Property Override" для батареи ---
                ItemProperties.register(
                        AEItems.BATTERY.get(), // Предмет, для которого добавляем эффект
                        new ResourceLocation(MOD_ID, "energy"), // Уникальный ID для нашего эффекта
                        (stack, level, entity, seed) -> {
                            // Reads the battery's stack data on every evaluation of the property,
                            // so the predicate follows the current charge.
                            CompoundTag nbt = stack.m_41784_();
                            // The value returned is energy divided by 2000, so 500 gives 0.25 and
                            // 2000 gives 1.0. The item model's overrides compare against this
                            // "energy" property to choose a texture.
                            int currentEnergy = nbt.m_128451_("energy");
                            // Вычисляем долю заряда, которая и возвращается
                            return currentEnergy / 2000.0F;
                        }
                );
                // Fluids without a block get no render layers here.
                for (FluidObject fluidObject : AEFluids.ALL_AE_FLUIDS) {
                    if (fluidObject.getBlock() != null) {

                        // The nested supplier form of DistExecutor runs the body only on the
                        // client.
                        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                            // The match against the fluid's renderType string ignores case, so
                            // "CUTOUT" counts as cutout. Any other string, including null, falls
                            // through to translucent.
                            RenderType finalRenderType;

                            // Тип рендеринга выбирается по строке renderType жидкости
                            if ("solid".equalsIgnoreCase(fluidObject.renderType)) {
                                finalRenderType = RenderType.m_110451_(); // Для сплошных блоков
                            } else if ("cutout".equalsIgnoreCase(fluidObject.renderType)) {
                                finalRenderType = RenderType.m_110463_(); // Для блоков с прозрачностью (листва, битое стекло)
                            } else {
                                // Все остальное считаем жидкостью и используем RenderType.TRANSLUCENT
                                finalRenderType = RenderType.m_110466_();
                            }

                            // Применяем выбранный тип рендеринга
                            ItemBlockRenderTypes.setRenderLayer(fluidObject.getSource(), finalRenderType);
                            // The same layer goes to the still fluid, the flowing fluid and the
                            // block, so all three draw alike.
                            ItemBlockRenderTypes.setRenderLayer(fluidObject.getFlowing(), finalRenderType);
                            ItemBlockRenderTypes.setRenderLayer(fluidObject.getBlock(), finalRenderType);
                        });
                    }
                }
            });
        }


        // --- Регистрация обработчика для окрашивания блоков ---
        @SubscribeEvent // Вызывается только на клиенте автоматически
        public static void registerBlockColors(final RegisterColorHandlersEvent.Block event) {
            // Регистрируем обработчик для нашего блока листвы
            event.register((state, level, pos, tintIndex) -> {
                // Если мира или позиции нет, используем стандартный цвет
                if (level == null || pos == null) {
                    // This default covers calls that come without a world or position.
                    return FoliageColor.m_46113_();
                }
                // Иначе используем цвет биома
                return BiomeColors.m_108804_(level, pos);
            }, AEBlocks.HEVEA_LEAVES.get());

        }

        // --- Обработчик для окрашивания предметов (иконок) ---
        @SubscribeEvent // Вызывается только на клиенте автоматически
        public static void registerItemColors(final RegisterColorHandlersEvent.Item event) {
            // Leaf item icons always get the default foliage color, whatever the tint index, since
            // an item has no biome to sample.
            event.register((stack, tintIndex) -> FoliageColor.m_46113_(), AEBlocks.HEVEA_LEAVES.get());

            // Only fluids that have a bucket get an item color handler.
            for (FluidObject fluidObject : AEFluids.ALL_AE_FLUIDS) {
                // Работаем только с жидкостями, у которых есть ведро
                if (fluidObject.getBucket() != null) {

                    // The client extension is looked up once per fluid, and the lambda captures
                    // it, so nothing is looked up again on each color query.
                    IClientFluidTypeExtensions clientExtensions = IClientFluidTypeExtensions.of(fluidObject.getType());

                    // Регистрируем обработчик цвета для этого предмета
                    event.register((itemStack, tintIndex) -> {
                        // Накладываем цвет только на второй слой текстуры (наш "overlay")
                        if (tintIndex == 1) {
                            // With tint index 1 the bucket overlay takes the fluid's tint color.
                            // Every other index gets -1, which leaves that layer at its texture
                            // color.
                            return clientExtensions.getTintColor();
                        }
                        // На первом слое ("base") ничего не меняем
                        return -1;
                    }, fluidObject.getBucket());
                }
            }
        }
    }

    // --- СЕРВЕРНЫЕ СОБЫТИЯ МОДА ---
    @Mod.EventBusSubscriber(modid = MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class ServerModEvents {
        /**
         * Without a value restriction this subscriber is registered on both client and dedicated
         * server, so dispenser behavior exists wherever the game logic runs.
         */
        @SubscribeEvent // Вызывается обоими сторонами автоматически
        public static void commonSetup(final FMLCommonSetupEvent event) {
            // The dispenser behavior registrations are deferred to the main thread, after item and
            // entity registries are populated, so get() has a value here.
            event.enqueueWork(() -> {
                // Регистрируем поведение раздатчика для обычной лодки
                DispenserBlock.m_52672_(AEItems.HEVEA_BOAT.get(), new HeveaBoatDispenseBehavior(AEEntities.HEVEA_BOAT::get, false));

                // Регистрируем поведение раздатчика для лодки с сундуком
                DispenserBlock.m_52672_(AEItems.HEVEA_CHEST_BOAT.get(), new HeveaBoatDispenseBehavior(AEEntities.HEVEA_CHEST_BOAT::get, true));
            });
        }
    }
}
