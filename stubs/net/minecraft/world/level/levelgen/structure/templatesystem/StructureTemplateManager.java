// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager: plain, written for the Terminus host.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.registries.ForgeRegistries;

/** Structure templates by id, read from data/NAMESPACE/structures/PATH.nbt on the class path. */
public class StructureTemplateManager {
	private final Map<ResourceLocation, StructureTemplate> templates = new HashMap<>();

	/** The template with the id; an empty one when there is no such file (as Minecraft does). */
	public StructureTemplate m_230359_(ResourceLocation id) { // getOrCreate
		return templates.computeIfAbsent(id, this::load);
	}

	private StructureTemplate load(ResourceLocation id) {
		StructureTemplate template = new StructureTemplate();
		String path = "data/" + id.m_135827_() + "/structures/" + id.m_135815_() + ".nbt";
		// Reads only from the class path; Minecraft also looks in the world's generated structures
		// folder.
		InputStream raw = StructureTemplateManager.class.getClassLoader().getResourceAsStream(path);
		if (raw == null) {
			return template;
		}
		try (DataInputStream in = new DataInputStream(new GZIPInputStream(raw))) {
			Map<String, Object> root = readRoot(in);
			read(template, root);
		} catch (IOException | RuntimeException e) {
			// A file that fails to read throws here, whereas Minecraft logs the error and gives an
			// empty template.
			throw new IllegalStateException("Cannot read structure " + path + ": " + e.getMessage(), e);
		}
		return template;
	}

	/** Fills a template from the file's size, palette and blocks. */
	@SuppressWarnings("unchecked")
	private static void read(StructureTemplate template, Map<String, Object> root) {
		List<Object> size = (List<Object>) root.get("size");
		Vec3i dims = new Vec3i((Integer) size.get(0), (Integer) size.get(1), (Integer) size.get(2));
		List<Object> palette = (List<Object>) root.get("palette");
		if (palette == null && root.get("palettes") instanceof List<?> palettes && !palettes.isEmpty()) {
			palette = (List<Object>) palettes.get(0);
		}
		List<BlockState> states = new ArrayList<>();
		for (Object entry : palette != null ? palette : List.of()) {
			states.add(state((Map<String, Object>) entry));
		}
		List<StructureTemplate.StructureBlockInfo> infos = new ArrayList<>();
		// Unlike Minecraft, this ignores each block's nbt block entity data, the entities list and
		// DataVersion upgrading.
		for (Object entry : (List<Object>) root.getOrDefault("blocks", List.of())) {
			Map<String, Object> block = (Map<String, Object>) entry;
			List<Object> pos = (List<Object>) block.get("pos");
			BlockState state = states.get((Integer) block.get("state"));
			infos.add(new StructureTemplate.StructureBlockInfo(new BlockPos((Integer) pos.get(0), (Integer) pos.get(1), (Integer) pos.get(2)), state));
		}
		template.set(dims, infos);
	}

	/** A palette entry's state: the block by Name with its Properties (air when unknown). */
	@SuppressWarnings("unchecked")
	private static BlockState state(Map<String, Object> entry) {
		// A palette entry without Name throws here and fails the whole load, whereas Minecraft
		// reads it as air.
		String name = (String) entry.get("Name");
		if (name.indexOf(':') < 0) {
			name = "minecraft:" + name;
		}
		Block block = Blocks.BY_ID.get(name);
		if (block == null) {
			block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(name));
		}
		if (block == null) {
			return Blocks.f_50016_.m_49966_();
		}
		BlockState state = block.m_49966_();
		Map<String, Object> properties = (Map<String, Object>) entry.getOrDefault("Properties", Map.of());
		for (Property<?> property : block.m_49965_().getProperties()) {
			Object value = properties.get(property.getName());
			if (value != null) {
				state = with(state, property, value.toString());
			}
		}
		return state;
	}

	private static <T extends Comparable<T>> BlockState with(BlockState state, Property<T> property, String text) {
		for (T value : property.getPossibleValues()) {
			if (property.getName(value).equals(text)) {
				return state.m_61124_(property, value);
			}
		}
		return state;
	}

	// ---- a small reader of the NBT binary format ----

	@SuppressWarnings("unchecked")
	private static Map<String, Object> readRoot(DataInput in) throws IOException {
		byte type = in.readByte();
		if (type != 10) {
			throw new IOException("Root tag must be a compound");
		}
		in.readUTF();
		return (Map<String, Object>) readPayload(in, type);
	}

	private static Object readPayload(DataInput in, byte type) throws IOException {
		switch (type) {
			case 1: return in.readByte();
			case 2: return in.readShort();
			case 3: return in.readInt();
			case 4: return in.readLong();
			case 5: return in.readFloat();
			case 6: return in.readDouble();
			case 7: {
				byte[] bytes = new byte[in.readInt()];
				in.readFully(bytes);
				return bytes;
			}
			case 8: return in.readUTF();
			case 9: {
				byte elementType = in.readByte();
				int length = in.readInt();
				List<Object> list = new ArrayList<>();
				for (int i = 0; i < length; i++) {
					list.add(readPayload(in, elementType));
				}
				return list;
			}
			case 10: {
				Map<String, Object> map = new LinkedHashMap<>();
				for (byte t = in.readByte(); t != 0; t = in.readByte()) {
					String name = in.readUTF();
					map.put(name, readPayload(in, t));
				}
				return map;
			}
			case 11: {
				int[] ints = new int[in.readInt()];
				for (int i = 0; i < ints.length; i++) {
					ints[i] = in.readInt();
				}
				return ints;
			}
			case 12: {
				long[] longs = new long[in.readInt()];
				for (int i = 0; i < longs.length; i++) {
					longs[i] = in.readLong();
				}
				return longs;
			}
			default:
				throw new IOException("Unknown NBT tag type " + type);
		}
	}
}
