// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;

/**
 * Holds only the type, without Minecraft's direct and causing entities or position.
 */
public class DamageSource {
    private final Holder<DamageType> type;

    public DamageSource(Holder<DamageType> type) {
        this.type = type;
    }

    public DamageType m_269415_() { // type
        return type.m_203334_();
    }

    public String m_19385_() { // getMsgId
        return m_269415_().msgId();
    }

    public boolean m_276093_(ResourceKey<DamageType> key) { // is(key)
        return type instanceof Holder.Reference<DamageType> reference && reference.m_205785_().equals(key);
    }

    @Override
    public String toString() {
        return "DamageSource (" + m_19385_() + ")";
    }
}
