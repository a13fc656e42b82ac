// Stand-in for Forge's net.minecraftforge.fml.config.ModConfig: plain, written for the Terminus host.
package net.minecraftforge.fml.config;

import net.minecraftforge.common.ForgeConfigSpec;

/** A config registered by a mod: its type, spec and file name (modid-type.toml). */
public class ModConfig {
	/** The kind of config; COMMON ones live in config/. */
	public enum Type {
		COMMON,
		SERVER;

		public String extension() {
			return name().toLowerCase(java.util.Locale.ROOT);
		}
	}

	private final Type type;
	private final ForgeConfigSpec spec;
	private final String modId;

	public ModConfig(Type type, ForgeConfigSpec spec, String modId) {
		this.type = type;
		this.spec = spec;
		this.modId = modId;
	}

	public Type getType() {
		return type;
	}

	public ForgeConfigSpec getSpec() {
		return spec;
	}

	public String getFileName() {
		return modId + "-" + type.extension() + ".toml";
	}
}
