// Stand-in for Minecraft's net.minecraft.world.entity.player.Inventory: plain, written for the Terminus host.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

/** A player's 36 item slots. */
public class Inventory {
	public final List<ItemStack> f_35974_ = new ArrayList<>(); // items
	public final Player f_35978_; // player

	public Inventory(Player player) {
		this.f_35978_ = player;
		for (int i = 0; i < 36; i++) this.f_35974_.add(ItemStack.f_41583_);
	}

	public ItemStack m_8020_(int slot) { // getItem
		return this.f_35974_.get(slot);
	}

	/** Puts the stack into the first empty slot; false when the inventory is full. */
	public boolean m_36054_(ItemStack stack) { // add
		if (stack.m_41619_()) return false;
		for (int i = 0; i < this.f_35974_.size(); i++) {
			if (this.f_35974_.get(i).m_41619_()) {
				this.f_35974_.set(i, stack.m_41777_());
				stack.m_41764_(0);
				return true;
			}
		}
		return false;
	}
}
