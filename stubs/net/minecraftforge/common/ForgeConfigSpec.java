// Stand-in for Forge's net.minecraftforge.common.ForgeConfigSpec: plain, written for the Terminus host.
package net.minecraftforge.common;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

/**
 * A config's values: path, default, comment and check. Loaded from a TOML file, where a missing,
 * wrong-typed or out-of-range value falls back to its default and the file is written again
 * (with defaults and comments), as Forge does.
 */
public class ForgeConfigSpec {
	private static final Logger LOGGER = LogManager.getLogger("ForgeConfigSpec");

	private final List<ConfigValue<?>> values;
	private final Map<List<String>, String> levelComments;

	private ForgeConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> levelComments) {
		this.values = values;
		this.levelComments = levelComments;
	}

	/**
	 * Loads the values from the file; writes the file again when it is missing or some value was
	 * corrected. Before loading, every value is its default.
	 */
	public void load(Path file) throws IOException {
		// Forge loads a spec through its mod config system and has no public load(Path); here the
		// host reads and writes the file directly.
		boolean rewrite = !Files.exists(file);
		CommentedConfig read = null;
		if (!rewrite) {
			try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
				read = TomlFormat.instance().createParser().parse(reader);
			}
		}
		for (ConfigValue<?> value : values) {
			Object raw = read == null ? null : read.get(value.path);
			// An out-of-range number is reset to its default here, whereas Forge corrects it to
			// the nearer bound of its range.
			if (read != null && !value.validator.test(raw)) {
				LOGGER.warn("Incorrect key {} was corrected from {} to its default, {}.", String.join(".", value.path), raw, value.defaultValue);
				rewrite = true;
				raw = null;
			}
			value.set(raw);
		}
		if (rewrite) {
			if (read != null) {
				LOGGER.warn("Configuration file {} is not correct. Correcting", file);
			}
			save(file);
		}
	}

	/** Writes every value (the loaded one, or its default) with the comments. */
	private void save(Path file) throws IOException {
		CommentedConfig config = TomlFormat.newConfig(LinkedHashMap::new);
		for (ConfigValue<?> value : values) {
			for (int i = 1; i < value.path.size(); i++) {
				List<String> level = value.path.subList(0, i);
				if (!config.contains(level)) {
					config.set(level, config.createSubConfig());
					if (levelComments.containsKey(level)) {
						config.setComment(level, levelComments.get(level));
					}
				}
			}
			config.set(value.path, value.get());
			if (value.comment != null) {
				config.setComment(value.path, value.comment);
			}
		}
		if (file.getParent() != null) {
			Files.createDirectories(file.getParent());
		}
		try (Writer writer = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
			TomlFormat.instance().createWriter().write(config, writer);
		}
	}

	/** Builds a spec: comment, push / pop of sections, define values, build. */
	public static class Builder {
		private final List<String> currentPath = new ArrayList<>();
		private final List<ConfigValue<?>> values = new ArrayList<>();
		private final Map<List<String>, String> levelComments = new LinkedHashMap<>();
		private String comment;

		/** The comment of the next value or section. */
		public Builder comment(String comment) {
			this.comment = comment;
			return this;
		}

		public Builder push(String name) {
			currentPath.add(name);
			if (comment != null) {
				levelComments.put(List.copyOf(currentPath), comment);
				comment = null;
			}
			return this;
		}

		public Builder pop() {
			if (currentPath.isEmpty()) {
				throw new IllegalArgumentException("Attempted to pop more elements than pushed");
			}
			currentPath.remove(currentPath.size() - 1);
			return this;
		}

		public BooleanValue define(String name, boolean defaultValue) {
			// Only a Boolean passes this check, while Forge's boolean check also accepts the
			// strings true and false.
			return add(new BooleanValue(path(name), defaultValue, takeComment(null), Boolean.class::isInstance));
		}

		public IntValue defineInRange(String name, int defaultValue, int min, int max) {
			Predicate<Object> check = o -> o instanceof Integer i && i >= min && i <= max;
			return add(new IntValue(path(name), defaultValue, takeComment("Range: " + min + " ~ " + max), check));
		}

		public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
			Predicate<Object> check = o -> o instanceof Double d && d >= min && d <= max;
			return add(new DoubleValue(path(name), defaultValue, takeComment("Range: " + min + " ~ " + max), check));
		}

		public ForgeConfigSpec build() {
			if (!currentPath.isEmpty()) {
				throw new IllegalArgumentException("Missing pop for " + currentPath);
			}
			return new ForgeConfigSpec(List.copyOf(values), levelComments);
		}

		private List<String> path(String name) {
			List<String> path = new ArrayList<>(currentPath);
			path.add(name);
			return List.copyOf(path);
		}

		private String takeComment(String range) {
			String text = comment == null ? range : range == null ? comment : comment + "\n" + range;
			comment = null;
			return text;
		}

		private <V extends ConfigValue<?>> V add(V value) {
			values.add(value);
			return value;
		}
	}

	/** One config value; get() is the loaded value, or the default before loading. */
	public static class ConfigValue<T> implements Supplier<T> {
		private final List<String> path;
		private final T defaultValue;
		private final String comment;
		private final Predicate<Object> validator;
		private T value;

		ConfigValue(List<String> path, T defaultValue, String comment, Predicate<Object> validator) {
			this.path = path;
			this.defaultValue = defaultValue;
			this.comment = comment;
			this.validator = validator;
		}

		/**
		 * Before load this returns the default, whereas Forge's get() throws IllegalStateException
		 * until the config is loaded.
		 */
		@Override
		public T get() {
			return value != null ? value : defaultValue;
		}

		@SuppressWarnings("unchecked")
		void set(Object raw) {
			value = (T) raw;
		}
	}

	public static class BooleanValue extends ConfigValue<Boolean> {
		BooleanValue(List<String> path, Boolean defaultValue, String comment, Predicate<Object> validator) {
			super(path, defaultValue, comment, validator);
		}
	}

	public static class IntValue extends ConfigValue<Integer> {
		IntValue(List<String> path, Integer defaultValue, String comment, Predicate<Object> validator) {
			super(path, defaultValue, comment, validator);
		}
	}

	public static class DoubleValue extends ConfigValue<Double> {
		DoubleValue(List<String> path, Double defaultValue, String comment, Predicate<Object> validator) {
			super(path, defaultValue, comment, validator);
		}
	}
}
