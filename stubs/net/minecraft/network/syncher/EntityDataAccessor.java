// Stand-in for Minecraft's net.minecraft.network.syncher.EntityDataAccessor: plain, written for the Terminus host.
package net.minecraft.network.syncher;

/** The key of one synced value: its id and serializer. */
public class EntityDataAccessor<T> {
	private final int id;
	private final EntityDataSerializer<T> serializer;

	public EntityDataAccessor(int id, EntityDataSerializer<T> serializer) {
		this.id = id;
		this.serializer = serializer;
	}

	public int m_135015_() { // getId
		return this.id;
	}

	public EntityDataSerializer<T> m_135016_() { // getSerializer
		return this.serializer;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof EntityDataAccessor<?> key && key.id == this.id;
	}

	@Override
	public int hashCode() {
		return this.id;
	}

	@Override
	public String toString() {
		return "<entity data: " + this.id + ">";
	}
}
