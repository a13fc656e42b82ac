// Stand-in for Minecraft's net.minecraft.world.level.EntityGetter: plain, written for the Terminus host.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

/** Entity lookups. */
public interface EntityGetter {
	/** Every entity in the world that is not removed. */
	Iterable<Entity> allEntities();

	List<? extends Player> m_6907_(); // players

	default <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> test) { // getEntitiesOfClass
		List<T> found = new ArrayList<>();
		// This stub checks every entity of the world in turn, while Minecraft looks up only the
		// entity sections the box touches, so here the cost grows with the world's whole entity
		// count.
		for (Entity entity : allEntities()) {
			if (type.isInstance(entity) && !entity.m_213877_() && overlaps(entity.m_20191_(), box)) {
				T typed = type.cast(entity);
				if (test.test(typed)) {
					found.add(typed);
				}
			}
		}
		return found;
	}

	default <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) { // getEntitiesOfClass
		return m_6443_(type, box, e -> !e.m_5833_()); // no spectators
	}

	/** The nearest non-spectator player within maxDistance (any distance when negative). */
	@Nullable
	default Player m_45930_(Entity entity, double maxDistance) { // getNearestPlayer
		return getNearestPlayer(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), maxDistance, p -> !p.m_5833_());
	}

	@Nullable
	default Player getNearestPlayer(double x, double y, double z, double maxDistance, Predicate<Entity> test) {
		Player best = null;
		double bestSq = -1.0;
		for (Player player : m_6907_()) {
			if (!test.test(player)) {
				continue;
			}
			double sq = player.m_20275_(x, y, z);
			if ((maxDistance < 0.0 || sq < maxDistance * maxDistance) && (bestSq == -1.0 || sq < bestSq)) {
				bestSq = sq;
				best = player;
			}
		}
		return best;
	}

	private static boolean overlaps(AABB a, AABB b) {
		return a.f_82288_ < b.f_82291_ && a.f_82291_ > b.f_82288_
				&& a.f_82289_ < b.f_82292_ && a.f_82292_ > b.f_82289_
				&& a.f_82290_ < b.f_82293_ && a.f_82293_ > b.f_82290_;
	}
}
