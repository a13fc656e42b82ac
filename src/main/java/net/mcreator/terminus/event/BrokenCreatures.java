package net.mcreator.terminus.event;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.terminus.ModRegistry;
import net.mcreator.terminus.config.TerminusConfig;
import net.mcreator.terminus.entity.TossedSkullEntity;
import net.mcreator.terminus.network.GlitchPacket;
import net.mcreator.terminus.worldgen.TerminusGen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Animals in the Far Lands lose their AI and only move in teleporting hops.
 *
 * <p>Striking one may set off a glitch: it jitters in place and then pops, leaving a crater; or it
 * vanishes; or it sheds a skull and remains; or it bursts at once.
 */
@Mod.EventBusSubscriber(modid = "terminus", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BrokenCreatures {
  private BrokenCreatures() {}

  /** Ticks between hops. */
  private static final int HOP_PERIOD = 36;
  /** Ticks a hop heading lasts before a new one is picked. */
  private static final int HEADING_PERIOD = 210;
  /** The farthest a hop can go, in blocks. */
  private static final int HOP_DISTANCE = 4;

  /** A struck animal glitches 1 in this many times, as set in the config. */
  private static int glitchOneIn() {
    return TerminusConfig.BROKEN_CREATURES_GLITCH_CHANCE.get();
  }
  /**
   * Must match the number of arms in the switch in onHit. A larger value sends every extra roll to
   * burst, and a smaller one makes burst unreachable.
   */
  private static final int GLITCH_OUTCOMES = 4;
  
  /** Ticks a struck animal jitters before popping, about 1.3s. */
  private static final int GLITCH_TICKS = 26;
  /** Jitter every this many ticks. */
  private static final int GLITCH_STEP = 1;
  /** Crater radius, blocks. */
  private static final int CRATER = 3;

  /** How far a jitter strays horizontally from where the glitch began. */
  private static final double JITTER = 3.2;
  /** How far a jitter strays vertically. */
  private static final double JITTER_Y = 0.35;

  /** Animals currently mid-glitch, with the ticks they have left. */
  private static final Map<UUID, Integer> GLITCH = new HashMap<>();

  /** Where each glitching animal was when struck; its jitters are centred here. */
  private static final Map<UUID, Vec3> HOME = new HashMap<>();

  /**
   * onLivingTick also sets this flag every tick. Setting it here makes it hold from the moment the
   * animal joins.
   */
  @SubscribeEvent
  public static void onJoin(EntityJoinLevelEvent event) {
    if (event.getLevel().f_46443_) return;
    if (!TerminusConfig.BROKEN_CREATURES_ENABLED.get()) return;
    if (!(event.getEntity() instanceof Animal animal)) return;
    if (!inFarLands(animal)) return;
    animal.m_21557_(true);
  }

  @SubscribeEvent
  public static void onLivingTick(LivingEvent.LivingTickEvent event) {
    if (!(event.getEntity() instanceof Animal animal)) return;
    if (!(animal.m_9236_() instanceof ServerLevel level)) return;

    // Turning the feature off, or leaving the Far Lands, clears the flag and cancels any glitch in
    // progress, so the animal never pops later. The cleanup only runs while the flag is set.
    if (!TerminusConfig.BROKEN_CREATURES_ENABLED.get()) {
      if (animal.m_21525_()) {
        animal.m_21557_(false);
        GLITCH.remove(animal.m_20148_());
        HOME.remove(animal.m_20148_());
      }
      return;
    }

    if (!inFarLands(animal)) {
      if (animal.m_21525_()) {
        animal.m_21557_(false);
        GLITCH.remove(animal.m_20148_());
        HOME.remove(animal.m_20148_());
      }
      return;
    }

    // Set again every tick so animals that walk or are carried into the Far Lands are caught, not
    // only those that join there.
    if (!animal.m_21525_()) {
      animal.m_21557_(true);
    }
    
    // Glitch handling comes first. While it returns true, drift is not cancelled and the animal
    // does not hop.
    if (glitch(level, animal)) return;

    // cancel any horizontal drift; they only move by hopping.
    Vec3 motion = animal.m_20184_();
    // Vertical motion is kept so the animal still falls.
    if (motion.f_82479_ != 0.0 || motion.f_82481_ != 0.0) {
      animal.m_20334_(0.0, motion.f_82480_, 0.0);
    }

    // each animal hops on its own beat, once every HOP_PERIOD ticks.
    if ((animal.f_19797_ + personalOffset(animal)) % HOP_PERIOD != 0) return;
    hop(level, animal);
  }

  @SubscribeEvent
  public static void onHit(AttackEntityEvent event) {
    if (!TerminusConfig.BROKEN_CREATURES_ENABLED.get()) return;
    if (!(event.getTarget() instanceof Animal animal)) return;
    if (!(animal.m_9236_() instanceof ServerLevel level)) return;
    if (!inFarLands(animal)) return;
    
    // A glitching animal is not rolled again, so further hits neither restart its countdown nor
    // trigger a second outcome.
    if (GLITCH.containsKey(animal.m_20148_())) return;
    
    // Passes about once in glitchOneIn() hits. A config value of 1 makes every hit here glitch.
    if (animal.m_217043_().m_188503_(glitchOneIn()) != 0) return;

    // A second roll picks how it goes.
    switch (animal.m_217043_().m_188503_(GLITCH_OUTCOMES)) {
      case 0 -> beginGlitch(level, animal);               // the normal path: jiggle, then boom
      case 1 -> vanish(level, animal);                    // Out of Body: blips out of existence, no harm
      case 2 -> shed(level, animal);                      // Shed Skull: loot + sounds, no blast
      default -> burst(level, animal);                    // pops and is gone instantly
    }
  }
  
  /**
   * glitch() lowers the count by one per tick, so from 26 the animal jitters 26 times and pops on
   * the 27th tick. GLITCH and HOME are filled and emptied together.
   */
  private static void beginGlitch(ServerLevel level, Animal animal) {
    GLITCH.put(animal.m_20148_(), GLITCH_TICKS);
    HOME.put(animal.m_20148_(), animal.m_20182_());
    animal.m_20256_(Vec3.f_82478_);
    level.m_5594_(null, animal.m_20183_(), ModRegistry.STATIC_POP.get(),
        SoundSource.MASTER, 16.0F, 0.8F);
    // no message. The jiggle and the sound are the warning.
  }

  /**
   * Misfire, case 1: Out of Body. A puff of ash and it is gone.
   */
  private static void vanish(ServerLevel level, Animal animal) {
    puff(level, animal);
    level.m_5594_(null, animal.m_20183_(), ModRegistry.STATIC_POP.get(),
        SoundSource.MASTER, 8.0F, 1.2F);
    animal.m_146870_();
  }

  /**
   * Misfire, case 2: Shed Skull. A thrown skull and a scatter of remains fly out of it, with no blast.
   */
  private static void shed(ServerLevel level, Animal animal) {
    // The loop bound below is rolled again on each pass. Three items always drop, so the count is
    // 3 with chance 1/3, 4 with 4/9 and 5 with 2/9.
    RandomSource rnd = animal.m_217043_();
    Vec3 at = animal.m_20182_().m_82520_(0.0, animal.m_20206_() * 0.65, 0.0);

    TossedSkullEntity skull = TossedSkullEntity.of(level, false);
    // When of() gives null, only the remains are thrown.
    if (skull != null) {
      skull.m_6027_(at.f_82479_, at.f_82480_, at.f_82481_);
      skull.m_20334_((rnd.m_188500_() - 0.5) * 0.4, 0.38 + rnd.m_188500_() * 0.22,
          (rnd.m_188500_() - 0.5) * 0.4);
      level.m_7967_(skull);
    }

    // remains scattered around it.
    for (int i = 0; i < 3 + rnd.m_188503_(3); i++) {
      ItemStack stack = new ItemStack(rnd.m_188499_()
          ? Items.f_42500_ : Items.f_42583_);
      ItemEntity bit = new ItemEntity(level, at.f_82479_, at.f_82480_, at.f_82481_, stack);
      bit.m_20334_((rnd.m_188500_() - 0.5) * 0.45, 0.28 + rnd.m_188500_() * 0.22,
          (rnd.m_188500_() - 0.5) * 0.45);
      bit.m_32010_(30);
      level.m_7967_(bit);
    }
    level.m_5594_(null, animal.m_20183_(), ModRegistry.FLESH_TEAR.get(),
        SoundSource.HOSTILE, 1.6F, 0.65F);
    level.m_5594_(null, animal.m_20183_(), ModRegistry.BONE_CLATTER.get(),
        SoundSource.HOSTILE, 1.3F, 0.75F);
  }

  /** Misfire, case 3: the glitch skips the jiggle and finishes now, with no crater. */
  private static void burst(ServerLevel level, Animal animal) {
    double x = animal.m_20185_(), y = animal.m_20186_() + animal.m_20206_() * 0.4, z = animal.m_20189_();
    level.m_8767_(ParticleTypes.f_123812_, x, y, z, 1, 0, 0, 0, 0);
    level.m_8767_(ParticleTypes.f_123813_, x, y, z, 6, 0.4, 0.25, 0.4, 0);
    level.m_5594_(null, animal.m_20183_(), SoundEvents.f_11913_,
        SoundSource.HOSTILE, 1.8F, 0.85F);
    // Nothing to clear from GLITCH or HOME, since onHit never reaches here for a glitching animal.
    animal.m_146870_();
  }

  /** Only animals in the Far Lands are affected. */
  private static boolean inFarLands(Animal animal) {
    return TerminusGen.isFarLands(animal.m_20185_(), animal.m_20189_());
  }
  /**
   * Teleports up to HOP_DISTANCE blocks in one of four directions, the heading changing every
   * HEADING_PERIOD ticks; in some headings it only puffs and stays put.
   */
  private static void hop(ServerLevel level, Animal animal) {
    // The heading holds for one slot of 210 ticks: counts 0 to 209 share one, and 210 starts the
    // next.
    long slot = animal.f_19797_ / HEADING_PERIOD;
    long seed = animal.m_20148_().getLeastSignificantBits() * 31L + slot;
   
    // 7 is odd, so this holds exactly when seed is a multiple of 4, about one slot in four. Those
    // slots only puff. The direction below uses the bits above those two.
    if (Math.floorMod(seed * 7L, 4) == 0) {
      puff(level, animal);
      return;
    }
    int dir = Math.floorMod(seed >> 2, 4);
    // dir 0 moves along +x, 1 along -x, 2 along +z, 3 along -z.
    int sx = dir == 0 ? 1 : dir == 1 ? -1 : 0;
    int sz = dir == 2 ? 1 : dir == 3 ? -1 : 0;

    // Farthest spot first, always at the same height. If none of the four spots is standable, the
    // animal neither moves nor puffs.
    for (int dist = HOP_DISTANCE; dist >= 1; dist--) {
      BlockPos to = animal.m_20183_().m_7918_(sx * dist, 0, sz * dist);
      if (!standable(level, to)) continue;
      puff(level, animal);
      snap(animal, to.m_123341_() + 0.5, to.m_123342_(), to.m_123343_() + 0.5);
      return;
    }
  }

  // teleports and clears the old position, so it jumps rather than slides.
  private static void snap(Animal animal, double x, double y, double z) {
    animal.m_6021_(x, y, z);
    animal.m_20256_(Vec3.f_82478_);
    animal.f_19854_ = x; animal.f_19855_ = y; animal.f_19856_ = z;
    animal.f_19790_ = x; animal.f_19791_ = y; animal.f_19792_ = z;
    animal.f_19812_ = true;
  }

  // free air, free headroom, solid floor.
  private static boolean standable(ServerLevel level, BlockPos pos) {
    if (!level.m_8055_(pos).m_60812_(level, pos).m_83281_()) return false;
    BlockPos above = pos.m_7494_();
    if (!level.m_8055_(above).m_60812_(level, above).m_83281_()) return false;
    BlockPos below = pos.m_7495_();
    return !level.m_8055_(below).m_60812_(level, below).m_83281_();
  }

  private static void puff(ServerLevel level, Animal animal) {
    level.m_8767_(ModRegistry.ASH.get(),
        animal.m_20185_(), animal.m_20186_() + animal.m_20206_() * 0.4, animal.m_20189_(), 3, 0.15, 0.15, 0.15, 0.0);
  }

  // spreads the hops so animals don't all move on the same tick.
  private static int personalOffset(Animal animal) {
    // floorMod keeps the offset in 0 to 35 even for a negative hash.
    return Math.floorMod(animal.m_20148_().hashCode(), HOP_PERIOD);
  }

  /**
   * Runs a glitching animal's countdown: jitters it each step and pops it when the count runs out.
   * Returns true while the animal is glitching.
   */
  private static boolean glitch(ServerLevel level, Animal animal) {
    Integer left = GLITCH.get(animal.m_20148_());
    if (left == null) return false;

    // Velocity is zeroed on every glitching tick so only the jitters move it.
    animal.m_20256_(Vec3.f_82478_);

    if (left <= 0) {
      pop(level, animal);
      return true;
    }

    GLITCH.put(animal.m_20148_(), left - 1);
    if (left % GLITCH_STEP == 0) {
      jitter(animal);
    }
    return true;
  }

  /**
   * Teleports the animal to a random spot around where the glitch began, so it jumps about
   * without wandering off.
   */
  private static void jitter(Animal animal) {
    // Without a HOME entry the jitter centres on the current spot, so the animal can drift.
    Vec3 home = HOME.getOrDefault(animal.m_20148_(), animal.m_20182_());
    RandomSource rnd = animal.m_217043_();
    // Each axis lands within ±JITTER of home: x and z up to 3.2 blocks away, y up to 0.35. The
    // target is not checked for room.
    double x = home.f_82479_ + (rnd.m_188500_() * 2.0 - 1.0) * JITTER;
    double y = home.f_82480_ + (rnd.m_188500_() * 2.0 - 1.0) * JITTER_Y;
    double z = home.f_82481_ + (rnd.m_188500_() * 2.0 - 1.0) * JITTER;
    snap(animal, x, y, z);
  }

  /**
   * Ends the glitch: sends the glitch effect to players nearby, carves a crater where the animal
   * stands and removes it.
   */
  private static void pop(ServerLevel level, Animal animal) {
    UUID id = animal.m_20148_();
    GLITCH.remove(id);
    HOME.remove(id);

    GlitchPacket.sendAround(level, animal.m_20182_(), 48.0);
    crater(level, animal.m_20183_());
    animal.m_146870_();
  }

  /**
   * Clears a sphere of blocks around {@code at}, sparing unbreakable blocks.
   */
  private static void crater(ServerLevel level, BlockPos at) {
    BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
    final int reach = CRATER;
    int reach2 = reach * reach;

    for (int dx = -reach; dx <= reach; dx++)
      for (int dy = -reach; dy <= reach; dy++)
        for (int dz = -reach; dz <= reach; dz++) {
          // Keeps only points inside the sphere. (2,2,1) gives 9 and is cleared, while (2,2,2)
          // gives 12 and stays.
          if (dx * dx + dy * dy + dz * dz > reach2) continue;
          pos.m_122178_(at.m_123341_() + dx, at.m_123342_() + dy, at.m_123343_() + dz);
          var state = level.m_8055_(pos);
          if (state.m_60795_()) continue;

          float hardness = state.m_60800_(level, pos);
          if (hardness < 0.0F) continue;            // unbreakable blocks stay
          if (state.m_60713_(Blocks.f_50752_)) continue;

          level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 2);
        }
  }

  /**
   * The maps are static and outlive a server. Clearing them stops stale UUIDs carrying into the
   * next server run in the same process.
   */
  @SubscribeEvent
  public static void onServerStopped(ServerStoppedEvent event) {
    GLITCH.clear();
    HOME.clear();
  }
}
