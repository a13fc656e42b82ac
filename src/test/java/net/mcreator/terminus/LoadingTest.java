/*
 * Starts the test game and checks that the mod's registrations, network messages and config values
 * took effect. The helper ours reads every public static RegistryObject field of ModRegistry by
 * reflection. It counts those whose id the given Forge registry maps back to the very same object,
 * so each assertion compares one registry's count with the number of entries the mod is expected
 * to add there. A second test passes config lines to TestGame.start and checks that one accepted
 * value is read back and one out-of-range value falls back.
 */
package net.mcreator.terminus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import net.mcreator.terminus.client.WarningOverlay;
import net.mcreator.terminus.config.TerminusConfig;
import net.mcreator.terminus.network.WelcomePacket;
import net.minecraft.client.main.Game;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegistryObject;

/** The mod loads into the host, with its registries, messages and config. */
class LoadingTest {

	/** How many of ModRegistry's objects the registry holds under their ids. */
	private static long ours(ForgeRegistry<?> registry) {
		// getFields yields only public fields, and the filter compares the declared type exactly,
		// so a field declared with any other type is not counted.
		return Arrays.stream(ModRegistry.class.getFields()).filter(f -> f.getType() == RegistryObject.class).map(f -> {
			try {
				// The null target works because these fields are static.
				return (RegistryObject<?>) f.get(null);
			} catch (IllegalAccessException e) {
				// Rethrown unchecked because the lambda inside map cannot throw the checked
				// exception.
				throw new IllegalStateException(e);
			}
		}).filter(o -> registry.getValue(o.getId()) == o.get()).count();
	}

	@Test
	void modLoadsRegistriesAndMessages() {
		Game game = TestGame.start();
		assertEquals(2, ours(ForgeRegistries.BLOCKS));
		assertEquals(1, ours(ForgeRegistries.BLOCK_ENTITY_TYPES));
		assertEquals(1, ours(ForgeRegistries.MENU_TYPES));
		assertEquals(1, ours(ForgeRegistries.ITEMS));
		assertEquals(8, ours(ForgeRegistries.ENTITY_TYPES));
		assertEquals(86, ours(ForgeRegistries.SOUND_EVENTS));
		assertEquals(5, ours(ForgeRegistries.PARTICLE_TYPES));
		assertEquals(1, ours(ForgeRegistries.POI_TYPES));
		// Seven of the mod's eight entity types are expected to have registered attributes.
		assertEquals(7, ForgeHooks.getAttributesView().keySet().stream()
				.filter(type -> ForgeRegistries.ENTITY_TYPES.getKey(type).m_135827_().equals("terminus")).count());

		// The welcome goes out as message 5 of TerminusInit's order and reaches the client's overlay.
		WelcomePacket.sendTo(game.player());
		// The handler records each sent message as a string, so the newest entry must be this
		// welcome.
		assertEquals("to client: #5 WelcomePacket", TerminusMod.PACKET_HANDLER.sent.get(TerminusMod.PACKET_HANDLER.sent.size() - 1));
		assertTrue(WarningOverlay.busy());
		assertTrue(game.minecraft().m_91106_().log().stream().anyMatch(line -> line.contains("terminus:welcome")));
	}

	@Test
	void configIsReadAndOutOfRangeFallsBack() {
		TestGame.start("[day_eyes]", "walkers = 3", "[fog_arms]", "maxAtOnce = 999");
		assertEquals(3, TerminusConfig.DAY_EYES_WALKERS.get());
		// 999 is outside what maxAtOnce accepts, so the value read back is 1 rather than 999.
		assertEquals(1, TerminusConfig.FOG_ARMS_MAX_AT_ONCE.get());
	}
}
