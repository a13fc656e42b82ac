/*
 * Declares the terminus namespace's blocks, a point-of-interest type, a block entity type, a menu
 * type, a block item, particle types, sound events and entity types, using one Forge
 * DeferredRegister per registry, and supplies the entity attribute sets. Each entry is a supplier
 * held in a static RegistryObject. The supplier runs only when Forge fires the matching registry
 * event, and that happens only after register has attached every DeferredRegister and the
 * attribute listener to the mod event bus. Several suppliers call get on other RegistryObjects, so
 * they need those blocks or entity types to be registered before they run.
 */
package net.mcreator.terminus;

import java.util.stream.Collectors;

import net.mcreator.terminus.block.LiminalDoorBlock;
import net.mcreator.terminus.block.VoidTerminalBlock;
import net.mcreator.terminus.blockentity.VoidTerminalBlockEntity;
import net.mcreator.terminus.entity.CaveHeadEntity;
import net.mcreator.terminus.entity.EyeEntity;
import net.mcreator.terminus.entity.EyeFlyEntity;
import net.mcreator.terminus.entity.FogArmEntity;
import net.mcreator.terminus.entity.PaleFigureEntity;
import net.mcreator.terminus.entity.TossedSkullEntity;
import net.mcreator.terminus.entity.VixArmEntity;
import net.mcreator.terminus.entity.VixiosEntity;
import net.mcreator.terminus.screen.VoidTerminalMenu;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Holds only static state. Every field is created during class initialization, which finishes
 * before register can run. So every entry, including the entity entries declared below register,
 * is queued before any register is attached to a bus.
 */
public class ModRegistry {

	// ---- Blocks ------------------------------------------------------------

	public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "terminus");
	/**
	 * Registered with a constructor reference, so VoidTerminalBlock needs a no-argument
	 * constructor. The block instance is created only when the block registry event fires, and
	 * VOID_TERMINAL.get() works only from then on, which is why the block entity, item and POI
	 * suppliers read it inside their lambdas.
	 */
	public static final RegistryObject<VoidTerminalBlock> VOID_TERMINAL =
			BLOCKS.register("void_terminal", VoidTerminalBlock::new);
	/**
	 * Read by the POI supplier below, whose state filter relies on this block's states carrying
	 * the DoorBlock.f_52730_ property. Changing the block's base class or its state properties
	 * therefore affects which states the POI type covers.
	 */
	public static final RegistryObject<LiminalDoorBlock> LIMINAL_DOOR =
			BLOCKS.register("liminal_door", LiminalDoorBlock::new);

	// Points of interest: the door POI covers only the lower-half states of
	// the door, with no tickets and a valid range of 1.
	public static final DeferredRegister<PoiType> POIS =
			DeferredRegister.create(ForgeRegistries.POI_TYPES, "terminus");

	/**
	 * The state set is computed once, when the POI registry fires, by streaming this door's states
	 * and keeping those whose DoorBlock.f_52730_ value is DoubleBlockHalf.LOWER. A two-block door
	 * therefore matches only at its bottom block, so one placed door gives one POI position
	 * instead of two. For example, a door whose 64 states split evenly between the two halves
	 * contributes 32 states. The collected set is unmodifiable, so nothing can add states to it
	 * after it is built.
	 */
	public static final RegistryObject<PoiType> LIMINAL_DOOR_POI =
			POIS.register("liminal_door", () -> new PoiType(
					LIMINAL_DOOR.get().m_49965_().m_61056_().stream()
							.filter(state -> state.m_61143_(DoorBlock.f_52730_) == DoubleBlockHalf.LOWER)
							.collect(Collectors.toUnmodifiableSet()), 0, 1));

	// ---- Block entities ----------------------------------------------------

	public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
			DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "terminus");
	/**
	 * Binds the block entity type to VOID_TERMINAL alone, so VoidTerminalBlockEntity is tied to
	 * that one block. The supplier calls VOID_TERMINAL.get(), which works because the block
	 * registry is filled before block entity types are built.
	 */
	public static final RegistryObject<BlockEntityType<VoidTerminalBlockEntity>> VOID_TERMINAL_BE =
			BLOCK_ENTITIES.register("void_terminal", () ->
					BlockEntityType.Builder.m_155273_(VoidTerminalBlockEntity::new, VOID_TERMINAL.get()).m_58966_(null));

	// ---- Menus -------------------------------------------------------------

	public static final DeferredRegister<MenuType<?>> MENUS =
			DeferredRegister.create(ForgeRegistries.MENU_TYPES, "terminus");
	/**
	 * IForgeMenuType.create wraps a factory that takes a window id, the player inventory and a
	 * FriendlyByteBuf, so VoidTerminalMenu must offer a constructor of that shape. On the client,
	 * that buffer carries the extra data the server wrote when it opened the menu, so the writer
	 * and this constructor must agree on the byte layout.
	 */
	public static final RegistryObject<MenuType<VoidTerminalMenu>> VOID_TERMINAL_MENU =
			MENUS.register("void_terminal", () -> IForgeMenuType.create(VoidTerminalMenu::new));

	// ---- Block items -------------------------------------------------------

	public static final DeferredRegister<Item> ITEMS =
			DeferredRegister.create(ForgeRegistries.ITEMS, "terminus");
	/**
	 * The void terminal is the only block given an item in this class. The item wraps
	 * VOID_TERMINAL.get() with default properties, which leaves the stack size at 64. It is
	 * registered under the same path as the block, so the block id and the item id match.
	 */
	public static final RegistryObject<BlockItem> VOID_TERMINAL_ITEM =
			ITEMS.register("void_terminal", () -> new BlockItem(VOID_TERMINAL.get(), new Item.Properties()));

	// ---- Particles ---------------------------------------------------------

	public static final DeferredRegister<ParticleType<?>> PARTICLES =
			DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "terminus");
	/**
	 * Each particle type here is a SimpleParticleType, which carries no parameters beyond the type
	 * itself, so spawning one needs only a position and a velocity. The false argument leaves the
	 * limiter override off, so these particles follow the client's normal particle limits and are
	 * not forced to show.
	 */
	public static final RegistryObject<SimpleParticleType> FOG_PUFF =
			PARTICLES.register("fog_puff", () -> new SimpleParticleType(false));
	public static final RegistryObject<SimpleParticleType> CAVE_SHROUD =
			PARTICLES.register("cave_shroud", () -> new SimpleParticleType(false));
	public static final RegistryObject<SimpleParticleType> ASH =
			PARTICLES.register("ash", () -> new SimpleParticleType(false));
	public static final RegistryObject<SimpleParticleType> EMBER =
			PARTICLES.register("ember", () -> new SimpleParticleType(false));
	/**
	 * All five particle types are built the same way. A client-side provider registered under the
	 * same name is needed before any of them can render.
	 */
	public static final RegistryObject<SimpleParticleType> MOTE =
			PARTICLES.register("mote", () -> new SimpleParticleType(false));

	// ---- Sounds ------------------------------------------------------------

	public static final DeferredRegister<SoundEvent> SOUNDS =
			DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "terminus");
	/**
	 * Every sound event here follows one pattern: the ResourceLocation's namespace and path repeat
	 * the registry name, so the key the registry stores and the location the event carries stay
	 * identical. That path is also the key the client resolves against the terminus sounds.json,
	 * so renaming the field's string, the location or the json entry on its own puts them out of
	 * step.
	 */
	public static final RegistryObject<SoundEvent> FOG_ALARM =
			SOUNDS.register("fog_alarm", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "fog_alarm")));
	public static final RegistryObject<SoundEvent> GIANT_STEP =
			SOUNDS.register("giant_step", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "giant_step")));
	public static final RegistryObject<SoundEvent> GIANT_GROWL =
			SOUNDS.register("giant_growl", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "giant_growl")));
	public static final RegistryObject<SoundEvent> CAVE_ROAR =
			SOUNDS.register("cave_roar", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "cave_roar")));
	public static final RegistryObject<SoundEvent> LURKING =
			SOUNDS.register("lurking", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "lurking")));
	public static final RegistryObject<SoundEvent> FLESH_GROW =
			SOUNDS.register("flesh_grow", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "flesh_grow")));
	public static final RegistryObject<SoundEvent> FLESH_GRIP =
			SOUNDS.register("flesh_grip", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "flesh_grip")));
	public static final RegistryObject<SoundEvent> FLESH_TEAR =
			SOUNDS.register("flesh_tear", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "flesh_tear")));
	public static final RegistryObject<SoundEvent> BONE_CLATTER =
			SOUNDS.register("bone_clatter", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "bone_clatter")));
	public static final RegistryObject<SoundEvent> EARTH_SPLIT =
			SOUNDS.register("earth_split", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "earth_split")));
	public static final RegistryObject<SoundEvent> HEART_THUD =
			SOUNDS.register("heart_thud", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "heart_thud")));
	public static final RegistryObject<SoundEvent> HEAD_SHRIEK =
			SOUNDS.register("head_shriek", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "head_shriek")));
	public static final RegistryObject<SoundEvent> HEAD_ROAR =
			SOUNDS.register("head_roar", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "head_roar")));
	public static final RegistryObject<SoundEvent> DREAD_CLOSE =
			SOUNDS.register("dread_close", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "dread_close")));
	public static final RegistryObject<SoundEvent> HEAD_STARE =
			SOUNDS.register("head_stare", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "head_stare")));
	public static final RegistryObject<SoundEvent> RITE_ALARM =
			SOUNDS.register("rite_alarm", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "rite_alarm")));
	public static final RegistryObject<SoundEvent> VIXIOS_ROAR =
			SOUNDS.register("vixios_roar", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "vixios_roar")));
	public static final RegistryObject<SoundEvent> IT_EMERGE =
			SOUNDS.register("it_emerge", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "it_emerge")));
	public static final RegistryObject<SoundEvent> VIXIOS_SLAM =
			SOUNDS.register("vixios_slam", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "vixios_slam")));
	public static final RegistryObject<SoundEvent> VIXIOS_DREAD =
			SOUNDS.register("vixios_dread", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "vixios_dread")));
	/**
	 * The numbered series (beast calls, frey music and react noises) are separate events, one per
	 * path, so callers must choose among them explicitly. Adding another member means a new field
	 * here plus a matching sounds.json entry.
	 */
	public static final RegistryObject<SoundEvent> BEAST_CALL1 =
			SOUNDS.register("beast_call1", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "beast_call1")));
	public static final RegistryObject<SoundEvent> BEAST_CALL2 =
			SOUNDS.register("beast_call2", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "beast_call2")));
	public static final RegistryObject<SoundEvent> BEAST_CALL3 =
			SOUNDS.register("beast_call3", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "beast_call3")));
	public static final RegistryObject<SoundEvent> BEAST_SCREAM =
			SOUNDS.register("beast_scream", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "beast_scream")));
	public static final RegistryObject<SoundEvent> BEAST_SLAM =
			SOUNDS.register("beast_slam", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "beast_slam")));
	public static final RegistryObject<SoundEvent> BEAST_CHASE =
			SOUNDS.register("beast_chase", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "beast_chase")));
	public static final RegistryObject<SoundEvent> STATIC_POP =
			SOUNDS.register("static_pop", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "static_pop")));
	public static final RegistryObject<SoundEvent> WARN_HEAD =
			SOUNDS.register("warn_head", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "warn_head")));
	public static final RegistryObject<SoundEvent> WARN_BODY =
			SOUNDS.register("warn_body", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "warn_body")));
	public static final RegistryObject<SoundEvent> WARN_NOW =
			SOUNDS.register("warn_now", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "warn_now")));
	public static final RegistryObject<SoundEvent> WELCOME =
			SOUNDS.register("welcome", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "welcome")));
	/**
	 * The hint events run from hint_01 to hint_31, padded to two digits. The field names, registry
	 * paths and resource paths all use the padded form, so a name built as "hint_" + n does not
	 * match for small n. For example, n = 7 gives hint_7, while the registered path is hint_07.
	 */
	public static final RegistryObject<SoundEvent> HINT_01 =
			SOUNDS.register("hint_01", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "hint_01")));
	public static final RegistryObject<SoundEvent> FREY_MUSIC1 =
			SOUNDS.register("frey_music1", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "frey_music1")));
	public static final RegistryObject<SoundEvent> FREY_MUSIC2 =
			SOUNDS.register("frey_music2", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "frey_music2")));
	public static final RegistryObject<SoundEvent> FREY_MUSIC3 =
			SOUNDS.register("frey_music3", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "frey_music3")));
	/**
	 * fog_warn sits between hint_01 and hint_02 in declaration order. The order of fields has no
	 * effect on the registry, since each entry is looked up by its path.
	 */
	public static final RegistryObject<SoundEvent> FOG_WARN =
			SOUNDS.register("fog_warn", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "fog_warn")));
	public static final RegistryObject<SoundEvent> HINT_02 =
			SOUNDS.register("hint_02", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "hint_02")));
	public static final RegistryObject<SoundEvent> HINT_03 =
			SOUNDS.register("hint_03", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "hint_03")));
	public static final RegistryObject<SoundEvent> HINT_04 =
			SOUNDS.register("hint_04", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "hint_04")));
	public static final RegistryObject<SoundEvent> HINT_05 =
			SOUNDS.register("hint_05", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "hint_05")));
	public static final RegistryObject<SoundEvent> HINT_06 =
			SOUNDS.register("hint_06", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "hint_06")));
	public static final RegistryObject<SoundEvent> HINT_07 =
			SOUNDS.register("hint_07", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "hint_07")));
	public static final RegistryObject<SoundEvent> HINT_08 =
			SOUNDS.register("hint_08", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "hint_08")));
	public static final RegistryObject<SoundEvent> HINT_09 =
			SOUNDS.register("hint_09", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "hint_09")));
	public static final RegistryObject<SoundEvent> HINT_10 =
			SOUNDS.register("hint_10", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "hint_10")));
	public static final RegistryObject<SoundEvent> HINT_11 =
			SOUNDS.register("hint_11", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "hint_11")));
	public static final RegistryObject<SoundEvent> HINT_12 =
			SOUNDS.register("hint_12", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "hint_12")));
	public static final RegistryObject<SoundEvent> HINT_13 =
			SOUNDS.register("hint_13", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "hint_13")));
	public static final RegistryObject<SoundEvent> HINT_14 =
			SOUNDS.register("hint_14", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "hint_14")));
	public static final RegistryObject<SoundEvent> HINT_15 =
			SOUNDS.register("hint_15", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "hint_15")));
	public static final RegistryObject<SoundEvent> HINT_16 =
			SOUNDS.register("hint_16", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "hint_16")));
	public static final RegistryObject<SoundEvent> HINT_17 =
			SOUNDS.register("hint_17", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "hint_17")));
	public static final RegistryObject<SoundEvent> HINT_18 =
			SOUNDS.register("hint_18", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "hint_18")));
	public static final RegistryObject<SoundEvent> HINT_19 =
			SOUNDS.register("hint_19", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "hint_19")));
	public static final RegistryObject<SoundEvent> HINT_20 =
			SOUNDS.register("hint_20", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "hint_20")));
	public static final RegistryObject<SoundEvent> HINT_21 =
			SOUNDS.register("hint_21", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "hint_21")));
	public static final RegistryObject<SoundEvent> HINT_22 =
			SOUNDS.register("hint_22", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "hint_22")));
	public static final RegistryObject<SoundEvent> HINT_23 =
			SOUNDS.register("hint_23", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "hint_23")));
	public static final RegistryObject<SoundEvent> HINT_24 =
			SOUNDS.register("hint_24", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "hint_24")));
	public static final RegistryObject<SoundEvent> HINT_25 =
			SOUNDS.register("hint_25", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "hint_25")));
	public static final RegistryObject<SoundEvent> HINT_26 =
			SOUNDS.register("hint_26", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "hint_26")));
	public static final RegistryObject<SoundEvent> HINT_27 =
			SOUNDS.register("hint_27", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "hint_27")));
	public static final RegistryObject<SoundEvent> HINT_28 =
			SOUNDS.register("hint_28", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "hint_28")));
	public static final RegistryObject<SoundEvent> HINT_29 =
			SOUNDS.register("hint_29", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "hint_29")));
	public static final RegistryObject<SoundEvent> HINT_30 =
			SOUNDS.register("hint_30", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "hint_30")));
	public static final RegistryObject<SoundEvent> HINT_31 =
			SOUNDS.register("hint_31", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "hint_31")));
	/**
	 * The react_ events start here and run through react_locals, twenty entries in all. Like every
	 * sound above, each one is only a key until the client resolves it against the sounds.json
	 * entry of the same path.
	 */
	public static final RegistryObject<SoundEvent> REACT_DEEP =
			SOUNDS.register("react_deep", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "react_deep")));
	public static final RegistryObject<SoundEvent> REACT_HIGH =
			SOUNDS.register("react_high", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "react_high")));
	public static final RegistryObject<SoundEvent> REACT_WATER =
			SOUNDS.register("react_water", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "react_water")));
	public static final RegistryObject<SoundEvent> REACT_HURT =
			SOUNDS.register("react_hurt", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "react_hurt")));
	public static final RegistryObject<SoundEvent> REACT_FALL =
			SOUNDS.register("react_fall", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "react_fall")));
	public static final RegistryObject<SoundEvent> REACT_HIT_ANIMAL =
			SOUNDS.register("react_hit_animal", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "react_hit_animal")));
	public static final RegistryObject<SoundEvent> REACT_KILL_ANIMAL =
			SOUNDS.register("react_kill_animal", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "react_kill_animal")));
	public static final RegistryObject<SoundEvent> REACT_BUILD =
			SOUNDS.register("react_build", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "react_build")));
	public static final RegistryObject<SoundEvent> REACT_EAT =
			SOUNDS.register("react_eat", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "react_eat")));
	public static final RegistryObject<SoundEvent> REACT_QUIET =
			SOUNDS.register("react_quiet", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "react_quiet")));
	public static final RegistryObject<SoundEvent> REACT_STILL =
			SOUNDS.register("react_still", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "react_still")));
	public static final RegistryObject<SoundEvent> REACT_WATCHER =
			SOUNDS.register("react_watcher", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "react_watcher")));
	/**
	 * react_noise1 to react_noise4 are numbered without padding, unlike the hint series.
	 * react_noise_lost has its own name instead of being a fifth number, so code that loops over
	 * the numbered noises reaches it only by naming it directly.
	 */
	public static final RegistryObject<SoundEvent> REACT_NOISE1 =
			SOUNDS.register("react_noise1", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "react_noise1")));
	public static final RegistryObject<SoundEvent> REACT_NOISE2 =
			SOUNDS.register("react_noise2", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "react_noise2")));
	public static final RegistryObject<SoundEvent> REACT_NOISE3 =
			SOUNDS.register("react_noise3", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "react_noise3")));
	public static final RegistryObject<SoundEvent> REACT_NOISE4 =
			SOUNDS.register("react_noise4", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "react_noise4")));
	public static final RegistryObject<SoundEvent> REACT_NOISE_LOST =
			SOUNDS.register("react_noise_lost", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "react_noise_lost")));
	public static final RegistryObject<SoundEvent> REACT_REST =
			SOUNDS.register("react_rest", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "react_rest")));
	public static final RegistryObject<SoundEvent> REACT_TAKEN =
			SOUNDS.register("react_taken", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "react_taken")));
	public static final RegistryObject<SoundEvent> REACT_LOCALS =
			SOUNDS.register("react_locals", () -> SoundEvent.m_262824_(new ResourceLocation("terminus", "react_locals")));

	// ---- Entities ----------------------------------------------------------

	public static final DeferredRegister<EntityType<?>> ENTITIES =
			DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "terminus");
	/**
	 * Each entity type is built inside its supplier, so the builder runs only when the entity
	 * registry fires. The constructor reference is the factory, the MobCategory is fixed here, and
	 * the final string repeats the registry path. CAVE_HEAD uses MobCategory.MISC yet still
	 * receives attributes in onAttributes, which shows that the category and the attribute entry
	 * are set independently.
	 */
	public static final RegistryObject<EntityType<CaveHeadEntity>> CAVE_HEAD =
			ENTITIES.register("cave_head", () -> EntityType.Builder.<CaveHeadEntity>m_20704_(CaveHeadEntity::new, MobCategory.MISC)
					.m_20699_(4f, 8f).m_20702_(12).m_20712_("cave_head"));
	/**
	 * FOG_ARM and VIX_ARM pass the same builder arguments apart from the factory and the name.
	 * Both are listed in onAttributes, and each type listed there must also be registered in this
	 * block.
	 */
	public static final RegistryObject<EntityType<FogArmEntity>> FOG_ARM =
			ENTITIES.register("fog_arm", () -> EntityType.Builder.<FogArmEntity>m_20704_(FogArmEntity::new, MobCategory.MONSTER)
					.m_20699_(2f, 3f).m_20702_(12).m_20712_("fog_arm"));
	public static final RegistryObject<EntityType<VixArmEntity>> VIX_ARM =
			ENTITIES.register("vix_arm", () -> EntityType.Builder.<VixArmEntity>m_20704_(VixArmEntity::new, MobCategory.MONSTER)
					.m_20699_(2f, 3f).m_20702_(12).m_20712_("vix_arm"));

	/**
	 * Attaches each DeferredRegister to the given bus, which must be the mod event bus, during mod
	 * construction before the registry events fire. A register attached later misses its event,
	 * and its entries are never created. The order of these calls does not decide the order in
	 * which Forge fills the registries. The attribute listener goes on the same bus, so
	 * onAttributes runs after the entity types exist.
	 */
	public static void register(IEventBus bus) {
		BLOCKS.register(bus);
		BLOCK_ENTITIES.register(bus);
		MENUS.register(bus);
		ITEMS.register(bus);
		ENTITIES.register(bus);
		SOUNDS.register(bus);
		PARTICLES.register(bus);
		POIS.register(bus);
		// The listener's event type is taken from the parameter of onAttributes, so it receives
		// only EntityAttributeCreationEvent.
		bus.addListener(ModRegistry::onAttributes);
	}

	/**
	 * Declared after register but still queued during class initialization, before register can
	 * run, so its place in the file does not matter. Its builder adds m_20717_(2) and m_20719_(),
	 * which most types here lack, and passes 24 to m_20702_ where most pass 12.
	 */
	public static final RegistryObject<EntityType<VixiosEntity>> VIXIOS =
			ENTITIES.register("vixios", () -> EntityType.Builder.<VixiosEntity>m_20704_(VixiosEntity::new, MobCategory.MONSTER)
					.m_20699_(28f, 125.6f).m_20702_(24).m_20717_(2).m_20719_().m_20712_("vixios"));
	/**
	 * EYE and EYE_FLY use MobCategory.CREATURE, while the other entity types here use MONSTER or
	 * MISC. Both receive attribute sets in onAttributes.
	 */
	public static final RegistryObject<EntityType<EyeEntity>> EYE =
			ENTITIES.register("eye", () -> EntityType.Builder.<EyeEntity>m_20704_(EyeEntity::new, MobCategory.CREATURE)
					.m_20699_(0.8f, 0.8f).m_20702_(8).m_20712_("eye"));
	public static final RegistryObject<EntityType<EyeFlyEntity>> EYE_FLY =
			ENTITIES.register("eye_fly", () -> EntityType.Builder.<EyeFlyEntity>m_20704_(EyeFlyEntity::new, MobCategory.CREATURE)
					.m_20699_(1.1f, 0.8f).m_20702_(12).m_20712_("eye_fly"));
	/**
	 * PALE_FIGURE uses MobCategory.MISC like CAVE_HEAD and, like it, still has an attribute entry
	 * below.
	 */
	public static final RegistryObject<EntityType<PaleFigureEntity>> PALE_FIGURE =
			ENTITIES.register("pale_figure", () -> EntityType.Builder.<PaleFigureEntity>m_20704_(PaleFigureEntity::new, MobCategory.MISC)
					.m_20699_(0.6f, 1.8f).m_20702_(12).m_20712_("pale_figure"));
	/**
	 * TOSSED_SKULL is the only entity type here with no entry in onAttributes. It shares the
	 * m_20717_ call with VIXIOS, passing 1 where VIXIOS passes 2.
	 */
	public static final RegistryObject<EntityType<TossedSkullEntity>> TOSSED_SKULL =
			ENTITIES.register("tossed_skull", () -> EntityType.Builder.<TossedSkullEntity>m_20704_(TossedSkullEntity::new, MobCategory.MISC)
					.m_20699_(0.45f, 0.45f).m_20702_(6).m_20717_(1).m_20712_("tossed_skull"));

	/**
	 * Runs on the mod bus after the entity types are registered, so each get call returns a
	 * registered type. Each put pairs a type with the attribute set its class builds through
	 * attributes(), finished by that builder's m_22265_ call. Seven of the eight entity types are
	 * listed here. An entity type added above that needs attributes also needs a matching put
	 * here.
	 */
	private static void onAttributes(EntityAttributeCreationEvent event) {
		event.put(CAVE_HEAD.get(), CaveHeadEntity.attributes().m_22265_());
		event.put(VIX_ARM.get(), VixArmEntity.attributes().m_22265_());
		event.put(VIXIOS.get(), VixiosEntity.attributes().m_22265_());
		event.put(EYE.get(), EyeEntity.attributes().m_22265_());
		event.put(EYE_FLY.get(), EyeFlyEntity.attributes().m_22265_());
		event.put(FOG_ARM.get(), FogArmEntity.attributes().m_22265_());
		event.put(PALE_FIGURE.get(), PaleFigureEntity.attributes().m_22265_());
	}
}
