// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.item;

/**
 * Only three of the game's tiers, with no enchantment value or repair ingredient.
 */
public enum Tiers implements Tier {
    IRON(2, 250, 6.0F, 2.0F),
    DIAMOND(3, 1561, 8.0F, 3.0F),
    NETHERITE(4, 2031, 9.0F, 4.0F);

    private final int level;
    private final int uses;
    private final float speed;
    private final float damage;

    Tiers(int level, int uses, float speed, float damage) {
        this.level = level;
        this.uses = uses;
        this.speed = speed;
        this.damage = damage;
    }

    @Override
    public int m_6609_() {
        return uses;
    }

    @Override
    public float m_6624_() {
        return speed;
    }

    @Override
    public float m_6631_() {
        return damage;
    }

    @Override
    public int m_6604_() {
        return level;
    }
}
