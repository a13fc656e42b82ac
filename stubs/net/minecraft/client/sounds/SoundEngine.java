// Stand-in for Minecraft's net.minecraft.client.sounds.SoundEngine: plain, written for the Terminus host.
package net.minecraft.client.sounds;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.common.MinecraftForge;

/**
 * Plays sounds without audio: a sound is known when its id is in assets/&lt;ns&gt;/sounds.json on the
 * class path, and plays for the length of its .ogg file (looping ones until stopped). Tickable
 * sounds are ticked every client tick. Everything played is logged for the host.
 */
public class SoundEngine {
	private static final Logger LOGGER = LogManager.getLogger();
	private static final Set<ResourceLocation> ONLY_WARN_ONCE = new HashSet<>();
	private static final Set<String> MISSING_FILES = new HashSet<>();
	/** Per namespace: sound id to the file of its first sound (null when the entry has none). */
	private static final Map<String, Map<String, String>> SOUNDS = new HashMap<>();

	/** Playing sounds and the client ticks they have left (-1 = until stopped). */
	private final Map<SoundInstance, Integer> instances = new LinkedHashMap<>();
	final List<String> log = new ArrayList<>();

	public void m_120312_(SoundInstance sound) { // play
		PlaySoundEvent event = new PlaySoundEvent(this, sound);
		MinecraftForge.EVENT_BUS.post(event);
		sound = event.getSound();
		if (sound == null || !sound.m_7784_()) {
			return;
		}
		ResourceLocation location = sound.m_7904_();
		Map<String, String> known = sounds(location.m_135827_());
		if (!known.containsKey(location.m_135815_())) {
			if (ONLY_WARN_ONCE.add(location)) {
				LOGGER.warn("Unable to play unknown soundEvent: {}", location);
			}
			return;
		}
		String file = known.get(location.m_135815_());
		if (file == null) {
			if (ONLY_WARN_ONCE.add(location)) {
				LOGGER.warn("Unable to play empty soundEvent: {}", location);
			}
			return;
		}
		if (sound.m_7769_() <= 0.0F && !sound.m_7767_()) {
			LOGGER.debug("Skipped playing sound {}, volume was zero.", location);
			return;
		}
		int ticks = sound.m_7775_() ? -1 : lengthTicks(file);
		instances.put(sound, ticks);
		log.add("play " + location + " " + sound.m_8070_().name() + " " + sound.m_7769_() + " " + sound.m_7783_());
	}

	public boolean m_120305_(SoundInstance sound) { // isActive
		return instances.containsKey(sound);
	}

	public void m_120274_(SoundInstance sound) { // stop
		if (instances.remove(sound) != null) {
			log.add("stop " + sound.m_7904_());
		}
	}

	public void m_120299_(@Nullable ResourceLocation location, @Nullable SoundSource source) { // stop
		for (SoundInstance sound : new ArrayList<>(instances.keySet())) {
			if ((location == null || location.equals(sound.m_7904_())) && (source == null || source == sound.m_8070_())) {
				m_120274_(sound);
			}
		}
	}

	public void m_120302_(boolean paused) { // tick
		if (paused) {
			return;
		}
		for (SoundInstance sound : new ArrayList<>(instances.keySet())) {
			if (sound instanceof TickableSoundInstance tickable) {
				tickable.m_7788_();
				if (tickable.m_7801_()) {
					m_120274_(sound);
					continue;
				}
			}
			Integer left = instances.get(sound);
			if (left != null && left >= 0) {
				if (left == 0) {
					instances.remove(sound);
				} else {
					instances.put(sound, left - 1);
				}
			}
		}
	}

	/** The sounds.json entries of a namespace, read once from every copy on the class path. */
	private static Map<String, String> sounds(String namespace) {
		return SOUNDS.computeIfAbsent(namespace, ns -> {
			Map<String, String> found = new HashMap<>();
			try {
				Enumeration<URL> urls = SoundEngine.class.getClassLoader().getResources("assets/" + ns + "/sounds.json");
				while (urls.hasMoreElements()) {
					try (Reader reader = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
						JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
						for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
							found.put(entry.getKey(), firstFile(ns, entry.getValue().getAsJsonObject()));
						}
					}
				}
			} catch (IOException | RuntimeException e) {
				LOGGER.warn("Invalid sounds.json in namespace {}: {}", ns, e.toString());
			}
			return found;
		});
	}

	/** The class path resource of the entry's first sound file, or null when it lists none. */
	private static String firstFile(String namespace, JsonObject entry) {
		if (!entry.has("sounds") || entry.getAsJsonArray("sounds").isEmpty()) {
			return null;
		}
		JsonElement first = entry.getAsJsonArray("sounds").get(0);
		String name = first.isJsonObject() ? first.getAsJsonObject().get("name").getAsString() : first.getAsString();
		ResourceLocation id = name.contains(":") ? new ResourceLocation(name) : new ResourceLocation(namespace, name);
		return "assets/" + id.m_135827_() + "/sounds/" + id.m_135815_() + ".ogg";
	}

	/** Length of an Ogg Vorbis file in client ticks (at least 1; 1 when the file is missing or unreadable). */
	private static int lengthTicks(String resource) {
		try (InputStream in = SoundEngine.class.getClassLoader().getResourceAsStream(resource)) {
			if (in == null) {
				if (MISSING_FILES.add(resource)) {
					LOGGER.warn("File {} does not exist, cannot play it", resource);
				}
				return 1;
			}
			byte[] data = in.readAllBytes();
			long rate = 0;
			long granule = 0;
			for (int i = 0; i + 27 < data.length; i++) {
				if (data[i] == 'O' && data[i + 1] == 'g' && data[i + 2] == 'g' && data[i + 3] == 'S') {
					granule = Math.max(granule, le(data, i + 6, 8));
					int segments = data[i + 26] & 0xFF;
					int body = i + 27 + segments;
					if (rate == 0 && body + 16 <= data.length && data[body] == 1 && data[body + 1] == 'v') {
						rate = le(data, body + 12, 4); // identification header: sample rate
					}
				}
			}
			return rate <= 0 ? 1 : (int) Math.max(1, Math.ceil(granule * 20.0 / rate));
		} catch (IOException e) {
			return 1;
		}
	}

	private static long le(byte[] data, int at, int bytes) {
		long value = 0;
		for (int i = bytes - 1; i >= 0; i--) {
			value = (value << 8) | (data[at + i] & 0xFF);
		}
		return value;
	}
}
