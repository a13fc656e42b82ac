// Stand-in for Forge's net.minecraftforge.fml.ModLoadingContext: plain, written for the Terminus host.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

/** The context of the mod being loaded: collects its configs. */
public class ModLoadingContext {
	private static final ModLoadingContext INSTANCE = new ModLoadingContext();

	/** The configs registered so far (the host loads them after registration). */
	public final List<ModConfig> configs = new ArrayList<>();
	/** The id of the mod being constructed. */
	public String activeModId = "terminus";

	public static ModLoadingContext get() {
		return INSTANCE;
	}

	public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
		configs.add(new ModConfig(type, spec, activeModId));
	}
}
