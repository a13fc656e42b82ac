/*
 * Gives the void terminal block its menu: when opened, it builds a VoidTerminalMenu tied to this
 * block's position and uses a translatable name as the screen title.
 */
package net.mcreator.terminus.blockentity;

import javax.annotation.Nullable;

import net.mcreator.terminus.ModRegistry;
import net.mcreator.terminus.screen.VoidTerminalMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class VoidTerminalBlockEntity extends BlockEntity implements MenuProvider {

    public VoidTerminalBlockEntity(BlockPos pos, BlockState state) {
        // The block entity type is read from the registry each time an instance is built, so it
        // must already be registered by then.
        super(ModRegistry.VOID_TERMINAL_BE.get(), pos, state);
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("block.terminus.void_terminal");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
        // The menu receives the window id, the opener's inventory and this block entity's own
        // position, so each open menu stays bound to the terminal that produced it.
        return new VoidTerminalMenu(id, inventory, f_58858_);
    }
}
