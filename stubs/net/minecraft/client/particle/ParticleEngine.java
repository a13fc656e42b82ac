// Stand-in for Minecraft's net.minecraft.client.particle.ParticleEngine: plain, written for the Terminus host.
package net.minecraft.client.particle;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The client's particles: providers by particle type id (sprite sets read from
 * assets/&lt;ns&gt;/particles/&lt;id&gt;.json), the live particles, ticked every client tick.
 */
public class ParticleEngine {
	private static final int MAX_PARTICLES = 16384;
	private final Map<ResourceLocation, ParticleProvider<?>> providers = new HashMap<>();
	private final List<Particle> particles = new ArrayList<>();
	private final List<Particle> added = new ArrayList<>();

	public <T extends ParticleOptions> void m_107378_(ParticleType<T> type, SpriteParticleRegistration<T> registration) { // register
		ResourceLocation id = ForgeRegistries.PARTICLE_TYPES.getKey(type);
		MutableSpriteSet sprites = new MutableSpriteSet(loadTextures(id));
		providers.put(id, registration.m_107419_(sprites));
	}

	/** Makes a particle of this type through its provider and adds it; null when there is no provider. */
	@Nullable
	@SuppressWarnings("unchecked")
	public Particle m_107370_(ParticleOptions options, double x, double y, double z, double xSpeed, double ySpeed,
			double zSpeed) { // createParticle
		ParticleProvider<ParticleOptions> provider = (ParticleProvider<ParticleOptions>) providers
				.get(ForgeRegistries.PARTICLE_TYPES.getKey(options.m_6012_()));
		ClientLevel level = Minecraft.m_91087_().f_91073_;
		if (provider == null || level == null) {
			return null;
		}
		Particle particle = provider.m_6966_(options, level, x, y, z, xSpeed, ySpeed, zSpeed);
		if (particle != null) {
			m_107344_(particle);
		}
		return particle;
	}

	public void m_107344_(Particle particle) { // add
		added.add(particle);
	}

	public void m_107388_() { // tick
		particles.removeIf(particle -> {
			particle.m_5989_();
			return !particle.m_107276_();
		});
		for (Particle particle : added) {
			if (particles.size() >= MAX_PARTICLES) {
				particles.remove(0);
			}
			particles.add(particle);
		}
		added.clear();
	}

	/** Host: the live particles (those added this tick join at the next tick). */
	public List<Particle> particles() {
		List<Particle> all = new ArrayList<>(particles);
		all.addAll(added);
		return all;
	}

	/** The "textures" list of the particle's json description (empty when there is none). */
	private static List<TextureAtlasSprite> loadTextures(ResourceLocation id) {
		List<TextureAtlasSprite> sprites = new ArrayList<>();
		String path = "assets/" + id.m_135827_() + "/particles/" + id.m_135815_() + ".json";
		try (InputStream in = ParticleEngine.class.getClassLoader().getResourceAsStream(path)) {
			if (in == null) {
				return sprites;
			}
			JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
			if (json.has("textures")) {
				for (JsonElement texture : json.getAsJsonArray("textures")) {
					sprites.add(new TextureAtlasSprite(new ResourceLocation(texture.getAsString())));
				}
			}
		} catch (IOException | RuntimeException e) {
			throw new IllegalStateException("Failed to load description for particle " + id, e);
		}
		return sprites;
	}

	/** Makes the provider of a particle type from its sprites. */
	@FunctionalInterface
	public interface SpriteParticleRegistration<T extends ParticleOptions> {
		ParticleProvider<T> m_107419_(SpriteSet sprites); // create
	}

	/** The sprites of a particle type. */
	static class MutableSpriteSet implements SpriteSet {
		private final List<TextureAtlasSprite> sprites;

		MutableSpriteSet(List<TextureAtlasSprite> sprites) {
			this.sprites = sprites;
		}

		@Override
		public TextureAtlasSprite m_213979_(RandomSource random) { // get
			return sprites.get(random.m_188503_(sprites.size()));
		}
	}
}
