/*
 * A door that opens and closes through the vanilla door logic, but on the server it deletes
 * itself, both halves and with no drops, as soon as a use leaves it closed. It plays a break
 * effect with the state read just before removal. When the lower half is replaced by a different
 * block, it also runs a server-level call on that position before normal removal.
 */
package net.mcreator.terminus.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;

/**
 * A door that vanishes, without drops, once it is used and ends up closed.
 */
public class LiminalDoorBlock extends DoorBlock {
    public LiminalDoorBlock() {
        super(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283825_).m_60978_(3F).m_60955_().m_60918_(SoundType.f_56736_), BlockSetType.f_271198_);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level world, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitresult) {
        // The vanilla handler toggles the open state first, so the state is read again afterwards
        // to see the result of the toggle.
        InteractionResult result = super.m_6227_(state, world, pos, player, hand, hitresult);
        // The client and uses that returned PASS stop here; only a handled use on the server can
        // remove the door.
        if (!world.f_46443_ && result != InteractionResult.PASS) {
            BlockState st = world.m_8055_(pos);
            // If the position no longer holds this door, nothing is removed and the vanilla result
            // is returned unchanged.
            if (!st.m_60713_(this))
                return result;
            // Only consume the door on the transition to closed.
            if (!st.m_61143_(f_52727_)) {
                // Removal always works from the lower half: a click on the upper half at y=65
                // gives lower y=64, and then positions 65 and 64 are both cleared.
                BlockPos lower = st.m_61143_(f_52730_) == DoubleBlockHalf.UPPER ? pos.m_7495_() : pos;
                // Remove both halves without dropping anything.
                world.m_7471_(lower.m_7494_(), false);
                world.m_7471_(lower, false);
                // Uses st, captured before removal, because the position is already empty at this
                // point and would otherwise give the effect for the wrong block.
                world.m_46796_(2001, lower, Block.m_49956_(st));
            }
        }
        return result;
    }

    @Override
    public void m_6810_(BlockState state, Level world, BlockPos pos, BlockState newState, boolean isMoving) {
        // The extra step runs only when the block type really changes, so an open or close toggle
        // does not trigger it; it runs only for the lower half, so it happens once per door, and
        // only on a ServerLevel.
        if (!state.m_60713_(newState.m_60734_()) && state.m_61143_(f_52730_) == DoubleBlockHalf.LOWER && world instanceof ServerLevel serverLevel)
            serverLevel.m_8904_().m_27079_(pos);
        // The parent removal logic still runs in every case after the extra step.
        super.m_6810_(state, world, pos, newState, isMoving);
    }
}
