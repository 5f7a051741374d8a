// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.client;

import java.util.function.Function;

import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.color.item.ItemColors;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

// The one client: a level and player that tests set, the server player it plays as, and the
// client-side registries the registration events fill.
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public ClientLevel f_91073_; // level
    public Player f_91074_; // player
    public ServerPlayer serverPlayer; // the server's player of this client (the other end of its connection), or null
    public MultiPlayerGameMode f_91072_ = new MultiPlayerGameMode(this); // gameMode
    public Screen f_91080_; // screen
    public final Font f_91062_ = new Font(); // font
    public final ParticleEngine f_91061_ = new ParticleEngine(); // particleEngine
    private final SoundManager soundManager = new SoundManager();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    private final EntityModelSet entityModels = new EntityModelSet();
    private final BlockColors blockColors = new BlockColors();
    private final ItemColors itemColors = new ItemColors();

    public static Minecraft m_91087_() { // getInstance
        return INSTANCE;
    }

    // Shows the screen at 427x240 (an 854x480 window at GUI scale 2) and runs its init().
    public void m_91152_(Screen screen) { // setScreen
        this.f_91080_ = screen;
        if (screen != null) {
            screen.m_6575_(this, 427, 240);
        }
    }

    public SoundManager m_91106_() { // getSoundManager
        return soundManager;
    }

    public Function<ResourceLocation, TextureAtlasSprite> m_91258_(ResourceLocation atlas) { // getTextureAtlas
        return name -> new TextureAtlasSprite();
    }

    public ItemRenderer m_91291_() { // getItemRenderer
        return itemRenderer;
    }

    public BlockRenderDispatcher m_91289_() { // getBlockRenderer
        return blockRenderer;
    }

    public BlockEntityRenderDispatcher m_167982_() { // getBlockEntityRenderDispatcher
        return blockEntityRenderDispatcher;
    }

    public EntityModelSet m_167973_() { // getEntityModels
        return entityModels;
    }

    public BlockColors getBlockColors() {
        return blockColors;
    }

    public ItemColors getItemColors() {
        return itemColors;
    }
}
