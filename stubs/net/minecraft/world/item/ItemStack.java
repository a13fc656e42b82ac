// Stand-in for Minecraft's net.minecraft.world.item.ItemStack: plain, written for the Terminus host.
package net.minecraft.world.item;

/** A count of one item. */
public final class ItemStack {
	public static final ItemStack f_41583_ = new ItemStack(Items.f_41852_, 0); // EMPTY

	private final Item item;
	private int count;

	public ItemStack(Item item) {
		this(item, 1);
	}

	public ItemStack(Item item, int count) {
		this.item = item;
		this.count = count;
	}

	public boolean m_41619_() { // isEmpty
		// Unlike vanilla, a null item is not treated as empty.
		return this == f_41583_ || this.item == Items.f_41852_ || this.count <= 0;
	}

	public Item m_41720_() { // getItem
		return this.m_41619_() ? Items.f_41852_ : this.item;
	}

	public int m_41613_() { // getCount
		return this.m_41619_() ? 0 : this.count;
	}

	public void m_41774_(int amount) { // shrink
		this.count -= amount;
	}

	public boolean m_41614_() { // isEdible
		return this.m_41720_().m_41472_();
	}

	public ItemStack m_41777_() { // copy
		return this.m_41619_() ? f_41583_ : new ItemStack(this.item, this.count);
	}

	@Override
	public String toString() {
		return this.m_41613_() + " " + this.m_41720_();
	}
}
