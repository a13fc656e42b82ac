// Stand-in for Minecraft's net.minecraft.network.syncher.SynchedEntityData: plain, written for the Terminus host.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.world.entity.Entity;

/**
 * An entity's synced values; setting a changed value tells the entity ({@code onSyncedDataUpdated}).
 * The client's copy of an entity takes the server's changed values each client tick ({@link #assignValues}).
 */
public class SynchedEntityData {
	/** Next free id per entity class, counting on from the parent class as vanilla does. */
	private static final Map<Class<? extends Entity>, Integer> ID_POOL = new IdentityHashMap<>();

	private final Entity entity;
	private final Map<Integer, Object> values = new HashMap<>();
	private final Map<Integer, EntityDataAccessor<?>> keys = new HashMap<>();

	public SynchedEntityData(Entity entity) {
		this.entity = entity;
	}

	public static <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> clazz, EntityDataSerializer<T> serializer) { // defineId
		int id;
		if (ID_POOL.containsKey(clazz)) {
			id = ID_POOL.get(clazz) + 1;
		} else {
			id = 0;
			Class<?> parent = clazz;
			while (parent != Entity.class && parent != null) {
				parent = parent.getSuperclass();
				if (ID_POOL.containsKey(parent)) {
					id = ID_POOL.get(parent) + 1;
					break;
				}
			}
		}
		ID_POOL.put(clazz, id);
		return new EntityDataAccessor<>(id, serializer);
	}

	public <T> void m_135372_(EntityDataAccessor<T> key, T value) { // define
		if (this.values.containsKey(key.m_135015_())) {
			throw new IllegalArgumentException("Duplicate id value for " + key.m_135015_() + "!");
		}
		this.values.put(key.m_135015_(), value);
		this.keys.put(key.m_135015_(), key);
	}

	@SuppressWarnings("unchecked")
	public <T> T m_135370_(EntityDataAccessor<T> key) { // get
		if (!this.values.containsKey(key.m_135015_())) {
			throw new IllegalArgumentException("Unknown data item " + key.m_135015_() + " for " + this.entity);
		}
		return (T) this.values.get(key.m_135015_());
	}

	public <T> void m_135381_(EntityDataAccessor<T> key, T value) { // set
		T old = m_135370_(key);
		if (!Objects.equals(old, value)) {
			this.values.put(key.m_135015_(), key.m_135016_().m_7020_(value));
			this.entity.m_7350_(key);
		}
	}

	/** Host: takes the values of the server's entity that differ, telling the entity of each, as the client's data packet does. */
	public void assignValues(SynchedEntityData server) {
		for (Map.Entry<Integer, Object> value : server.values.entrySet()) {
			if (!Objects.equals(this.values.get(value.getKey()), value.getValue())) {
				this.values.put(value.getKey(), value.getValue());
				this.entity.m_7350_(this.keys.get(value.getKey()));
			}
		}
	}
}
