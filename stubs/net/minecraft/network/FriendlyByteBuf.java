// Stand-in for Minecraft's net.minecraft.network.FriendlyByteBuf: plain, written for the Terminus host.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import net.minecraft.core.BlockPos;

/** Packet bytes over a netty ByteBuf: the reads and writes the mod's packets use. */
public class FriendlyByteBuf {
	private final ByteBuf source;

	public FriendlyByteBuf(ByteBuf source) {
		this.source = source;
	}

	public FriendlyByteBuf writeByte(int value) {
		source.writeByte(value);
		return this;
	}

	public byte readByte() {
		return source.readByte();
	}

	public FriendlyByteBuf writeBoolean(boolean value) {
		source.writeBoolean(value);
		return this;
	}

	public boolean readBoolean() {
		return source.readBoolean();
	}

	public FriendlyByteBuf writeFloat(float value) {
		source.writeFloat(value);
		return this;
	}

	public float readFloat() {
		return source.readFloat();
	}

	/** 7 bits per byte, low bits first, high bit set while more follow. */
	public FriendlyByteBuf m_130130_(int value) { // writeVarInt
		while ((value & ~0x7F) != 0) {
			source.writeByte(value & 0x7F | 0x80);
			value >>>= 7;
		}
		source.writeByte(value);
		return this;
	}

	public int m_130242_() { // readVarInt
		int value = 0;
		for (int shift = 0; ; shift += 7) {
			if (shift >= 35) throw new RuntimeException("VarInt too big");
			byte b = source.readByte();
			value |= (b & 0x7F) << shift;
			if ((b & 0x80) == 0) return value;
		}
	}

	/** x in 26 bits, z in 26 bits, y in 12 bits, in one long. */
	public FriendlyByteBuf m_130064_(BlockPos pos) { // writeBlockPos
		long packed = ((long) pos.m_123341_() & 0x3FFFFFFL) << 38 | ((long) pos.m_123343_() & 0x3FFFFFFL) << 12
				| (long) pos.m_123342_() & 0xFFFL;
		source.writeLong(packed);
		return this;
	}

	public BlockPos m_130135_() { // readBlockPos
		long packed = source.readLong();
		return new BlockPos((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
	}
}
