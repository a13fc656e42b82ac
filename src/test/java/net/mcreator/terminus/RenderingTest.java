/*
 * Drives a client render of the mod's entities, particles and debug text through TestGame and
 * checks what is drawn. game.frame() yields text lines, one for each drawn entity and for screen
 * text, which the line and biome helpers search. clip reads the current animation name of a
 * GeckoLib animatable's first controller. checkModel asserts that a GeckoLib renderer's model and
 * texture resources exist and that the clip playing matches CLIPS. farFloor lays a 13 by 13 stone
 * floor at y 199 and puts the player on it; the particle, broken-animal and biome tests use it.
 */
package net.mcreator.terminus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import net.mcreator.terminus.client.MurkParticle;
import net.mcreator.terminus.entity.CaveHeadEntity;
import net.mcreator.terminus.entity.FogArmEntity;
import net.mcreator.terminus.entity.VixArmEntity;
import net.mcreator.terminus.mixin.AgeableModelAccessor;
import net.mcreator.terminus.worldgen.spawner.CaveHeadSpawner;
import net.minecraft.client.main.Game;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.RegistryObject;
import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/** Renderers and GeckoLib clips, murk particles, broken animals, the F3 garble. */
class RenderingTest {

	private static String clip(GeoAnimatable entity, long id) {
		// Only the first controller in this id's manager is read; if there is none, next() throws.
		AnimationController<?> c = entity.getAnimatableInstanceCache().getManagerForId(id).getAnimationControllers().values().iterator().next();
		return c.getCurrentAnimationName();
	}

	/** The frame's line for an entity of this type. */
	private static String line(List<String> frame, String type) {
		// The trailing space keeps one id from matching a longer id with the same start; "none"
		// when nothing of that type was drawn.
		return frame.stream().filter(l -> l.startsWith("entity " + type + " ")).findFirst().orElse("none");
	}

	@Test
	void caveHeadClipsAndEveryRendererFindsItsResources() {
		// Both chances at 0 keep the head from lunging or leaving a cave arm when it vanishes, so
		// only its own clips show.
		Game game = TestGame.start("[cave_head]", "lungeChance = 0.0", "caveArmOnVanishChance = 0.0");
		BlockPos feet = game.player().m_20183_(); // blockPosition
		// Placed 12 blocks east of the feet; the move below to +9.5 brings the player within 2.5
		// blocks of it.
		CaveHeadEntity head = CaveHeadSpawner.place(game.level(), feet.m_7918_(12, 0, 0), game.player()); // offset
		game.tick(1);
		// The clip is read from the client copy of the head that TestGame.client returns.
		assertEquals("animation.cave_head.idle", clip(TestGame.client(game, head), head.m_19879_())); // getId
		game.moveTo(feet.m_123341_() + 9.5, feet.m_123342_(), feet.m_123343_() + 0.5); // too close: it vanishes
		game.tick(2);
		assertTrue(head.isVanishing());
		assertEquals("animation.cave_head.vanish", clip(TestGame.client(game, head), head.m_19879_()));

		// One of each of the mod's entities beside the player: each is drawn, with its model's files and the
		// clip its controller plays (the eye's holds still).
		game.moveTo(feet.m_123341_() + 0.5, feet.m_123342_(), feet.m_123343_() + 0.5);
		List<Entity> all = new ArrayList<>(List.of(head));
		for (RegistryObject<? extends EntityType<?>> type : List.of(ModRegistry.VIX_ARM, ModRegistry.FOG_ARM, ModRegistry.VIXIOS,
				ModRegistry.EYE, ModRegistry.EYE_FLY, ModRegistry.PALE_FIGURE, ModRegistry.TOSSED_SKULL)) {
			Entity entity = type.get().m_20615_(game.level()); // create
			// The nth entry of all stands at feet x - 6 + 2n and z + 6; n runs 1 to 7, so the
			// seven entities stand from x - 4 to x + 8.
			entity.m_6027_(feet.m_123341_() - 6 + 2 * all.size(), feet.m_123342_(), feet.m_123343_() + 6); // setPos
			game.level().m_7967_(entity); // addFreshEntity
			all.add(entity);
		}
		game.tick(1);
		List<String> frame = game.frame();
		for (Entity entity : all) {
			String id = EntityType.m_20613_(entity.m_6095_()).toString(); // getKey, getType
			// Every drawn entity's frame line must report a vertex count; the line itself is shown
			// on failure.
			assertTrue(line(frame, id).contains(" vertices"), id + ": " + line(frame, id));
			// Only GeckoLib renderers get the model check; the others pass on their vertex line
			// alone.
			if (game.minecraft().m_91290_().m_114382_(entity) instanceof GeoEntityRenderer<?> renderer) { // getEntityRenderDispatcher, getRenderer
				// CLIPS has no entry for the eye, pale figure or skull, so it gives null, which
				// checkModel accepts only when nothing is playing.
				checkModel(renderer, TestGame.client(game, entity), CLIPS.get(id));
			}
		}
	}

	/** The shoulder bone as the model of this entity's renderer last posed it. */
	private static GeoBone shoulder(Game game, Entity entity) {
		var renderer = (GeoEntityRenderer<?>) game.minecraft().m_91290_().m_114382_(entity); // getEntityRenderDispatcher, getRenderer
		// The bone is looked up by name as the model's animation processor last left it, and then
		// cast to GeoBone.
		return (GeoBone) renderer.getGeoModel().getAnimationProcessor().getBone("RightArm");
	}

	@Test
	void armsArePosedFromTheirSyncedReachAndEmergence() {
		Game game = TestGame.start();
		// A 64-block box around the player, used to find the arms the commands summon.
		var around = game.player().m_20191_().m_82400_(64.0); // getBoundingBox, inflate
		game.command("/terminus hands");
		FogArmEntity fog = game.level().m_45976_(FogArmEntity.class, around).get(0); // getEntitiesOfClass
		// 70 ticks let the arm reach out; frame() then makes the renderer pose the model so the
		// bone can be read.
		game.tick(70); // it reaches out
		game.frame();
		assertTrue(fog.reach() > 0.3F);
		// The bone's x scale stands for the shoulder's length and must be within 0.05 of the
		// reach.
		assertEquals(fog.reach(), shoulder(game, fog).getScaleX(), 0.05F); // the shoulder is as long as the reach (smoothed)
		game.command("/terminus arm");
		VixArmEntity vix = game.level().m_45976_(VixArmEntity.class, around).get(0);
		game.tick(40);
		game.frame();
		assertEquals(1.0F, vix.emerge());
		assertEquals(0.0F, shoulder(game, vix).getPosY(), 0.5F); // risen, not sunk 210 model pixels
	}

	/**
	 * Expected clip for each entity id; an id missing here expects no clip, and the cave head
	 * expects vanish because it is still vanishing when checked.
	 */
	private static final Map<String, String> CLIPS = Map.of("terminus:cave_head", "animation.cave_head.vanish", "terminus:vix_arm", "idle",
			"terminus:fog_arm", "idle", "terminus:vixios", "Wake", "terminus:eye_fly", "fly");

	@SuppressWarnings("unchecked")
	private static <T extends Entity & GeoAnimatable> void checkModel(GeoEntityRenderer<T> renderer, Entity entity, String clip) {
		// Unchecked cast: the caller passes the entity this renderer draws.
		T animatable = (T) entity;
		var model = renderer.getGeoModel();
		assertTrue(GeckoLibCache.exists(model.getModelResource(animatable)));
		assertTrue(GeckoLibCache.exists(model.getTextureResource(animatable)), model.getTextureResource(animatable).toString());
		String playing = clip(animatable, entity.m_19879_());
		assertEquals(clip, playing);
		// A null clip needs no lookup; otherwise the model's animation file must define that clip.
		assertTrue(clip == null || model.getAnimation(animatable, clip) != null, clip);
	}

	private static double y(Particle particle) throws ReflectiveOperationException {
		// A private Particle field, read by reflection; the test uses it as the particle's height.
		Field y = Particle.class.getDeclaredField("f_107213_");
		y.setAccessible(true);
		return y.getDouble(particle);
	}

	/** A stone floor at y 200 in the Far Lands, the player on it. */
	private static BlockPos farFloor(Game game, int z) {
		// x 1000000 is where the Far Lands begin in these tests; callers choose z.
		BlockPos at = new BlockPos(1000000, 200, z);
		for (int dx = -6; dx <= 6; dx++) {
			for (int dz = -6; dz <= 6; dz++) {
				// Stone goes one block below at, from -6 to +6 on x and z; flag 2 sends the change
				// to clients.
				game.level().m_7731_(at.m_7918_(dx, -1, dz), Blocks.f_50069_.m_49966_(), 2); // setBlock, STONE
			}
		}
		game.moveTo(at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() + 0.5);
		return at;
	}

	@Test
	void ashBurstMakesMurkParticlesThatRiseAndDie() throws ReflectiveOperationException {
		Game game = TestGame.start();
		BlockPos at = farFloor(game, 1000000);
		TestGame.pig(game, at.m_123341_() + 3.5, at.m_123342_(), at.m_123343_() + 0.5); // a broken pig hops with a puff of ash
		List<Particle> murk = List.of();
		// Up to 40 ticks, stopping as soon as a murk particle is on the client.
		for (int t = 0; t < 40 && murk.isEmpty(); t++) {
			game.tick(1);
			murk = game.minecraft().f_91061_.particles().stream().filter(p -> p instanceof MurkParticle).toList();
		}
		assertTrue(game.level().sent.stream().anyMatch(s -> s.startsWith("particle terminus:ash")));
		assertFalse(murk.isEmpty());
		Particle mote = murk.get(0);
		double y0 = y(mote);
		game.tick(20);
		// Over 20 ticks it climbs more than 0.3 blocks.
		assertTrue(y(mote) > y0 + 0.3, "rises");
		game.tick(30);
		// 50 ticks after it was first seen, it is no longer alive.
		assertFalse(mote.m_107276_(), "dies"); // isAlive
	}

	@Test
	void brokenAnimalMissesPartsOnlyDuringItsRender() {
		// renderChance 1 makes the pig inside the Far Lands drop parts on this frame.
		Game game = TestGame.start("[broken_creatures]", "renderChance = 1");
		BlockPos at = farFloor(game, 0);
		// The Far Lands begin at x 1000000 here: one pig inside them, one just outside.
		game.moveTo(999999.5, at.m_123342_(), at.m_123343_() + 0.5);
		TestGame.pig(game, 999996.5, at.m_123342_(), at.m_123343_() + 0.5);
		Pig pig = TestGame.pig(game, 1000002.5, at.m_123342_(), at.m_123343_() + 0.5);
		game.tick(1);
		Pig broken = TestGame.client(game, pig);
		List<String> frame = game.frame();
		assertTrue(line(frame, "minecraft:pig").contains("at 999996.50"), "the whole pig is drawn first");
		// Reduces each pig line to its vertex count: the regex removes everything up to ": <word>
		// " and everything from ", box" on.
		List<String> pigs = frame.stream().filter(l -> l.startsWith("entity minecraft:pig ")).map(l -> l.replaceAll(".*: \\S+ |, box.*", "")).toList();
		// At 24 vertices per box, six boxes make 144; 120 or 96 below means one or two boxes were
		// left out.
		assertEquals("144 vertices", pigs.get(0), frame.toString()); // six boxes
		assertTrue(List.of("120 vertices", "96 vertices").contains(pigs.get(1)), pigs.get(1));
		// After the render every part is shown again.
		var model = (AgeableModelAccessor) (Object) ((LivingEntityRenderer<?, ?>) game.minecraft().m_91290_().m_114382_(broken)).m_7200_();
		// Parts hidden for the draw must be shown again afterwards, so the next pig drawn with
		// this model starts whole.
		model.terminus$headParts().forEach(part -> assertTrue(part.f_104207_)); // visible
		model.terminus$bodyParts().forEach(part -> assertTrue(part.f_104207_));
	}

	private static String biome(Game game) {
		String line = game.frame().stream().filter(l -> l.contains(" Biome: ")).findFirst().orElseThrow();
		// The offset of 7 skips "Biome: " and leaves only the name.
		return line.substring(line.indexOf("Biome: ") + 7);
	}

	@Test
	void debugBiomeLineIsGarbledInTheFarLands() {
		Game game = TestGame.start();
		game.key("F3"); // the debug screen
		game.moveTo(5000.5, 64, 0.5);
		assertEquals("minecraft:plains", biome(game)); // other biomes are left alone
		farFloor(game, 1000000);
		String name = biome(game);
		// The garbled name keeps the length of "Freylands: Roots", 16 characters.
		assertEquals("Freylands: Roots".length(), name.length(), name);
		// Indexes 9 and 10 follow the nine-character first word.
		assertEquals(": ", name.substring(9, 11)); // colon and space are kept
	}
}
