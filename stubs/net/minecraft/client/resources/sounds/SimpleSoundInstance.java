// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.client.resources.sounds;

import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;

public class SimpleSoundInstance implements SoundInstance {
    public static SimpleSoundInstance m_263171_(Holder<SoundEvent> sound, float pitch) { // forUI
        return new SimpleSoundInstance();
    }
}
