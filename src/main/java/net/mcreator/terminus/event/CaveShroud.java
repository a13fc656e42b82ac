package net.mcreator.terminus.event;

import net.mcreator.terminus.worldgen.TerminusGen;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The Cave Shroud: in the Far Lands, anywhere at or below Y {@value #CEILING} that cannot see the
 * sky is under the Shroud, and players there (not spectators or creative) are hurt over time.
 */
@Mod.EventBusSubscriber(modid = "terminus", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class CaveShroud {
  private CaveShroud() {}

  /** The height of the Shroud. Everything at or below this Y, in the Far Lands, can be under it. */
  public static final int CEILING = 52;

  /** Ticks between hurts for players under the Shroud. */
  private static final int HURT_PERIOD = 40;
  /** Damage per hurt. */
  private static final float DAMAGE = 1.5F;

  /** How often the scan runs. The damage is on HURT_PERIOD, this only aims it. */
  private static final int THINK_PERIOD = 10;
  
  /** True when {@code pos} is under the Shroud. */
  public static boolean isShrouded(LevelReader level, BlockPos pos) {
    // The cheapest test goes first, so the sky check and Far Lands lookup only run at or below Y
    // 52.
    if (pos.m_123342_() > CEILING) return false;
    if (level.m_45527_(pos)) return false; // open to the sky
    return TerminusGen.isFarLands(pos.m_123341_(), pos.m_123343_());
  }

  public static boolean isShrouded(LevelReader level, double x, double y, double z) {
    return isShrouded(level, BlockPos.m_274561_(x, y, z));
  }

  @SubscribeEvent
  public static void onServerTick(TickEvent.ServerTickEvent event) {
    if (event.phase != TickEvent.Phase.END) return;
    if (event.getServer().m_129921_() % THINK_PERIOD != 0) return;

    // Every level is scanned; nothing here confines the Shroud to one dimension.
    for (ServerLevel level : event.getServer().m_129785_()) {
      for (ServerPlayer player : level.m_6907_()) {
        if (player.m_5833_() || player.m_7500_()) continue;
        
        if (!isShrouded(level, player.m_146892_().f_82479_, player.m_146892_().f_82480_, player.m_146892_().f_82481_)) continue;
        
        // only hurt on the player's own HURT_PERIOD beat
        if (player.f_19797_ % HURT_PERIOD >= THINK_PERIOD) continue; // once per period, whatever the player's offset
        // Scans are 10 ticks apart and the window is 10 ticks wide, so one scan per 40-tick cycle
        // lands in it: 1.5 damage every 2 seconds. This holds only while THINK_PERIOD divides
        // HURT_PERIOD and equals the window width.
        player.m_6469_(level.m_269111_().m_269425_(), DAMAGE);
      }
    }
  }

  /** True when the block at {@code pos} is air. */
  public static boolean isOpenAir(BlockGetter level, BlockPos pos) {
    return level.m_8055_(pos).m_60795_();
  }
}
