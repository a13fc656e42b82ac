// Stand-in for Minecraft's net.minecraft.world.entity.ai.village.poi.PoiManager: plain, written for the Terminus host.
package net.minecraft.world.entity.ai.village.poi;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;

/** The points of interest of a level: a type per block position. */
public class PoiManager {
	private final Map<BlockPos, Holder<PoiType>> records = new LinkedHashMap<>();

	public void m_217919_(BlockPos pos, Holder<PoiType> type) { // add
		// A point of the same type already there stays; another type is replaced.
		records.put(pos.m_7949_(), type);
	}

	/** Removes the point at pos (no error when there is none). */
	public void m_27079_(BlockPos pos) { // remove
		records.remove(pos.m_7949_());
	}

	public Optional<Holder<PoiType>> m_27177_(BlockPos pos) { // getType
		return Optional.ofNullable(records.get(pos.m_7949_()));
	}

	/** Positions of the points whose type passes the test within radius blocks of center, nearest first. */
	public Stream<BlockPos> findAll(Predicate<Holder<PoiType>> type, BlockPos center, int radius) {
		double max = (double) radius * radius;
		return records.entrySet().stream()
				.filter(e -> type.test(e.getValue()) && distSq(e.getKey(), center) <= max)
				.map(Map.Entry::getKey)
				.sorted(java.util.Comparator.comparingDouble(p -> distSq(p, center)));
	}

	private static double distSq(BlockPos a, BlockPos b) {
		double dx = a.m_123341_() - b.m_123341_();
		double dy = a.m_123342_() - b.m_123342_();
		double dz = a.m_123343_() - b.m_123343_();
		return dx * dx + dy * dy + dz * dz;
	}

	public int size() {
		return records.size();
	}
}
