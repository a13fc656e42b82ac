// Stand-in for Minecraft's net.minecraft.world.entity.EntityType: plain, written for the Terminus host.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;

/** A kind of entity: its factory, category and size. */
public class EntityType<T extends Entity> {
	public static final EntityType<FallingBlockEntity> f_20450_ = vanilla("falling_block", Builder.<FallingBlockEntity>m_20704_(FallingBlockEntity::new, MobCategory.MISC).m_20699_(0.98F, 0.98F)); // FALLING_BLOCK
	public static final EntityType<ItemEntity> f_20461_ = vanilla("item", Builder.<ItemEntity>m_20704_(ItemEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F)); // ITEM
	public static final EntityType<Pig> f_20510_ = vanilla("pig", Builder.<Pig>m_20704_(Pig::new, MobCategory.CREATURE).m_20699_(0.9F, 0.9F)); // PIG
	public static final EntityType<Player> f_20532_ = vanilla("player", Builder.<Player>m_20710_(MobCategory.MISC).m_20699_(0.6F, 1.8F)); // PLAYER

	private final EntityFactory<T> factory;
	private final float width;
	private final float height;
	private final boolean fireImmune;
	@Nullable
	private ResourceLocation builtInKey;
	private String descriptionId;

	public EntityType(EntityFactory<T> factory, MobCategory category, float width, float height, boolean fireImmune,
			int clientTrackingRange, int updateInterval) {
		this.factory = factory;
		this.width = width;
		this.height = height;
		this.fireImmune = fireImmune;
	}

	private static <T extends Entity> EntityType<T> vanilla(String id, Builder<T> builder) {
		EntityType<T> type = builder.m_20712_(id);
		type.builtInKey = new ResourceLocation(id);
		return type;
	}

	/** A new entity of this type in the level (not yet added to it); null for types nothing can make. */
	@Nullable
	public T m_20615_(Level level) { // create
		return this.factory == null ? null : this.factory.m_20721_(this, level);
	}

	/** The box an entity of this type has with its feet at the position. */
	public AABB m_20585_(double x, double y, double z) { // getAABB
		float w = this.width / 2.0F;
		return new AABB(x - w, y, z - w, x + w, y + this.height, z + w);
	}

	public float m_20678_() { // getWidth
		return this.width;
	}

	public float m_20679_() { // getHeight
		return this.height;
	}

	public boolean m_20672_() { // fireImmune
		return this.fireImmune;
	}

	/** The registry name: vanilla's own, or the one the mod registered it under. */
	@Nullable
	public static ResourceLocation m_20613_(EntityType<?> type) { // getKey
		return type.builtInKey != null ? type.builtInKey : ForgeRegistries.ENTITY_TYPES.getKey(type);
	}

	/** "entity.namespace.path" from the registry name. */
	public String m_20675_() { // getDescriptionId
		if (this.descriptionId == null) {
			ResourceLocation key = m_20613_(this);
			if (key == null) return "entity.unregistered";
			this.descriptionId = "entity." + key.toString().replace(':', '.').replace('/', '.');
		}
		return this.descriptionId;
	}

	@Override
	public String toString() {
		return m_20675_();
	}

	/** Makes an entity of a type. */
	@FunctionalInterface
	public interface EntityFactory<T extends Entity> {
		T m_20721_(EntityType<T> type, Level level); // create
	}

	/** Builds an entity type. */
	public static class Builder<T extends Entity> {
		private final EntityFactory<T> factory;
		private final MobCategory category;
		private float width = 0.6F;
		private float height = 1.8F;
		private boolean fireImmune;
		private int clientTrackingRange = 5;
		private int updateInterval = 3;

		private Builder(EntityFactory<T> factory, MobCategory category) {
			this.factory = factory;
			this.category = category;
		}

		public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { // of
			return new Builder<>(factory, category);
		}

		public static <T extends Entity> Builder<T> m_20710_(MobCategory category) { // createNothing
			return new Builder<>(null, category);
		}

		public Builder<T> m_20699_(float width, float height) { // sized
			this.width = width;
			this.height = height;
			return this;
		}

		public Builder<T> m_20702_(int range) { // clientTrackingRange
			this.clientTrackingRange = range;
			return this;
		}

		public Builder<T> m_20717_(int interval) { // updateInterval
			this.updateInterval = interval;
			return this;
		}

		public Builder<T> m_20719_() { // fireImmune
			this.fireImmune = true;
			return this;
		}

		public EntityType<T> m_20712_(String id) { // build
			return new EntityType<>(this.factory, this.category, this.width, this.height, this.fireImmune,
					this.clientTrackingRange, this.updateInterval);
		}
	}
}
