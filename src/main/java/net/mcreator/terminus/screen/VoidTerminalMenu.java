/*
 * Carries the terminal block's position and has no slots; one constructor takes the position
 * directly, the other reads it from a network buffer, and the teleport packet handler acts only
 * while this menu type is open.
 */
package net.mcreator.terminus.screen;

import net.mcreator.terminus.ModRegistry;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

/**
 * Minimal container carrying the Terminal Block's position to the client.
 */
public class VoidTerminalMenu extends AbstractContainerMenu {
	private final BlockPos terminalPos;

	public VoidTerminalMenu(int id, Inventory inventory, BlockPos pos) {
		super(ModRegistry.VOID_TERMINAL_MENU.get(), id);
		this.terminalPos = pos;
	}

	public VoidTerminalMenu(int id, Inventory inventory, FriendlyByteBuf buf) {
		// The buffer must begin with the block position.
		this(id, inventory, buf.m_130135_());
	}

	public BlockPos getTerminalPos() {
		return terminalPos;
	}

	@Override
	public boolean m_6875_(Player player) {
		// Returns true for every player, with no distance check.
		return true;
	}

	@Override
	public ItemStack m_7648_(Player player, int index) {
		// With no slots, any index yields the empty stack.
		return ItemStack.f_41583_;
	}
}
