// Stand-in for Minecraft, written from this mod's calls.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.CapabilityProvider;

// Position, rotation, level and a box sized by the entity type. Forge capabilities are attached
// through AttachCapabilitiesEvent<Entity> on the first capability request.
public class Entity extends CapabilityProvider<Entity> {
    private final EntityType<?> type;
    private final Level level;
    public int f_19797_; // tickCount
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    private boolean removed;

    public Entity(EntityType<?> type, Level level) {
        super(Entity.class);
        this.type = type;
        this.level = level;
    }

    public Level m_9236_() { // level
        return level;
    }

    public double m_20185_() { // getX
        return x;
    }

    public double m_20186_() { // getY
        return y;
    }

    public double m_20189_() { // getZ
        return z;
    }

    public void m_6034_(double x, double y, double z) { // setPos
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float m_146908_() { // getYRot
        return yRot;
    }

    public void m_146922_(float yRot) { // setYRot
        this.yRot = yRot;
    }

    public void m_146926_(float xRot) { // setXRot
        this.xRot = xRot;
    }

    private float width() {
        return type == null ? 0.6F : type.m_20678_();
    }

    private float height() {
        return type == null ? 1.8F : type.m_20679_();
    }

    public AABB m_20191_() { // getBoundingBox
        double half = width() / 2.0D;
        return new AABB(x - half, y, z - half, x + half, y + height(), z + half);
    }

    public float m_20192_() { // getEyeHeight
        return height() * 0.85F;
    }

    public Vec3 m_146892_() { // getEyePosition
        return new Vec3(x, y + m_20192_(), z);
    }

    // Unit vector along the look direction from pitch (xRot) and yaw (yRot), in degrees.
    public Vec3 m_20252_(float partialTicks) { // getViewVector
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    // The horizontal direction the entity faces: yaw 0 is south, 90 west, 180 north, 270 east.
    public Direction m_6350_() { // getDirection
        int quarter = (int) Math.floor(yRot / 90.0D + 0.5D) & 3;
        return new Direction[]{Direction.SOUTH, Direction.WEST, Direction.NORTH, Direction.EAST}[quarter];
    }

    public double m_20275_(double px, double py, double pz) { // distanceToSqr
        double dx = x - px;
        double dy = y - py;
        double dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    public float m_6143_() { // getPickRadius
        return 0.0F;
    }

    public boolean m_6087_() { // isPickable
        return false;
    }

    public boolean m_5833_() { // isSpectator
        return false;
    }

    // Also tells each block the box is inside of the entity (entityInside), as moving does in the game.
    public void m_8119_() { // tick
        f_19797_++;
        if (level == null) return;
        AABB box = m_20191_();
        for (int bx = Mth.m_14107_(box.f_82288_ + 1.0E-7); bx <= Mth.m_14107_(box.f_82291_ - 1.0E-7); bx++) {
            for (int by = Mth.m_14107_(box.f_82289_ + 1.0E-7); by <= Mth.m_14107_(box.f_82292_ - 1.0E-7); by++) {
                for (int bz = Mth.m_14107_(box.f_82290_ + 1.0E-7); bz <= Mth.m_14107_(box.f_82293_ - 1.0E-7); bz++) {
                    BlockPos pos = new BlockPos(bx, by, bz);
                    BlockState state = level.m_8055_(pos);
                    state.m_60734_().m_7892_(state, level, pos, this);
                }
            }
        }
    }

    public boolean m_213877_() { // isRemoved
        return removed;
    }

    public boolean m_6084_() { // isAlive
        return !removed;
    }
}
