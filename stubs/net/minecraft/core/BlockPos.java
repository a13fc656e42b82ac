// Stand-in for Minecraft's net.minecraft.core.BlockPos: plain, written for the Terminus host.
package net.minecraft.core;

import java.util.Iterator;
import java.util.NoSuchElementException;

import net.minecraft.util.Mth;

/** An immutable block position; {@link MutableBlockPos} is the changeable cursor. */
public class BlockPos extends Vec3i {
	public static final BlockPos f_121853_ = new BlockPos(0, 0, 0); // ZERO

	public BlockPos(int x, int y, int z) {
		super(x, y, z);
	}

	public BlockPos(Vec3i v) {
		this(v.m_123341_(), v.m_123342_(), v.m_123343_());
	}

	public static BlockPos m_274561_(double x, double y, double z) { // containing
		return new BlockPos(Mth.m_14107_(x), Mth.m_14107_(y), Mth.m_14107_(z));
	}

	public static BlockPos m_274446_(Position pos) { // containing
		return m_274561_(pos.m_7096_(), pos.m_7098_(), pos.m_7094_());
	}

	public BlockPos m_7918_(int dx, int dy, int dz) { // offset
		return dx == 0 && dy == 0 && dz == 0 ? this
				: new BlockPos(m_123341_() + dx, m_123342_() + dy, m_123343_() + dz);
	}

	public BlockPos m_7494_() { // above
		return m_6630_(1);
	}

	public BlockPos m_6630_(int n) { // above
		return m_7918_(0, n, 0);
	}

	public BlockPos m_7495_() { // below
		return m_7918_(0, -1, 0);
	}

	public BlockPos m_121945_(Direction dir) { // relative
		return m_7918_(dir.m_122429_(), dir.m_122430_(), dir.m_122431_());
	}

	public BlockPos m_7949_() { // immutable
		return this;
	}

	public MutableBlockPos m_122032_() { // mutable
		return new MutableBlockPos(m_123341_(), m_123342_(), m_123343_());
	}

	/** Every position in the box, inclusive; one cursor is reused while iterating. */
	public static Iterable<BlockPos> m_121976_(int x1, int y1, int z1, int x2, int y2, int z2) { // betweenClosed
		int minX = Math.min(x1, x2), minY = Math.min(y1, y2), minZ = Math.min(z1, z2);
		int maxX = Math.max(x1, x2), maxY = Math.max(y1, y2), maxZ = Math.max(z1, z2);
		long count = (long) (maxX - minX + 1) * (maxY - minY + 1) * (maxZ - minZ + 1);
		return () -> new Iterator<>() {
			private final MutableBlockPos cursor = new MutableBlockPos();
			private long index;

			@Override
			public boolean hasNext() {
				return index < count;
			}

			@Override
			public BlockPos next() {
				if (index >= count) throw new NoSuchElementException();
				int sx = maxX - minX + 1, sy = maxY - minY + 1;
				int dx = (int) (index % sx);
				int dy = (int) (index / sx % sy);
				int dz = (int) (index / sx / sy);
				index++;
				return cursor.m_122178_(minX + dx, minY + dy, minZ + dz);
			}
		};
	}

	/** A changeable position; offsets made from it are immutable BlockPos. */
	public static class MutableBlockPos extends BlockPos {
		public MutableBlockPos() {
			this(0, 0, 0);
		}

		public MutableBlockPos(int x, int y, int z) {
			super(x, y, z);
		}

		@Override
		public BlockPos m_7918_(int dx, int dy, int dz) { // offset
			return new BlockPos(m_123341_() + dx, m_123342_() + dy, m_123343_() + dz);
		}

		public MutableBlockPos m_122178_(int x, int y, int z) { // set
			m_142451_(x);
			m_142448_(y);
			m_142443_(z);
			return this;
		}

		public MutableBlockPos m_122184_(int dx, int dy, int dz) { // move
			return m_122178_(m_123341_() + dx, m_123342_() + dy, m_123343_() + dz);
		}

		@Override
		public BlockPos m_7949_() { // immutable
			return new BlockPos(this);
		}
	}
}
