// Stand-in for Minecraft's net.minecraft.network.chat.contents.TranslatableContents: plain, written for the Terminus host.
package net.minecraft.network.chat.contents;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import net.minecraft.network.chat.Component;

/**
 * A translation key with arguments. The text comes from every {@code assets/<ns>/lang/en_us.json} on the
 * class path (read once); a missing key shows the key itself, as Minecraft does.
 */
public class TranslatableContents {
	private static final Pattern LANG_FILE = Pattern.compile("assets/[^/]+/lang/en_us\\.json");
	private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");
	private static Map<String, String> language;

	private final String key;
	private final Object[] args;

	public TranslatableContents(String key, Object[] args) {
		this.key = key;
		this.args = args;
	}

	/** The translated text with its arguments filled in. */
	public String render() {
		// Only en_us.json files found on the class path supply the text, and they are read once
		// and never reloaded, whatever language is chosen. Minecraft instead looks the key up in
		// the selected language's table, loaded from resource packs, and rebuilds that table when
		// resources reload.
		String format = language().get(key);
		if (format == null) return key;
		try {
			return fill(format);
		} catch (IllegalArgumentException e) {
			return format;
		}
	}

	/** %s takes the next argument, %n$s the n-th, %% is a percent sign; anything else is an error. */
	private String fill(String format) {
		StringBuilder out = new StringBuilder();
		Matcher m = FORMAT.matcher(format);
		int next = 0;
		int end = 0;
		while (m.find()) {
			out.append(format, end, m.start());
			end = m.end();
			String type = m.group(2);
			if (type.equals("%") && m.group(1) == null) {
				out.append('%');
				continue;
			}
			if (!type.equals("s")) throw new IllegalArgumentException("Unsupported format: " + m.group());
			int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
			if (index < 0 || index >= args.length) throw new IllegalArgumentException("Index out of range: " + index);
			Object arg = args[index];
			out.append(arg instanceof Component c ? c.getString() : String.valueOf(arg));
		}
		return out.append(format.substring(end)).toString();
	}

	/** The merged en_us tables of the class path. */
	private static synchronized Map<String, String> language() {
		if (language == null) {
			Map<String, String> table = new HashMap<>();
			for (String url : langFiles()) {
				try (Reader reader = new InputStreamReader(new URL(url).openStream(), StandardCharsets.UTF_8)) {
					JsonObject json = new Gson().fromJson(reader, JsonObject.class);
					if (json != null) json.entrySet().forEach(e -> table.put(e.getKey(), e.getValue().getAsString()));
				} catch (IOException | RuntimeException e) {
					System.err.println("Couldn't read language file " + url + ": " + e);
				}
			}
			language = table;
		}
		return language;
	}

	/** Finds the lang files in class path folders and jars (as URL strings). */
	private static Set<String> langFiles() {
		Set<String> found = new LinkedHashSet<>();
		try {
			for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
				if (!entry.isEmpty()) scanRoot(Paths.get(entry), found);
			}
			ClassLoader loader = Thread.currentThread().getContextClassLoader();
			if (loader == null) loader = TranslatableContents.class.getClassLoader();
			for (URL url : Collections.list(loader.getResources("assets"))) {
				if ("file".equals(url.getProtocol())) {
					scanDir(Paths.get(url.toURI()), found);
				} else if (url.openConnection() instanceof JarURLConnection jar) {
					scanJar(Paths.get(jar.getJarFileURL().toURI()), found);
				}
			}
		} catch (IOException | URISyntaxException e) {
			System.err.println("Couldn't list language files: " + e);
		}
		return found;
	}

	/** A class path entry: a jar or a folder holding "assets". */
	private static void scanRoot(Path root, Set<String> found) throws IOException {
		if (root.toString().endsWith(".jar")) {
			scanJar(root, found);
		} else if (Files.isDirectory(root.resolve("assets"))) {
			scanDir(root.resolve("assets"), found);
		}
	}

	private static void scanDir(Path assets, Set<String> found) throws IOException {
		try (Stream<Path> namespaces = Files.list(assets)) {
			for (Path ns : (Iterable<Path>) namespaces::iterator) {
				Path file = ns.resolve("lang").resolve("en_us.json");
				if (Files.isRegularFile(file)) found.add(file.toUri().toString());
			}
		}
	}

	private static void scanJar(Path file, Set<String> found) throws IOException {
		if (!Files.isRegularFile(file)) return;
		try (JarFile jar = new JarFile(file.toFile())) {
			for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
				String name = e.nextElement().getName();
				if (LANG_FILE.matcher(name).matches()) found.add("jar:" + file.toUri() + "!/" + name);
			}
		}
	}

	@Override
	public boolean equals(Object o) {
		return this == o || o instanceof TranslatableContents t && key.equals(t.key) && Arrays.equals(args, t.args);
	}

	@Override
	public int hashCode() {
		return 31 * key.hashCode() + Arrays.hashCode(args);
	}

	@Override
	public String toString() {
		return "translation{key='" + key + "', args=" + Arrays.toString(args) + "}";
	}
}
