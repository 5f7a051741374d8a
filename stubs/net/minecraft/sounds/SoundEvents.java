// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    // played by the clay bowl when it turns latex into discs
    public static final SoundEvent f_12013_ = new SoundEvent(new ResourceLocation("block.mud.place"));
    // ARMOR_EQUIP_IRON
    public static final SoundEvent f_11677_ = new SoundEvent(new ResourceLocation("item.armor.equip_iron"));
    // UI_BUTTON_CLICK
    public static final Holder.Reference<SoundEvent> f_12490_ = new Holder.Reference<>(
            ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("sound_event")), new ResourceLocation("ui.button.click")),
            new SoundEvent(new ResourceLocation("ui.button.click")));
}
