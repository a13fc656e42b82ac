/*
 * Finds a block position below a centre point where the CAVE_HEAD hitbox fits inside a roomy air
 * pocket, or returns null. findVolume samples points along rays that slope downward and passes
 * each air point through cheap checks: a ceiling, the hitbox fit and a long free run. It then
 * measures the air fraction around each remaining point and keeps up to six, ranked by how close
 * that fraction is to 0.7. Only those finalists reach preciseScore, which adds sky, wall, light,
 * line-of-sight and distance terms. Every helper only reads the level, so the helpers can be
 * called in any order.
 */
package net.mcreator.terminus.worldgen.spawner;

import java.util.Arrays;

import net.mcreator.terminus.ModRegistry;
import net.mcreator.terminus.TerminusMod;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Searches along rays from the centre for an air pocket below it, keeps the six best
 * candidates by volume and then scores those more precisely.
 */
public final class VolumeScannerService {

    /**
     * Twelve headings 30 degrees apart, each cast at four downward tilts and sampled 26 times at
     * 4-block spacing. That gives up to 1248 points, reaching about 104 blocks along each ray.
     */
    private static final int RAYS = 12;
    private static final int TILTS = 4;
    private static final int RAY_STEP = 4;
    private static final int RAY_STEPS = 26;

    private static final int GRID_STEP = 3;
    private static final int GRID_HALF = 2; // 5×5×5

    /**
     * Candidates whose air fraction is below this are dropped before ranking.
     */
    private static final double VOLUME_MIN = 0.45;

    /**
     * A finalist must score strictly above this to be returned; otherwise findVolume yields null.
     */
    private static final double ACCEPT_MIN = 6.0;

    public static BlockPos findVolume(ServerLevel level, Vec3 center, RandomSource rng, String siteName) {
        // Counts only candidates that reach volumeAround. After 40, every later point is skipped,
        // so the loops finish without further grid scans.
        int VOLUME_TRIES_BUDGET = 40;
        final int FINALISTS = 6;
        BlockPos[] top = new BlockPos[FINALISTS];
        double[] topScore = new double[FINALISTS];
        double[] topFill = new double[FINALISTS];
        // Slots start at -1 so the first candidates always fill them, since any kept volBonus is
        // at least about 0.57.
        Arrays.fill(topScore, -1);

        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        int volumeTestsUsed = 0;
        // A random starting heading lets repeated calls at the same centre sample different
        // directions.
        double angle0 = rng.m_188500_() * Math.PI * 2.0;

        for (int ray = 0; ray < RAYS; ray++) {
            double alpha = angle0 + ray * (Math.PI * 2.0 / RAYS);
            double cx = Math.cos(alpha);
            double cz = Math.sin(alpha);
            for (int tilt = 0; tilt < TILTS; tilt++) {
                // dy runs -1, -0.75, -0.5, -0.25, so every ray descends; tilt 0 normalises to
                // about 0.707 horizontal and -0.707 vertical.
                double dy = -1.0 + tilt * 0.25;
                double len = Math.sqrt(1.0 + dy * dy);
                double dx = cx / len;
                double dyu = dy / len;
                double dz = cz / len;

                for (int i = 1; i <= RAY_STEPS; i++) {
                    int x = Mth.m_14107_(center.f_82479_ + dx * i * RAY_STEP);
                    int y = Mth.m_14107_(center.f_82480_ + dyu * i * RAY_STEP);
                    int z = Mth.m_14107_(center.f_82481_ + dz * i * RAY_STEP);
                    // Once m_151562_ reports the sampled y, the remaining steps on this ray are
                    // abandoned.
                    if (level.m_151562_(y)) break;
                    // Points less than five blocks below the centre are skipped, but the ray
                    // continues because later steps go deeper.
                    if (y > center.f_82480_ - 5) continue;

                    cursor.m_122178_(x, y, z);
                    if (!level.m_8055_(cursor).m_60795_()) continue;
                    // The budget is checked before the ceiling scan, so a spent budget also saves
                    // that upward search.
                    if (volumeTestsUsed >= VOLUME_TRIES_BUDGET) continue;
                    // -1 means no block within 32 blocks above passed the ceiling test.
                    if (distanceToCeiling(level, cursor) < 0) continue;

                    if (!fitsHere(level, cursor)) continue;
                    int longestStraight = longestFreeRun(level, cursor);
                    // Requires at least nine air blocks in a straight axis line from this point.
                    if (longestStraight < 9) continue;

                    volumeTestsUsed++;
                    double vol = volumeAround(level, cursor);
                    if (vol < VOLUME_MIN) continue;

                    // Ideal fill ≈ 0.7; a deviation either way costs score.
                    double IDEAL = 0.7;
                    // Example: a fill of 0.7 gives 1.0, 0.45 gives about 0.64, and 1.0 gives about
                    // 0.57.
                    double volBonus = 1.0 - Math.abs(vol - IDEAL) / IDEAL;

                    // Copied out of the cursor, which is reused for the next sample.
                    BlockPos pos = cursor.m_7949_();
                    // Inserts into a list kept in descending score order: lower entries shift down
                    // and the sixth falls off. The strict comparison keeps an earlier candidate
                    // ahead of a later one with an equal score.
                    for (int k = 0; k < FINALISTS; k++) {
                        if (volBonus > topScore[k]) {
                            for (int j = FINALISTS - 1; j > k; j--) {
                                top[j] = top[j - 1];
                                topScore[j] = topScore[j - 1];
                                topFill[j] = topFill[j - 1];
                            }
                            top[k] = pos;
                            topScore[k] = volBonus;
                            topFill[k] = vol;
                            break;
                        }
                    }
                }
            }
        }

        BlockPos best = null;
        // Starting at ACCEPT_MIN means a finalist wins only by beating 6.0, and each later one
        // only by beating the best so far.
        double bestScore = ACCEPT_MIN;
        for (int i = 0; i < FINALISTS; i++) {
            if (top[i] == null) continue;
            double s = preciseScore(level, top[i], center, topFill[i]);
            // Each finalist's fill and score are logged only when a site name is given.
            if (siteName != null)
                TerminusMod.LOGGER.info(
                        "VolumeScan[{}]: pos={} fill={} score={}",
                        siteName,
                        top[i],
                        String.format("%.2f", topFill[i]),
                        String.format("%.1f", s));
            if (s > bestScore) {
                bestScore = s;
                best = top[i];
            }
        }
        return best;
    }

    /**
     * The box is centred on the block in x and z, with its base at the block's y.
     */
    static boolean fitsHere(ServerLevel level, BlockPos pos) {
        // The full CAVE_HEAD hitbox must be free at this spot.
        AABB box = ModRegistry.CAVE_HEAD.get()
                .m_20585_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        return level.m_45772_(box);
    }

    /**
     * Samples a 5x5x5 grid with 3-block spacing, spanning six blocks each way on every axis. It
     * returns the fraction of the 125 points that are air; for example, 88 air points give 0.704.
     */
    private static double volumeAround(ServerLevel level, BlockPos center) {
        BlockPos.MutableBlockPos c = new BlockPos.MutableBlockPos();
        int air = 0;
        int total = 0;
        for (int dx = -GRID_HALF; dx <= GRID_HALF; dx++) {
            for (int dy = -GRID_HALF; dy <= GRID_HALF; dy++) {
                for (int dz = -GRID_HALF; dz <= GRID_HALF; dz++) {
                    c.m_122178_(
                            center.m_123341_() + dx * GRID_STEP,
                            center.m_123342_() + dy * GRID_STEP,
                            center.m_123343_() + dz * GRID_STEP);
                    total++;
                    if (level.m_8055_(c).m_60795_()) air++;
                }
            }
        }
        return (double) air / total;
    }

    /**
     * Tests 81 columns on a 9x9 grid at 4-block spacing within 16 blocks horizontally, all at the
     * candidate's own y, and returns on the first m_45527_ success.
     */
    private static boolean hasSkyOpening(ServerLevel level, BlockPos pos) {
        BlockPos.MutableBlockPos c = new BlockPos.MutableBlockPos();
        int skyY = pos.m_123342_();
        for (int dx = -16; dx <= 16; dx += 4) {
            for (int dz = -16; dz <= 16; dz += 4) {
                c.m_122178_(pos.m_123341_() + dx, skyY, pos.m_123343_() + dz);
                if (level.m_45527_(c)) return true;
            }
        }
        return false;
    }

    private static double preciseScore(ServerLevel level, BlockPos center, Vec3 target, double volume) {
        // Negative infinity can never beat ACCEPT_MIN, so a finalist with no sky opening is never
        // chosen.
        if (!hasSkyOpening(level, center)) return Double.NEGATIVE_INFINITY;
        double score = 10.0;
        double IDEAL = 0.7;
        score += (1.0 - Math.abs(volume - IDEAL) / IDEAL) * 12.0;
        if (wallNearby(level, center)) score += 8.0;
        // The run adds 0.7 per block, capped at 10: a run of 9 gives 6.3, and a run of 15 or more
        // gives 10.
        score += Math.min(10.0, longestFreeRun(level, center) * 0.7);
        int bl = level.m_45517_(LightLayer.BLOCK, center);
        // Light level 4 or below earns 8, losing 2 per level above: level 6 gives 4, and level 8
        // or more gives 0.
        score += bl <= 4 ? 8.0 : Math.max(0.0, 8.0 - (bl - 4) * 2.0);
        if (hasLineOfSight(level, center, target)) score += 12.0;
        double d2 = center.m_203193_(target);
        // Within 7 blocks of the target the score drops; at distance 3 it loses (7-3)*2.5 = 10.
        if (d2 < 49.0) score -= (7.0 - Math.sqrt(d2)) * 2.5;
        return score;
    }

    /**
     * Returns the offset, from 1 to 32, of the first block above pos that passes m_280296_, or -1
     * if none does.
     */
    private static int distanceToCeiling(ServerLevel level, BlockPos pos) {
        BlockPos.MutableBlockPos c = new BlockPos.MutableBlockPos();
        for (int i = 1; i <= 32; i++) {
            c.m_122178_(pos.m_123341_(), pos.m_123342_() + i, pos.m_123343_());
            if (level.m_8055_(c).m_280296_()) return i;
        }
        return -1;
    }

    /**
     * Walks up to 16 blocks in each of the six axis directions, stopping at the first non-air
     * block. It returns the longest run, from 0 to 16.
     */
    private static int longestFreeRun(ServerLevel level, BlockPos center) {
        BlockPos.MutableBlockPos c = new BlockPos.MutableBlockPos();
        int best = 0;
        int[][] dirs = {{1, 0, 0}, {-1, 0, 0}, {0, 0, 1}, {0, 0, -1}, {0, 1, 0}, {0, -1, 0}};
        for (int[] d : dirs) {
            int run = 0;
            for (int i = 1; i <= 16; i++) {
                c.m_122178_(center.m_123341_() + d[0] * i, center.m_123342_() + d[1] * i, center.m_123343_() + d[2] * i);
                if (!level.m_8055_(c).m_60795_()) break;
                run++;
            }
            best = Math.max(best, run);
        }
        return best;
    }

    /**
     * True if a block passing m_280296_ lies within 5 blocks along any of the four horizontal axes
     * at the same height.
     */
    private static boolean wallNearby(ServerLevel level, BlockPos center) {
        BlockPos.MutableBlockPos c = new BlockPos.MutableBlockPos();
        int[][] dirs = {{1, 0, 0}, {-1, 0, 0}, {0, 0, 1}, {0, 0, -1}};
        for (int[] d : dirs) {
            for (int i = 1; i <= 5; i++) {
                c.m_122178_(center.m_123341_() + d[0] * i, center.m_123342_(), center.m_123343_() + d[2] * i);
                if (level.m_8055_(c).m_280296_()) return true;
            }
        }
        return false;
    }

    private static boolean hasLineOfSight(ServerLevel level, BlockPos from, Vec3 to) {
        // The ray starts at the block's horizontal centre, two blocks up. Only collision shapes
        // stop it, fluids are ignored, and a MISS means nothing was hit before the target.
        Vec3 from0 = new Vec3(from.m_123341_() + 0.5, from.m_123342_() + 2, from.m_123343_() + 0.5);
        BlockHitResult hr = level.m_45547_(new ClipContext(
                from0, to, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, null));
        return hr.m_6662_() == HitResult.Type.MISS;
    }


    /**
     * Private constructor; every member is static.
     */
    private VolumeScannerService() {}
}
