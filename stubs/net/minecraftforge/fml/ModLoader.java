// Stand-in for Forge's net.minecraftforge.fml.ModLoader: plain, written for the Terminus host.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Loads the mod as Forge does: finds its @Mod class and @Mod.EventBusSubscriber classes among the
 * compiled classes of its package, constructs it, subscribes the subscribers (Dist.CLIENT ones too:
 * this is a client with an integrated server), then fires the loading events in order.
 */
public final class ModLoader {
	private static final Logger LOGGER = LogManager.getLogger("ModLoader");
	private static final byte[] MOD = "Lnet/minecraftforge/fml/common/Mod;".getBytes(StandardCharsets.UTF_8);
	private static final byte[] SUBSCRIBER = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;".getBytes(StandardCharsets.UTF_8);

	/** Forgets what the last game loaded: listeners, mod registry entries, attributes, configs. */
	public static void reset() {
		((EventBus) MinecraftForge.EVENT_BUS).clear();
		((EventBus) FMLJavaModLoadingContext.get().getModEventBus()).clear();
		for (ForgeRegistry<?> registry : ForgeRegistries.ALL) {
			registry.clearModded();
		}
		ForgeHooks.getAttributesView().clear();
		ModLoadingContext.get().configs.clear();
		NetworkRegistry.CHANNELS.forEach(channel -> channel.sent.clear());
	}

	/**
	 * Loads the mod whose classes lie in the package, with its COMMON config read from (or
	 * written to) configDir; the client (Minecraft.getInstance()) must exist already.
	 */
	public static Object load(String modId, String packageName, Path configDir) {
		List<Class<?>> annotated = scan(packageName);
		Class<?> modClass = annotated.stream()
				.filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId))
				.findFirst()
				.orElseThrow(() -> new IllegalStateException("No @Mod(\"" + modId + "\") class in " + packageName));
		IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

		ModLoadingContext.get().activeModId = modId;
		Object mod;
		try {
			mod = modClass.getDeclaredConstructor().newInstance();
		} catch (InvocationTargetException e) {
			// A failing constructor is thrown at once as IllegalStateException, with the
			// constructor's own exception as cause. Forge instead gathers it as a
			// ModLoadingException and shows its loading error screen.
			throw new IllegalStateException("Failed to create mod instance. ModID: " + modId + ", class " + modClass.getName(), e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Failed to create mod instance. ModID: " + modId + ", class " + modClass.getName(), e);
		}
		int subscribed = 0;
		for (Class<?> subscriber : annotated) {
			Mod.EventBusSubscriber annotation = subscriber.getAnnotation(Mod.EventBusSubscriber.class);
			if (annotation == null || !(annotation.modid().isEmpty() || annotation.modid().equals(modId))
					|| !Arrays.asList(annotation.value()).contains(Dist.CLIENT)) {
				continue;
			}
			LOGGER.debug("Auto-subscribing {} to {}", subscriber.getName(), annotation.bus());
			(annotation.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(subscriber);
			subscribed++;
		}

		for (ForgeRegistry<?> registry : ForgeRegistries.ALL) {
			modBus.post(new RegisterEvent(registry));
		}
		modBus.post(new EntityAttributeCreationEvent(ForgeHooks.getAttributesView()));
		for (ModConfig config : ModLoadingContext.get().configs) {
			if (config.getType() == ModConfig.Type.SERVER) {
				// SERVER configs are skipped here. Forge reads them per world from the world's
				// serverconfig folder when a server starts, and this method never does that.
				continue;
			}
			try {
				config.getSpec().load(configDir.resolve(config.getFileName()));
			} catch (IOException e) {
				throw new UncheckedIOException("Failed to load config " + config.getFileName(), e);
			}
		}
		// Both setup events run on the calling thread, one after the other. Forge hands such
		// lifecycle events to mods through its parallel work executor.
		modBus.post(new FMLCommonSetupEvent());
		modBus.post(new FMLClientSetupEvent());
		modBus.post(new RegisterParticleProvidersEvent(Minecraft.m_91087_().f_91061_)); // getInstance, particleEngine
		modBus.post(new EntityRenderersEvent.RegisterRenderers());
		Minecraft.m_91087_().m_91290_().reloadRenderers(); // getInstance, getEntityRenderDispatcher: built as a resource reload does
		LOGGER.info("Loaded mod {} ({} event bus subscribers)", modId, subscribed);
		return mod;
	}

	/** The classes of the package (on the class path) annotated with @Mod or @Mod.EventBusSubscriber, by name. */
	private static List<Class<?>> scan(String packageName) {
		ClassLoader loader = ModLoader.class.getClassLoader();
		List<Class<?>> classes = new ArrayList<>();
		for (String path : resources(packageName.replace('.', '/'), ".class")) {
			try (InputStream in = loader.getResourceAsStream(path)) {
				// Annotated classes are found by searching the raw class bytes for the
				// annotation's type descriptor rather than parsing them as Forge's ASM scan does.
				// A class that only names the type elsewhere also matches here, but load() still
				// checks the annotations reflectively before using a class.
				if (in != null && marked(in.readAllBytes())) {
					classes.add(Class.forName(className(path), false, loader));
				}
			} catch (IOException | ClassNotFoundException e) {
				throw new IllegalStateException("Failed to scan " + path, e);
			}
		}
		return classes;
	}

	/** The paths of the resources under a folder of the class path (directories and jars) ending so, sorted. */
	public static List<String> resources(String folder, String suffix) {
		TreeSet<String> paths = new TreeSet<>();
		try {
			Enumeration<URL> roots = ModLoader.class.getClassLoader().getResources(folder);
			while (roots.hasMoreElements()) {
				URL root = roots.nextElement();
				if (root.getProtocol().equals("file")) {
					Path dir = Path.of(root.toURI());
					try (Stream<Path> files = Files.walk(dir)) {
						files.filter(file -> file.toString().endsWith(suffix))
								.forEach(file -> paths.add(folder + "/" + dir.relativize(file).toString().replace('\\', '/')));
					}
				} else if (root.getProtocol().equals("jar")) {
					String file = root.getPath().substring("file:".length(), root.getPath().indexOf('!'));
					try (JarFile jar = new JarFile(URLDecoder.decode(file, StandardCharsets.UTF_8))) {
						for (JarEntry entry : Collections.list(jar.entries())) {
							if (entry.getName().startsWith(folder + "/") && entry.getName().endsWith(suffix)) {
								paths.add(entry.getName());
							}
						}
					}
				}
			}
		} catch (IOException | URISyntaxException e) {
			throw new UncheckedIOException(new IOException("Failed to list " + folder, e));
		}
		return new ArrayList<>(paths);
	}

	private static String className(String path) {
		return path.substring(0, path.length() - ".class".length()).replace('/', '.');
	}

	/** True when the class file names the @Mod or @Mod.EventBusSubscriber annotation. */
	private static boolean marked(byte[] bytes) {
		return contains(bytes, MOD) || contains(bytes, SUBSCRIBER);
	}

	private static boolean contains(byte[] bytes, byte[] part) {
		outer:
		for (int i = 0; i + part.length <= bytes.length; i++) {
			for (int j = 0; j < part.length; j++) {
				if (bytes[i + j] != part[j]) {
					continue outer;
				}
			}
			return true;
		}
		return false;
	}
}
