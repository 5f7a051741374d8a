// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    public static final Attribute f_22281_ = new Attribute("attribute.name.generic.attack_damage", 2.0D); // ATTACK_DAMAGE
    public static final Attribute f_22283_ = new Attribute("attribute.name.generic.attack_speed", 4.0D); // ATTACK_SPEED
}
