package net.mcreator.terminus.event;

import net.mcreator.terminus.entity.FogArmEntity;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.EntityMountEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Keeps a player held by a {@link FogArmEntity}.
 *
 * <h3>Dismount is refused</h3>
 * While the arm has grabbed or is dragging its passenger, dismounting is
 * cancelled, unless the arm itself is letting go.
 *
 * <h3>No suffocation</h3>
 * A player riding an arm takes no in-wall damage while being dragged.
 */
@Mod.EventBusSubscriber(modid = "terminus", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class GrabHold {

    private GrabHold() {
    }

    @SubscribeEvent
    public static void onDismount(EntityMountEvent event) {
        if (!event.isDismounting()) {
            return; // Mounting is not ours to stop - only letting go is.
        }
        if (!(event.getEntityBeingMounted() instanceof FogArmEntity arm)) {
            return;
        }
        // The arm's own release must go through.
        if (arm.isReleasing()) {
            return;
        }

        FogArmEntity.ArmState state = arm.state();
        // Only a grab or a drag holds on.
        if (state == FogArmEntity.ArmState.GRABBED || state == FogArmEntity.ArmState.DRAGGING) {
            // Any other arm state lets the player get off normally.
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onAttack(LivingAttackEvent event) {
        if (!(event.getEntity() instanceof Player prey)) {
            return;
        }
        // This applies to any player riding an arm, whatever the arm's state.
        if (!(prey.m_20202_() instanceof FogArmEntity)) {
            return;
        }
        // Only this one damage type is cancelled, so all other damage still reaches the held
        // player.
        if (!event.getSource().m_276093_(DamageTypes.f_268612_)) {
            return;
        }
        // Being dragged through blocks must not suffocate the held player.
        event.setCanceled(true);
    }
}
