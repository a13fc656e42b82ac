/*
 * A block with its own block entity that is drawn with its model and gives off a constant light
 * level of 7. Using it on the server looks up the VoidTerminalVoidTerminalBlockEntity at that
 * position and opens that entity's menu screen for the player. It also exposes fixed teleport
 * coordinates and a command string built from them.
 */
package net.mcreator.terminus.block;

import javax.annotation.Nullable;

import net.mcreator.terminus.blockentity.VoidTerminalBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

/**
 * The Void Terminal. Right-click opens its screen on the server side.
 */
public class VoidTerminalBlock extends BaseEntityBlock {

    public static final int TP_X = 1000008, TP_Y = 140, TP_Z = 1000008;
    /** The teleport command to the fixed coordinates above. */
    public static final String LOCKED_COMMAND = "/tp @s " + TP_X + " " + TP_Y + " " + TP_Z;

    public VoidTerminalBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_60913_(-1f, 3600000f)                            // indestructible
                .m_60953_(s -> 7)                                   // light level 7
                .m_60999_()
                .m_60955_());
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Each placed terminal gets its own block entity, and the use handler later passes that
        // entity to openScreen as the menu provider.
        return new VoidTerminalBlockEntity(pos, state);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // BaseEntityBlock renders as invisible by default, so without this override the terminal
        // would have no visible model.
        return RenderShape.MODEL;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level world, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Only a server-side ServerPlayer can open the screen; on the client this just falls
        // through to the return.
        if (!world.f_46443_ && player instanceof ServerPlayer serverPlayer) {
            BlockEntity be = world.m_7702_(pos);
            if (be instanceof VoidTerminalBlockEntity terminal) {
                // Passing pos writes the block position into the opening data, so the client can
                // find the same terminal when it builds its side of the menu.
                NetworkHooks.openScreen(serverPlayer, terminal, pos);
            }
        }
        // The result depends only on which side is running, so the click counts as handled the
        // same way whether or not a terminal entity was found.
        return InteractionResult.m_19078_(world.f_46443_);
    }
}
