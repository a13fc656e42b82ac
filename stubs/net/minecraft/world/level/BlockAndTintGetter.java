// Stand-in for Minecraft's net.minecraft.world.level.BlockAndTintGetter: plain, written for the Terminus host.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

/** Light reads. */
public interface BlockAndTintGetter extends BlockGetter {
	int m_45517_(LightLayer layer, BlockPos pos); // getBrightness

	/** Full sky light reaches the position. */
	default boolean m_45527_(BlockPos pos) { // canSeeSky
		return m_45517_(LightLayer.SKY, pos) >= 15;
	}
}
