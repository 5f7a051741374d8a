/*
 * Starts a test game once for the whole class. Each test then checks what the mod's startup left
 * behind: the mod instance, a registered machine block, the latex fluid and a packet send; a
 * screen for each of the seven machine menus; dispenser behaviour for both hevea boats; and the
 * battery item property, leaf and bucket colours, latex render layers and the fluid tank's item
 * model. The tests read shared state from TestGame and StandInLauncher. Apart from needing start
 * to have run, they affect one another only through the placed counter.
 */
package com.solneren.assembly_expansion;

import static org.junit.jupiter.api.Assertions.*;

import com.solneren.assembly_expansion.client.gui.inventory.CrusherScreen;
import com.solneren.assembly_expansion.client.gui.inventory.DistillationColumnScreen;
import com.solneren.assembly_expansion.client.gui.inventory.ElectricFurnaceScreen;
import com.solneren.assembly_expansion.client.gui.inventory.ElectrolyzerScreen;
import com.solneren.assembly_expansion.client.gui.inventory.FluidTankScreen;
import com.solneren.assembly_expansion.client.gui.inventory.GeneratorScreen;
import com.solneren.assembly_expansion.client.gui.inventory.MechanicalSintererScreen;
import com.solneren.assembly_expansion.common.entity.hevea.behavior.HeveaBoatDispenseBehavior;
import com.solneren.assembly_expansion.core.registry.AEBlocks;
import com.solneren.assembly_expansion.core.registry.AEFluids;
import com.solneren.assembly_expansion.core.registry.AEItems;
import com.solneren.assembly_expansion.core.registry.AEMachineBlocks;
import com.solneren.assembly_expansion.core.registry.AEMenues;
import com.solneren.assembly_expansion.network.AEPacketHandler;
import com.solneren.assembly_expansion.network.PacketUpdateRedstone;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.FoliageColor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions;
import net.minecraftforge.fml.StandInLauncher;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** What the mod's constructor and its setup listeners do when the launcher starts it. */
class StartTest {
    /**
     * This runs once before any test, because every assertion below reads registries and client
     * state that exist only after the mod has started.
     */
    @BeforeAll
    static void start() {
        TestGame.start();
    }

    @Test
    void constructorAttachesRegistersAndPacketChannel() {
        assertInstanceOf(AssemblyExpansion.class, StandInLauncher.mod);
        // assertSame checks that the registry returns the very object AEMachineBlocks registered
        // under that name, not merely an equal one.
        assertSame(AEMachineBlocks.GENERATOR.get(), ForgeRegistries.BLOCKS.getValue(new ResourceLocation("assembly_expansion", "generator")));
        // A non-null source shows that the FluidObject's registrations ran during startup.
        assertNotNull(AEFluids.LATEX.getSource());
        // This checks only that sending does not throw on a registered channel. What the server
        // does with the packet is not tested here.
        assertDoesNotThrow(() -> AEPacketHandler.sendToServer(new PacketUpdateRedstone(new BlockPos(0, 0, 0))));
    }

    @Test
    void clientSetupBindsEachMenuToItsScreen() {
        // A player in the client level supplies the inventory that each menu is created with.
        Player player = new Player(StandInLauncher.clientLevel);
        assertScreen(player, AEMachineBlocks.CRUSHER.get(), AEMenues.CRUSHER_MENU.get(), CrusherScreen.class);
        assertScreen(player, AEMachineBlocks.GENERATOR.get(), AEMenues.GENERATOR_MENU.get(), GeneratorScreen.class);
        assertScreen(player, AEMachineBlocks.ELECTRIC_FURNACE.get(), AEMenues.ELECTRIC_FURNACE_MENU.get(), ElectricFurnaceScreen.class);
        assertScreen(player, AEMachineBlocks.MECHANICAL_SINTERER.get(), AEMenues.MECHANICAL_SINTERER_MENU.get(), MechanicalSintererScreen.class);
        assertScreen(player, AEMachineBlocks.FLUID_TANK.get(), AEMenues.FLUID_TANK_MENU.get(), FluidTankScreen.class);
        assertScreen(player, AEMachineBlocks.DISTILLATION_COLUMN_BASE.get(), AEMenues.DISTILLATION_COLUMN_MENU.get(), DistillationColumnScreen.class);
        assertScreen(player, AEMachineBlocks.ELECTROLYZER.get(), AEMenues.ELECTROLYZER_MENU.get(), ElectrolyzerScreen.class);
    }

    /**
     * The counter is static and never reset, so every assertScreen call in one class run gets its
     * own block position.
     */
    private static int placed;

    private static <M extends AbstractContainerMenu> void assertScreen(Player player, Block block, MenuType<M> type, Class<? extends Screen> screen) {
        // x grows by two per call, giving 0, 2, 4 and so on up to 12 for the seven machines, so no
        // two placed blocks share a position.
        BlockPos pos = new BlockPos(2 * placed++, 64, 0);
        // The block has to be placed first, because a menu's buffer constructor looks up the block
        // entity at pos in the client level.
        StandInLauncher.clientLevel.m_46597_(pos, block.m_49966_());
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        // The buffer carries only the position, which is what each menu's buffer constructor reads
        // back.
        buf.m_130064_(pos);
        // The menu is built the way the client builds it from a network buffer, using container id
        // 1.
        M menu = type.create(1, player.m_150109_(), buf);
        // This passes only if the screen factory bound to this menu type builds an instance of the
        // expected screen class.
        assertInstanceOf(screen, MenuScreens.open(type, menu, player.m_150109_(), Component.m_237113_("")));
    }

    @Test
    void commonSetupRegistersBoatDispensers() {
        // Both boat items must map to the mod's own dispense behaviour, not the dispenser's
        // default.
        assertInstanceOf(HeveaBoatDispenseBehavior.class, DispenserBlock.getBehavior(AEItems.HEVEA_BOAT.get()));
        assertInstanceOf(HeveaBoatDispenseBehavior.class, DispenserBlock.getBehavior(AEItems.HEVEA_CHEST_BOAT.get()));
    }

    @Test
    void clientSetupAddsBatteryPropertyColoursAndRenderLayers() {
        ItemStack battery = new ItemStack(AEItems.BATTERY.get());
        // With 1000 energy stored under the "energy" tag key, the registered item property must
        // give exactly 0.5.
        battery.m_41784_().m_128405_("energy", 1000);
        assertEquals(0.5f, ItemProperties.m_117829_(AEItems.BATTERY.get(), new ResourceLocation("assembly_expansion", "energy"))
                .m_141951_(battery, null, null, 0));

        Minecraft mc = Minecraft.m_91087_();
        // Hevea leaves must report the same colour, FoliageColor.m_46113_(), both as a placed
        // block and as an item.
        assertEquals(FoliageColor.m_46113_(), mc.getBlockColors().m_92577_(AEBlocks.HEVEA_LEAVES.get().m_49966_(), null, null, 0));
        assertEquals(FoliageColor.m_46113_(), mc.getItemColors().m_92676_(new ItemStack(AEBlocks.HEVEA_LEAVES.get()), 0));

        ItemStack bucket = new ItemStack(AEFluids.LATEX.getBucket());
        // Layer 1 of the latex bucket takes the fluid's tint. Layer 0 returns -1, which leaves the
        // base texture untinted.
        assertEquals(IClientFluidTypeExtensions.of(AEFluids.LATEX.getType()).getTintColor(), mc.getItemColors().m_92676_(bucket, 1));
        assertEquals(-1, mc.getItemColors().m_92676_(bucket, 0));

        // The latex source fluid and its block must both use render type m_110466_.
        assertSame(RenderType.m_110466_(), ItemBlockRenderTypes.getRenderLayer(AEFluids.LATEX.getSource()));
        assertSame(RenderType.m_110466_(), ItemBlockRenderTypes.getRenderLayer(AEFluids.LATEX.getBlock()));
    }

    @Test
    void fluidTankItemModelDrawsWithItsOwnRenderer() {
        // The fluid tank's inventory model must report true from m_7521_ and the crusher's must
        // report false, so this check tells the two kinds of model apart.
        assertTrue(StandInLauncher.MODELS.get(new ModelResourceLocation(new ResourceLocation("assembly_expansion", "fluid_tank"), "inventory")).m_7521_());
        assertFalse(StandInLauncher.MODELS.get(new ModelResourceLocation(new ResourceLocation("assembly_expansion", "crusher"), "inventory")).m_7521_());
    }
}
