// Stand-in for Minecraft's net.minecraft.network.syncher.EntityDataSerializers: plain, written for the Terminus host.
package net.minecraft.network.syncher;

/** The serializers the mod's synced values use. */
public final class EntityDataSerializers {
	public static final EntityDataSerializer<Byte> f_135027_ = new EntityDataSerializer<>() {}; // BYTE
	public static final EntityDataSerializer<Integer> f_135028_ = new EntityDataSerializer<>() {}; // INT
	public static final EntityDataSerializer<Float> f_135029_ = new EntityDataSerializer<>() {}; // FLOAT
	public static final EntityDataSerializer<Boolean> f_135035_ = new EntityDataSerializer<>() {}; // BOOLEAN
}
