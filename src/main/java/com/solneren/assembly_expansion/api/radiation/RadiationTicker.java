/*
 * Server-side player tick logic that runs once every 20 ticks. It adds radiation from radioactive
 * items in the inventory, reduced by shield armor. When no such item is carried, the level decays
 * by 10 instead. Once the level reaches the threshold, the player takes 2 damage of the mod's
 * radiation type on each pass.
 */
package com.solneren.assembly_expansion.api.radiation;

import com.solneren.assembly_expansion.common.item.RadiationShieldArmor;
import com.solneren.assembly_expansion.common.item.RadioactiveItem;
import com.solneren.assembly_expansion.core.registry.AEDamageTypes;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "assembly_expansion")
public class RadiationTicker {

    private static final int DAMAGE_THRESHOLD = 10000;

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase is handled, and only when the level's f_46443_ flag is false.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_) return;
        // Runs only when the f_19797_ counter is a multiple of 20, so the per-second amounts below
        // are added once per pass.
        if (event.player.f_19797_ % 20 != 0) return;

        Player player = event.player;

        if (player.m_7500_() || player.m_5833_()) return;

        player.getCapability(RadiationProvider.RADIATION_CAP).ifPresent(rad -> {

            int totalInventoryRadiationPerSecond = 0;

            // Only the f_35974_ list is summed; stacks held elsewhere do not count.
            for (ItemStack itemStack : player.m_150109_().f_35974_) {
                if (itemStack.m_41619_()) continue;

                Item item = itemStack.m_41720_();
                if (item instanceof RadioactiveItem radioactiveItem) {
                    // Rate times 20 times stack size; for example, speed 2 with a stack of 16 adds
                    // 640.
                    totalInventoryRadiationPerSecond += radioactiveItem.getRadiationSpeed() * 20 * itemStack.m_41613_();
                }
            }
            if (totalInventoryRadiationPerSecond > 0) {

                int totalResistancePercent = 0;
                for (ItemStack armorStack : player.m_6168_()) {
                    Item armorItem = armorStack.m_41720_();
                    if (armorItem instanceof RadiationShieldArmor radiationArmor) {
                        totalResistancePercent += radiationArmor.getRadiationResistancePercent();
                    }
                }
                // Resistance from all worn pieces adds up but is capped at 100, so two 60% pieces
                // block everything.
                totalResistancePercent = Math.min(100, totalResistancePercent);

                // Integer math: 640 with 25% resistance gives 640*75/100 = 480. At 100% the result
                // is 0 and nothing is added.
                int finalRadiation = totalInventoryRadiationPerSecond * (100 - totalResistancePercent) / 100;

                if (finalRadiation > 0) {
                    rad.addRadiation(finalRadiation);
                }

            } else {
                // Decay happens only when no radioactive item is carried. A fully shielded player
                // holding such items keeps the current level rather than losing 10.
                if (rad.getRadiation() > 0) {
                    rad.addRadiation(-10);
                }
            }
            int currentRad = rad.getRadiation();
            // Checked every pass after the gain or decay step, whichever branch ran.
            if (currentRad >= DAMAGE_THRESHOLD) {
                // The AEDamageTypes.RADIATION holder is looked up from the level's registries each
                // time damage applies.
                Registry<DamageType> registry = player.m_9236_().m_9598_().m_175515_(Registries.f_268580_);

                Holder.Reference<DamageType> holder = registry.m_246971_(AEDamageTypes.RADIATION);

                DamageSource radiationDamage = new DamageSource(holder);

                // Passes the radiation source and an amount of 2 to m_6469_.
                player.m_6469_(radiationDamage, 2F);
            }
        });
    }
}
