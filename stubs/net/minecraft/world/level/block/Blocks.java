// Stand-in for Minecraft's net.minecraft.world.level.block.Blocks: plain, written for the Terminus host.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

/** The vanilla blocks the mod and the host use. */
public class Blocks {
	/** Vanilla blocks by id, in registration order. */
	public static final Map<String, Block> BY_ID = new LinkedHashMap<>();

	public static final Block f_50016_ = register("air", new Block(Properties.m_284310_().noCollission().air())); // AIR
	public static final Block f_50069_ = register("stone", new Block(Properties.m_284310_().m_60913_(1.5F, 6.0F).m_60999_())); // STONE
	public static final Block f_50440_ = register("grass_block", new Block(Properties.m_284310_().m_60978_(0.6F)), BlockTags.f_144274_); // GRASS_BLOCK
	public static final Block f_50493_ = register("dirt", new Block(Properties.m_284310_().m_60978_(0.5F)), BlockTags.f_144274_); // DIRT
	public static final Block f_50546_ = register("coarse_dirt", new Block(Properties.m_284310_().m_60978_(0.5F)), BlockTags.f_144274_); // COARSE_DIRT
	public static final Block f_50599_ = register("podzol", new Block(Properties.m_284310_().m_60978_(0.5F)), BlockTags.f_144274_); // PODZOL
	public static final Block f_152549_ = register("rooted_dirt", new Block(Properties.m_284310_().m_60978_(0.5F)), BlockTags.f_144274_); // ROOTED_DIRT
	public static final Block f_152544_ = register("moss_block", new Block(Properties.m_284310_().m_60978_(0.1F)), BlockTags.f_144274_); // MOSS_BLOCK
	public static final Block f_50652_ = register("cobblestone", new Block(Properties.m_284310_().m_60913_(2.0F, 6.0F).m_60999_())); // COBBLESTONE
	public static final Block f_50079_ = register("mossy_cobblestone", new Block(Properties.m_284310_().m_60913_(2.0F, 6.0F).m_60999_())); // MOSSY_COBBLESTONE
	public static final Block f_152550_ = register("deepslate", new RotatedPillarBlock(Properties.m_284310_().m_60913_(3.0F, 6.0F).m_60999_())); // DEEPSLATE
	public static final Block f_152496_ = register("tuff", new Block(Properties.m_284310_().m_60913_(1.5F, 6.0F).m_60999_())); // TUFF
	public static final Block f_50730_ = register("blackstone", new Block(Properties.m_284310_().m_60913_(1.5F, 6.0F).m_60999_())); // BLACKSTONE
	public static final Block f_50752_ = register("bedrock", new Block(Properties.m_284310_().m_60913_(-1.0F, 3600000.0F))); // BEDROCK
	public static final Block f_49997_ = register("coal_ore", new Block(Properties.m_284310_().m_60913_(3.0F, 3.0F).m_60999_())); // COAL_ORE
	public static final Block f_49996_ = register("iron_ore", new Block(Properties.m_284310_().m_60913_(3.0F, 3.0F).m_60999_())); // IRON_ORE
	public static final Block f_152505_ = register("copper_ore", new Block(Properties.m_284310_().m_60913_(3.0F, 3.0F).m_60999_())); // COPPER_ORE
	public static final Block f_152473_ = register("deepslate_redstone_ore", new Block(Properties.m_284310_().m_60913_(4.5F, 3.0F).m_60999_())); // DEEPSLATE_REDSTONE_ORE
	public static final Block f_152467_ = register("deepslate_gold_ore", new Block(Properties.m_284310_().m_60913_(4.5F, 3.0F).m_60999_())); // DEEPSLATE_GOLD_ORE
	public static final Block f_152474_ = register("deepslate_diamond_ore", new Block(Properties.m_284310_().m_60913_(4.5F, 3.0F).m_60999_())); // DEEPSLATE_DIAMOND_ORE
	public static final Block f_50004_ = register("dark_oak_log", new RotatedPillarBlock(Properties.m_284310_().m_60978_(2.0F)), BlockTags.f_13106_); // DARK_OAK_LOG
	public static final Block f_50055_ = register("dark_oak_leaves", new LeavesBlock(Properties.m_284310_().m_60978_(0.2F).m_60955_()), BlockTags.f_13035_); // DARK_OAK_LEAVES
	/**
	 * In Minecraft, grass and fern are TallGrassBlock, and tall_grass and large_fern are two-block
	 * DoublePlantBlock. In this stub, each is a plain Block with one state.
	 */
	public static final Block f_50034_ = register("grass", new Block(plant())); // GRASS
	public static final Block f_50035_ = register("fern", new Block(plant())); // FERN
	public static final Block f_50036_ = register("dead_bush", new Block(plant())); // DEAD_BUSH
	public static final Block f_50359_ = register("tall_grass", new Block(plant())); // TALL_GRASS
	public static final Block f_50360_ = register("large_fern", new Block(plant())); // LARGE_FERN
	public static final Block f_50072_ = register("brown_mushroom", new Block(plant())); // BROWN_MUSHROOM
	public static final Block f_50073_ = register("red_mushroom", new Block(plant())); // RED_MUSHROOM
	public static final Block f_50191_ = register("vine", new Block(plant())); // VINE
	public static final Block f_152543_ = register("moss_carpet", new Block(Properties.m_284310_().m_60978_(0.1F).forceSolidOff())); // MOSS_CARPET
	public static final Block f_50125_ = register("snow", new Block(Properties.m_284310_().m_60978_(0.1F).forceSolidOff())); // SNOW
	public static final Block f_50127_ = register("snow_block", new Block(Properties.m_284310_().m_60978_(0.2F))); // SNOW_BLOCK
	public static final Block f_50310_ = register("skeleton_skull", new SkullBlock(Properties.m_284310_().m_60978_(1.0F))); // SKELETON_SKULL
	public static final Block f_50312_ = register("wither_skeleton_skull", new SkullBlock(Properties.m_284310_().m_60978_(1.0F))); // WITHER_SKELETON_SKULL
	/**
	 * Minecraft makes water a LiquidBlock with a LEVEL property. Here it is a plain Block with a
	 * single state.
	 */
	public static final Block f_49990_ = register("water", new Block(Properties.m_284310_().noCollission().liquid().m_60978_(100.0F))); // WATER

	private static Properties plant() {
		return Properties.m_284310_().noCollission().m_60978_(0.0F);
	}

	@SafeVarargs
	private static Block register(String name, Block block, TagKey<Block>... tags) {
		block.setId("minecraft:" + name);
		for (TagKey<Block> tag : tags) {
			block.addTag(tag);
		}
		BY_ID.put("minecraft:" + name, block);
		return block;
	}
}
