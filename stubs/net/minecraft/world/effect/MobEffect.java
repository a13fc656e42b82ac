// Stand-in for Minecraft's net.minecraft.world.effect.MobEffect: plain, written for the Terminus host.
package net.minecraft.world.effect;

/** A status effect kind. */
public class MobEffect {
	private final String descriptionId;

	public MobEffect(String descriptionId) {
		this.descriptionId = descriptionId;
	}

	@Override
	public String toString() {
		return this.descriptionId;
	}
}
