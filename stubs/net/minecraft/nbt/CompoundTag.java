// Stand-in for Minecraft's net.minecraft.nbt.CompoundTag: plain, written for the Terminus host.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

/** A named map of values: Integer, Boolean (stored as a byte) or nested Tags. */
public class CompoundTag implements Tag {
	private final Map<String, Object> tags = new LinkedHashMap<>();

	public Tag m_128365_(String key, Tag value) { // put
		Object old = tags.put(key, value);
		return old instanceof Tag tag ? tag : null;
	}

	public void m_128405_(String key, int value) { // putInt
		tags.put(key, value);
	}

	public void m_128379_(String key, boolean value) { // putBoolean
		tags.put(key, (byte) (value ? 1 : 0));
	}

	/** The number stored under key, 0 when absent or not a number. */
	public int m_128451_(String key) { // getInt
		return tags.get(key) instanceof Number n ? n.intValue() : 0;
	}

	public boolean m_128471_(String key) { // getBoolean
		return tags.get(key) instanceof Number n && n.byteValue() != 0;
	}

	/** The compound under key, or a new empty one (not stored) when absent. */
	public CompoundTag m_128469_(String key) { // getCompound
		return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof CompoundTag c && tags.equals(c.tags);
	}

	@Override
	public int hashCode() {
		return tags.hashCode();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("{");
		tags.forEach((k, v) -> {
			if (sb.length() > 1) sb.append(',');
			sb.append(k).append(':').append(v).append(v instanceof Byte ? "b" : "");
		});
		return sb.append('}').toString();
	}
}
