package net.mcreator.terminus.client;

import com.mojang.blaze3d.shaders.FogShape;

import net.mcreator.terminus.ModRegistry;
import net.mcreator.terminus.entity.FogArmEntity;
import net.mcreator.terminus.event.FogStorm;
import net.mcreator.terminus.worldgen.TerminusGen;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client side of the Far Lands fog storm: fog distance and colour, the shroud
 * near fog arms, the chase veil, and the storm's sounds and particles.
 *
 * Fog density follows the storm phase sent by the server (rising, full,
 * fading) and is scaled by how long the player has been in the Far Lands.
 */
@Mod.EventBusSubscriber(modid = "terminus", value = Dist.CLIENT)
public final class FogRenderer {

    private FogRenderer() {}

    // Fog planes: the near plane is pulled toward NEAR_MIN along density^NEAR_CURVE,
    // the far plane toward FAR_MIN as density rises.
    private static final float NEAR_MIN = 2.0F;
    private static final double NEAR_CURVE = 0.45D;
    private static final float FAR_MIN = 72.0F;

    /** Far plane for the sky fog layer at full density. */
    private static final float SKY_FAR_MIN = 32.0F;

    /** Shroud: far planes while a fog arm is within SHROUD_SIGHT blocks. */
    private static final float SHROUD_FAR = 13.0F;
    private static final float SHROUD_SKY_FAR = 9.0F;
    private static final double SHROUD_SIGHT = 48.0D;
    private static final float SHROUD_RATE = 0.018F;
    /** Fog colour brightness: floor plus gain times the mean of vanilla's fog colour. */
    private static final float AMBIENT_FLOOR = 0.12F;
    private static final float AMBIENT_GAIN = 1.6F;

    /** Vignette strength drawn while the shroud is in. */
    private static final float SHROUD_VIGNETTE = 0.38F;

    /** Plain storm fog colour. */
    private static final float[] GREY = {0.44F, 0.45F, 0.47F};
    /** Fog colour while hunted or during the rite. */
    private static final float[] BLOOD = {0.42F, 0.06F, 0.06F};

    /** Volume of the storm alarm. */
    private static final float ALARM_VOLUME = 0.45F;

    /** Per-tick rate at which exposure follows being in the Far Lands. */
    private static final float EXPOSURE_RATE = 0.02F;

    /** Per-tick rate of the hunt colour blend. */
    private static final float HUNT_RATE = 0.01F;

    // Storm phase from the server: 0 = off, 1 = rising, 2 = full, 3 = fading.
    private static int phase;
    private static int phaseTicks;
    private static boolean hunting;
    private static boolean rite;
    /** Eased rite state; thins the fog toward RITE_THIN of its density. */
    private static float riteBlend;
    private static final float RITE_RATE = 0.012F;
    private static final float RITE_THIN = 0.42F;

    /** Eased chase state, following the server's beast flag. */
    private static float beastBlend;
    private static final float BEAST_RATE = 0.02F;
    /** Chase far planes. */
    private static final float BEAST_FAR = 40.0F;
    private static final float BEAST_SKY_FAR = 10.0F;
    /** Chase fog colour. */
    private static final float[] BEAST_TINT = {0.21F, 0.02F, 0.03F};
    /** Screen veil alpha while chased. */
    private static final float BEAST_VEIL = 0.20F;
    /** Fog puff particles spawned per tick at density 1.0. */
    private static final float PUFFS_PER_TICK = 5.0F;
    /** The puff field's horizontal reach around the player (blocks). */
    private static final double PUFF_RADIUS = 26.0D;
    /** The puff field's vertical reach around the player (blocks). */
    private static final double PUFF_HEIGHT = 9.0D;

    /** Eased 0..1 for being in the Far Lands. */
    private static float exposure;
    private static float huntBlend;
    /**
     * Shroud density: eases in while a fog arm is near and out after. */
    private static float shroud;
    private static BeastDrone drone;
    private static RiteSiren siren;

    /**
     * Called with each storm update from the server. The "started" flags are computed before the
     * fields are overwritten; moved below the assignments, they would always be false.
     */
    public static void accept(int newPhase, int newPhaseTicks, boolean newHunting, int newRiteStep, boolean newBeast) {
        boolean newRite = newRiteStep != 0;
        // The step timer restarts only when the step changes, so a repeated update with the same
        // step keeps counting.
        if (newRiteStep != riteStep) {
            riteStep = newRiteStep;
            riteStepTicks = 0;
        }
        boolean started = newPhase == FogStorm.PHASE_RISING && phase != FogStorm.PHASE_RISING;
        boolean riteStarted = newRite && !rite;
        boolean beastStarted = newBeast && !beast;
        phase = newPhase;
        phaseTicks = newPhaseTicks;
        hunting = newHunting;
        rite = newRite;
        beast = newBeast;
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        boolean here = player != null && inFarLands(player);
        // The alarm only fires within the first 20 ticks of the rising phase, so joining or
        // arriving mid-storm does not replay it.
        if (started && here && newPhaseTicks < 20) {
            playAlarm();
            WarningOverlay.announceFog();
        }
        if (riteStarted && here)
            startSiren();
        if (beastStarted && here)
            startDrone();
    }

    /** True while the chase is on. */
    public static boolean chaseOn() {
        return beast;
    }

    /** Rite step from the server; 0 = no rite. */
    private static int riteStep;
    private static boolean beast;
    /** Ticks since the rite step last changed. */
    private static int riteStepTicks;

    public static boolean sirenOn() {
        return riteStep != 0 || beast;
    }

    public static int riteStep() {
        return riteStep;
    }

    public static int riteStepTicks() {
        return riteStepTicks;
    }

    public static float beastPresence() {
        return beastBlend;
    }

    private static void startDrone() {
        // This runs every tick during a chase, so it returns early while the previous drone is
        // still active rather than stacking copies.
        if (drone != null && Minecraft.m_91087_().m_91106_().m_120403_(drone))
            return;
        drone = new BeastDrone(Minecraft.m_91087_().f_91073_.m_213780_());
        Minecraft.m_91087_().m_91106_().m_120367_(drone);
    }

    private static void startSiren() {
        // The same guard as the drone: one siren at a time.
        if (siren != null && Minecraft.m_91087_().m_91106_().m_120403_(siren))
            return;
        siren = new RiteSiren(Minecraft.m_91087_().f_91073_.m_213780_());
        Minecraft.m_91087_().m_91106_().m_120367_(siren);
    }

    private static void playAlarm() {
        Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119755_(ModRegistry.FOG_ALARM.get(), 1.0F, ALARM_VOLUME));
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END)
            return;
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        // With no player or level, all eased state is cleared so the next world starts without
        // leftover fog or sounds.
        if (player == null || mc.f_91073_ == null) {
            exposure = 0.0F;
            huntBlend = 0.0F;
            shroud = 0.0F;
            rite = false;
            riteStep = 0;
            riteStepTicks = 0;
            beast = false;
            riteBlend = 0.0F;
            beastBlend = 0.0F;
            return;
        }
        // phaseTicks advances locally between server updates so the density curve keeps moving;
        // the next update overwrites it.
        if (phase != FogStorm.PHASE_CALM)
            phaseTicks++;
        if (riteStep != 0)
            riteStepTicks++;
        float target = inFarLands(player) ? 1.0F : 0.0F;
        // Moves at most 0.02 per tick, so entering or leaving the Far Lands takes 50 ticks to
        // fully switch.
        exposure = target > exposure ? Math.min(target, exposure + EXPOSURE_RATE) : Math.max(target, exposure - EXPOSURE_RATE);
        // The blends take 1/rate ticks to go fully in or out: hunt 100 ticks, rite about 84, chase
        // 50.
        huntBlend = hunting || rite ? Math.min(1.0F, huntBlend + HUNT_RATE) : Math.max(0.0F, huntBlend - HUNT_RATE);
        riteBlend = rite ? Math.min(1.0F, riteBlend + RITE_RATE) : Math.max(0.0F, riteBlend - RITE_RATE);
        beastBlend = beast ? Math.min(1.0F, beastBlend + BEAST_RATE) : Math.max(0.0F, beastBlend - BEAST_RATE);
        // Keep the chase drone and rite siren playing while in the Far Lands.
        if (inFarLands(player)) {
            if (chaseOn())
                startDrone();
            if (sirenOn())
                startSiren();
        }
        // Shroud eases in while a fog arm is near and out after.
        boolean armNear = !mc.f_91073_.m_45976_(FogArmEntity.class, player.m_20191_().m_82400_(SHROUD_SIGHT)).isEmpty();
        // At 0.018 per tick the shroud takes about 56 ticks to fully form or clear.
        shroud = armNear ? Math.min(1.0F, shroud + SHROUD_RATE) : Math.max(0.0F, shroud - SHROUD_RATE);
        emitPuffs(mc, player);
    }

    /**
     * Spawns fog puff particles at random air blocks around the player, the
     * count scaling with fog density.
     */
    private static void emitPuffs(Minecraft mc, LocalPlayer player) {
        float strength = density();
        // Besides the threshold, the rounding below yields zero puffs for any strength under 0.1,
        // for example round(5 × 0.09) = 0.
        if (strength <= 0.02F)
            return;
        int count = Math.round(PUFFS_PER_TICK * strength);
        if (count <= 0)
            return;
        BlockPos.MutableBlockPos probe = new BlockPos.MutableBlockPos();
        for (int i = 0; i < count; i++) {
            double x = player.m_20185_() + (mc.f_91073_.f_46441_.m_188500_() - 0.5D) * 2.0D * PUFF_RADIUS;
            double z = player.m_20189_() + (mc.f_91073_.f_46441_.m_188500_() - 0.5D) * 2.0D * PUFF_RADIUS;
            // The -0.35 offset biases puffs upward: y spans from 6.3 blocks below to 11.7 blocks
            // above the player, while x and z span ±26.
            double y = player.m_20186_() + (mc.f_91073_.f_46441_.m_188500_() - 0.35D) * 2.0D * PUFF_HEIGHT;
            probe.m_122178_(Mth.m_14107_(x), Mth.m_14107_(y), Mth.m_14107_(z));
            // Puffs spawn only where the probed block is air, so fewer appear underground or
            // inside terrain.
            if (mc.f_91073_.m_8055_(probe).m_60795_())
                mc.f_91073_.m_7106_(ModRegistry.FOG_PUFF.get(), x, y, z, 0.0D, 0.0D, 0.0D);
        }
    }

    private static boolean inFarLands(LocalPlayer player) {
        return TerminusGen.isFarLands(player.m_20185_(), player.m_20189_());
    }

    /**
     * Current fog density, 0 = none: the storm phase curve (or the chase, if
     * stronger), scaled by exposure and thinned during the rite.
     */
    public static float density() {
        float smooth;
        switch (phase) {
            case FogStorm.PHASE_RISING:
                smooth = smooth((float) phaseTicks / FogStorm.risingTicks());
                break;
            case FogStorm.PHASE_THICK:
                smooth = 1.0F;
                break;
            case FogStorm.PHASE_FADING:
                smooth = 1.0F - smooth((float) phaseTicks / FogStorm.fadingTicks());
                break;
            default:
                smooth = 0.0F;
                break;
        }
        // The chase can hold the fog up even while the storm is calm, but exposure still zeroes it
        // outside the Far Lands.
        float raw = Math.max(smooth, beastBlend);
        // For example, full storm, full exposure and full rite give 1 × 1 × 0.42 = 0.42.
        return raw * exposure * Mth.m_14179_(riteBlend, 1.0F, RITE_THIN);
    }

    /**
     * Ease-out: steep at the start, settling toward 1.
     */
    private static float smooth(float t) {
        float x = Mth.m_14036_(t, 0.0F, 1.0F);
        // For example, t = 0.5 gives 1 − 0.25 = 0.75; any t of 1 or more gives exactly 1.
        return 1.0F - (1.0F - x) * (1.0F - x);
    }

    @SubscribeEvent
    public static void onRenderFog(ViewportEvent.RenderFog event) {
        float strength = density();
        // Returning without cancelling leaves the event untouched, so vanilla fog applies.
        if (strength <= 0.01F)
            return;   // nothing here: leave vanilla's own fog alone
        boolean sky = event.getMode() == net.minecraft.client.renderer.FogRenderer.FogMode.FOG_SKY;
        // With no shroud the target is 72 (sky 32). With full shroud and full density it is 13
        // (sky 9). A full chase then pulls the target toward 40 (sky 10), which is farther than
        // the full shroud.
        float wanted = Mth.m_14179_(shroud * strength, sky ? SKY_FAR_MIN : FAR_MIN, sky ? SHROUD_SKY_FAR : SHROUD_FAR);
        wanted = Mth.m_14179_(beastBlend, wanted, sky ? BEAST_SKY_FAR : BEAST_FAR);
        // The min keeps storm fog from ever pushing the far plane past vanilla's. For example,
        // vanilla 192, strength 0.5 and target 72 give 132.
        float far = Math.min(event.getFarPlaneDistance(), Mth.m_14179_(strength, event.getFarPlaneDistance(), wanted));

        float pull = (float) Math.pow(strength, NEAR_CURVE);
        // The power curve pulls the near plane in faster than the far plane. For example, strength
        // 0.5 gives pull ≈ 0.73; with far 132, near ≈ 125.4 − 0.73 × 123.4 ≈ 35.
        float near = Mth.m_14179_(pull, far * 0.95F, NEAR_MIN);
        event.setFarPlaneDistance(far);
        // keep the near plane in front of the far plane
        event.setNearPlaneDistance(Math.min(near, far - 1.0F));
        event.setFogShape(FogShape.SPHERE);
        // Cancelling is what makes the changed planes and shape take effect.
        event.setCanceled(true);
    }

    /** Fog colour: grey, blending to blood red while hunted and to the chase tint while chased. */
    public static float[] tint() {
        // The blends are nested: the hunt blend moves grey toward blood, then the chase blend
        // moves that result toward the chase tint.
        return new float[]{Mth.m_14179_(beastBlend, Mth.m_14179_(huntBlend, GREY[0], BLOOD[0]), BEAST_TINT[0]),
                Mth.m_14179_(beastBlend, Mth.m_14179_(huntBlend, GREY[1], BLOOD[1]), BEAST_TINT[1]),
                Mth.m_14179_(beastBlend, Mth.m_14179_(huntBlend, GREY[2], BLOOD[2]), BEAST_TINT[2])};
    }

    @SubscribeEvent
    public static void onFogColour(ViewportEvent.ComputeFogColor event) {
        float strength = density();
        if (strength <= 0.01F)
            return;   // no fog: leave the colour alone
        float[] target = tint();
        float ambient = (event.getRed() + event.getGreen() + event.getBlue()) / 3.0F;
        // A dark scene (mean 0) still gets brightness 0.12, so the fog never turns fully black; a
        // mean of 0.55 or more clamps to 1.
        float lit = Mth.m_14036_(AMBIENT_FLOOR + ambient * AMBIENT_GAIN, 0.0F, 1.0F);
        // Fog colour moves from vanilla's toward the tint in proportion to density.
        event.setRed(Mth.m_14179_(strength, event.getRed(), target[0] * lit));
        event.setGreen(Mth.m_14179_(strength, event.getGreen(), target[1] * lit));
        event.setBlue(Mth.m_14179_(strength, event.getBlue(), target[2] * lit));
    }

    @SubscribeEvent
    public static void onShroudOverlay(RenderGuiEvent.Post event) {
        // Scaled by density, so an arm nearby draws no vignette when there is no fog.
        float strength = shroud * density();
        if (strength <= 0.01F)
            return;
        Vignette.draw(event.getGuiGraphics(), SHROUD_VIGNETTE * strength, 1.0F);
    }

    /** Translucent red wash over the whole screen while chased. */
    @SubscribeEvent
    public static void onBeastVeil(RenderGuiEvent.Post event) {
        if (beastBlend <= 0.01F)
            return;
        GuiGraphics graphics = event.getGuiGraphics();
        // At a full chase the alpha is 255 × 0.20 = 51. The cast happens before the shift, so the
        // alpha lands in the top byte.
        int veil = (int) (255.0F * BEAST_VEIL * beastBlend) << 24;
        // The low bytes give a dark red wash over the full GUI area.
        graphics.m_280509_(0, 0, graphics.m_280182_(), graphics.m_280206_(), veil | 0x000A0000);
    }
}
