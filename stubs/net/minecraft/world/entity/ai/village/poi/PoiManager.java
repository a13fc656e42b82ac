// Stand-in for Minecraft's net.minecraft.world.entity.ai.village.poi.PoiManager: plain, written for the Terminus host.
package net.minecraft.world.entity.ai.village.poi;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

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
}
