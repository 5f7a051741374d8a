/*
 * Spawns a boat entity at the block or fluid surface the player aims at when the item is used.
 * m_7203_ traces with fluids included and passes on a miss. It also passes when the player's eye
 * sits inside the inflated box of any pickable entity along the look direction. On a block hit, it
 * builds the boat with getBoat and checks for room. When level.f_46443_ is false, it adds the boat
 * to the level. The entity class still depends on hasChest, not on this item's name.
 */
package com.solneren.assembly_expansion.common.item;

import com.solneren.assembly_expansion.common.entity.hevea.HeveaBoatEntity;
import com.solneren.assembly_expansion.common.entity.hevea.HeveaChestBoatEntity;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class HeveaChestBoatItem extends Item {
    private final boolean hasChest;
    /**
     * Resolved through get() each time getBoat runs, not at construction.
     */
    private final Supplier<EntityType<? extends Boat>> entityTypeSupplier;

    public HeveaChestBoatItem(boolean hasChest, Supplier<EntityType<? extends Boat>> entityTypeSupplier, Item.Properties properties) {
        super(properties);
        this.hasChest = hasChest;
        this.entityTypeSupplier = entityTypeSupplier;
    }

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack itemstack = player.m_21120_(hand);
        Vec3 lookVector = player.m_20252_(1.0F);
        HitResult hitresult = m_41435_(level, player, ClipContext.Fluid.ANY);
        // Without a hit there is nothing to place on, so the stack is returned as a pass.
        if (hitresult.m_6662_() == HitResult.Type.MISS) {
            return InteractionResultHolder.m_19098_(itemstack);
        } else {
            // The search box is the player's box extended 5 blocks along the look vector and
            // inflated by 1, keeping only entities accepted by both EntitySelector.f_20408_ and
            // Entity::m_6087_.
            List<Entity> list = level.m_6249_(player,
                    player.m_20191_()
                            .m_82369_(lookVector.m_82490_(5.0D))
                            .m_82400_(1.0D),
                    EntitySelector.f_20408_.and(Entity::m_6087_));
            if (!list.isEmpty()) {
                Vec3 eyePosition = player.m_146892_();

                for (Entity entity : list) {
                    // Inflating by the entity's own m_6143_ value widens its box. An eye inside
                    // that widened box stops placement.
                    AABB aabb = entity.m_20191_().m_82400_(entity.m_6143_());
                    if (aabb.m_82390_(eyePosition)) {
                        return InteractionResultHolder.m_19098_(itemstack);
                    }
                }
            }
            // Only a BLOCK hit places a boat. Any other non-miss hit type falls through to a pass.
            if (hitresult.m_6662_() == HitResult.Type.BLOCK) {
                Boat boat = getBoat(level, hitresult);
                // Boat.Type.OAK is applied to every boat here, whatever entity class getBoat
                // chose.
                boat.m_28464_(Boat.Type.OAK);
                boat.m_146922_(player.m_146908_());
                // Failure returns the fail holder before anything is spawned or consumed.
                if (!level.m_45756_(boat, boat.m_20191_())) {
                    return InteractionResultHolder.m_19100_(itemstack);
                } else {
                    // World changes happen only when level.f_46443_ is false. The stat is awarded
                    // on both sides.
                    if (!level.f_46443_) {
                        level.m_7967_(boat);
                        level.m_220400_(player, GameEvent.f_157810_, hitresult.m_82450_());
                        // m_41774_(1) removes one item unless m_150110_().f_35937_ is true for the
                        // player.
                        if (!player.m_150110_().f_35937_) {
                            itemstack.m_41774_(1);
                        }
                    }

                    player.m_36246_(Stats.f_12982_.m_12902_(this));
                    // level.m_5776_() decides the flag passed with the returned stack.
                    return InteractionResultHolder.m_19092_(itemstack, level.m_5776_());
                }
            } else {
                return InteractionResultHolder.m_19098_(itemstack);
            }
        }
    }

    private Boat getBoat(Level level, HitResult rayTraceResult) {
        Vec3 pos = rayTraceResult.m_82450_();
        // The raw cast hands the wildcard type to the chest entity's constructor, so a type that
        // does not match that class is not caught here.
        Boat boat = hasChest ? new HeveaChestBoatEntity((EntityType) entityTypeSupplier.get(), level) : new HeveaBoatEntity(entityTypeSupplier.get(), level);
        // The boat's position is set to the hit point's three coordinates.
        boat.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        return boat;
    }
}
