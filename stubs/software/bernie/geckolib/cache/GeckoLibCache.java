// Stand-in for GeckoLib's software.bernie.geckolib.cache.GeckoLibCache: plain, written for the Terminus host.
package software.bernie.geckolib.cache;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.cache.object.GeoCube;
import software.bernie.geckolib.core.animation.Animation;

/**
 * Geo and animation files read from the class path (assets/&lt;namespace&gt;/&lt;path&gt;), each
 * read once. A missing or unreadable file throws, as GeckoLib does when it cannot find a model.
 */
public final class GeckoLibCache {
	private static final Map<String, BakedGeoModel> MODELS = new HashMap<>();
	private static final Map<String, Map<String, Animation>> ANIMATIONS = new HashMap<>();

	/** The class path name of a resource: assets/namespace/path. */
	public static String assetPath(ResourceLocation location) {
		return "assets/" + location.m_135827_() + "/" + location.m_135815_();
	}

	/** Whether the resource exists on the class path. */
	public static boolean exists(ResourceLocation location) {
		return GeckoLibCache.class.getClassLoader().getResource(assetPath(location)) != null;
	}

	/** The bone tree of a geo file ("minecraft:geometry"[0].bones with name, parent, pivot, rotation, cubes). */
	public static BakedGeoModel getBakedModel(ResourceLocation location) {
		return MODELS.computeIfAbsent(location.toString(), key -> bake(location, read(location, "model")));
	}

	/** The clips of an animation file ("animations": name to clip with "loop" and "animation_length"). */
	public static Map<String, Animation> getAnimations(ResourceLocation location) {
		return ANIMATIONS.computeIfAbsent(location.toString(), key -> {
			JsonObject root = read(location, "animation");
			Map<String, Animation> clips = new LinkedHashMap<>();
			JsonObject animations = root.has("animations") ? root.getAsJsonObject("animations") : new JsonObject();
			for (Map.Entry<String, JsonElement> entry : animations.entrySet()) {
				JsonObject clip = entry.getValue().getAsJsonObject();
				double length = clip.has("animation_length") ? clip.get("animation_length").getAsDouble() : 0;
				clips.put(entry.getKey(), new Animation(entry.getKey(), length, Animation.LoopType.fromJson(clip.get("loop"))));
			}
			return Collections.unmodifiableMap(clips);
		});
	}

	private static JsonObject read(ResourceLocation location, String kind) {
		String path = assetPath(location);
		try (InputStream in = GeckoLibCache.class.getClassLoader().getResourceAsStream(path)) {
			if (in == null)
				throw new IllegalArgumentException("Unable to find " + kind + " file: " + location);
			return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (IOException | RuntimeException e) {
			if (e instanceof IllegalArgumentException iae)
				throw iae;
			throw new IllegalArgumentException("Unable to read " + kind + " file: " + location, e);
		}
	}

	private static BakedGeoModel bake(ResourceLocation location, JsonObject root) {
		JsonArray geometry = root.getAsJsonArray("minecraft:geometry");
		if (geometry == null || geometry.isEmpty())
			throw new IllegalArgumentException("No minecraft:geometry in model file: " + location);
		JsonArray bones = geometry.get(0).getAsJsonObject().getAsJsonArray("bones");
		Map<String, GeoBone> byName = new LinkedHashMap<>();
		List<GeoBone> top = new ArrayList<>();
		// parents are listed before their children in geo files; a later parent is looked up in a second pass
		List<JsonObject> pending = new ArrayList<>();
		if (bones != null)
			for (JsonElement element : bones)
				pending.add(element.getAsJsonObject());
		while (!pending.isEmpty()) {
			int before = pending.size();
			for (var it = pending.iterator(); it.hasNext(); ) {
				JsonObject json = it.next();
				String parentName = json.has("parent") ? json.get("parent").getAsString() : null;
				GeoBone parent = parentName == null ? null : byName.get(parentName);
				if (parentName != null && parent == null)
					continue;
				float[] pivot = vec(json.get("pivot"));
				float[] rotation = vec(json.get("rotation"));
				// GeckoLib mirrors X: pivot X negated, rotation X and Y negated, degrees to radians
				GeoBone bone = new GeoBone(parent, json.get("name").getAsString(), -pivot[0], pivot[1], pivot[2],
						(float) Math.toRadians(-rotation[0]), (float) Math.toRadians(-rotation[1]), (float) Math.toRadians(rotation[2]));
				JsonArray cubes = json.getAsJsonArray("cubes");
				if (cubes != null)
					for (JsonElement cube : cubes) {
						float[] origin = vec(cube.getAsJsonObject().get("origin"));
						float[] size = vec(cube.getAsJsonObject().get("size"));
						float inflate = cube.getAsJsonObject().has("inflate") ? cube.getAsJsonObject().get("inflate").getAsFloat() : 0;
						bone.getCubes().add(new GeoCube(-(origin[0] + size[0]) - inflate, origin[1] - inflate, origin[2] - inflate,
								-origin[0] + inflate, origin[1] + size[1] + inflate, origin[2] + size[2] + inflate));
					}
				byName.put(bone.getName(), bone);
				if (parent == null)
					top.add(bone);
				else
					parent.getChildBones().add(bone);
				it.remove();
			}
			if (pending.size() == before)
				throw new IllegalArgumentException("Bone parent missing in model file: " + location + " (" + pending.get(0).get("parent") + ")");
		}
		return new BakedGeoModel(Collections.unmodifiableList(top));
	}

	private static float[] vec(JsonElement json) {
		float[] out = new float[3];
		if (json != null && json.isJsonArray())
			for (int i = 0; i < 3 && i < json.getAsJsonArray().size(); i++)
				out[i] = json.getAsJsonArray().get(i).getAsFloat();
		return out;
	}
}
