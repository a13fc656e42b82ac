// Stand-in for Mixin's org.spongepowered.asm.mixin runtime (the transformer): plain, written for the Terminus host.
package org.spongepowered.asm.mixin;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.spongepowered.asm.mixin.gen.Invoker;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.bytebuddy.ByteBuddy;
import net.bytebuddy.description.modifier.Visibility;
import net.bytebuddy.dynamic.DynamicType;
import net.bytebuddy.dynamic.loading.ClassLoadingStrategy;
import net.bytebuddy.implementation.MethodCall;
import net.bytebuddy.matcher.ElementMatchers;

/**
 * The stand-in's Mixin runtime. Instead of rewriting bytecode, the stand-in's target methods call
 * it at their HEAD and RETURN, and it runs the mod's {@code @Inject} handlers for that method:
 * <ul>
 * <li>Config: every {@code META-INF/mods.toml} on the class path names its mixin configs
 * ({@code [[mixins]] config="x.mixins.json"}); each config gives a "package" and the mixin
 * classes in "mixins" and "client" (the stand-in is a client, so both apply).</li>
 * <li>{@code @Inject} handlers, keyed by the {@code @Mixin} target class and the method name,
 * run in config order. A handler takes the target's arguments and a CallbackInfo(Returnable),
 * or the CallbackInfo alone. Instance handlers run on one instance of the mixin class (abstract
 * mixins are subclassed with byte-buddy); {@code this} in a handler is that instance, not the
 * target, which the mod's handlers do not use.</li>
 * <li>Target side, void method: {@code if (MixinRuntime.head(Owner.class, "name", args...).isCancelled()) return;}
 * <br>returning method: {@code CallbackInfoReturnable<R> cir = MixinRuntime.headReturnable(Owner.class, "name", args...);
 * if (cir.isCancelled()) return cir.getReturnValue();} and at each return
 * {@code return MixinRuntime.ret(Owner.class, "name", value, args...);}.
 * Owner is the class declaring the method (the {@code @Mixin} target).</li>
 * <li>{@code @Invoker} accessor interfaces: {@link #newInstance} makes an object of a target
 * class (or a subclass of it) through a byte-buddy subclass that implements the accessors, so
 * {@code (Accessor) (Object) obj} works; each invoker calls the named method.</li>
 * </ul>
 * Names in the annotations are Mojang names; a "refmap" named by the config (Mixin's format)
 * maps them to the stand-in's names where those differ (SRG names).
 * Problems (a handler with no target method, a wrong handler signature, a missing invoker target)
 * are logged.
 */
public final class MixinRuntime {
	private static final Logger LOGGER = LogManager.getLogger("mixin");
	/** target class name to method name to handlers */
	private static final Map<String, Map<String, List<Handler>>> INJECTIONS = new HashMap<>();
	/** accessor interfaces and their target classes */
	private static final Map<Class<?>, Class<?>> ACCESSORS = new LinkedHashMap<>();
	/** subclasses made for newInstance, by the class asked for */
	private static final Map<Class<?>, Class<?>> MIXED = new HashMap<>();
	/** refmap: mixin class (internal name) to the name in its annotations to the target member's name */
	private static final Map<String, Map<String, String>> REFMAP = new HashMap<>();
	private static boolean loaded;

	/** One {@code @Inject} handler. */
	private record Handler(Method method, Object instance, boolean cancellable, String at) {
	}

	/** Reads the mixin configs and indexes the handlers (once; later calls do nothing). */
	public static synchronized void bootstrap() {
		if (loaded)
			return;
		loaded = true;
		ClassLoader loader = MixinRuntime.class.getClassLoader();
		try {
			Enumeration<URL> tomls = loader.getResources("META-INF/mods.toml");
			while (tomls.hasMoreElements()) {
				Config toml;
				try (Reader reader = new InputStreamReader(tomls.nextElement().openStream(), StandardCharsets.UTF_8)) {
					toml = new TomlParser().parse(reader);
				}
				Object mixins = toml.get("mixins");
				if (!(mixins instanceof List<?> list))
					continue;
				for (Object entry : list)
					if (entry instanceof Config table && table.get("config") instanceof String name)
						loadConfig(loader, name);
			}
		} catch (IOException e) {
			problem("Cannot read mods.toml: " + e);
		}
	}

	private static void loadConfig(ClassLoader loader, String name) {
		JsonObject json;
		try (InputStream in = loader.getResourceAsStream(name)) {
			if (in == null) {
				problem("Mixin config " + name + " not found on the class path");
				return;
			}
			json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (IOException | RuntimeException e) {
			problem("Mixin config " + name + " unreadable: " + e);
			return;
		}
		if (json.has("refmap"))
			loadRefmap(loader, json.get("refmap").getAsString());
		String pkg = json.has("package") ? json.get("package").getAsString() : "";
		for (String list : new String[] { "mixins", "client" }) {
			JsonArray classes = json.getAsJsonArray(list);
			if (classes == null)
				continue;
			for (JsonElement element : classes) {
				String className = pkg.isEmpty() ? element.getAsString() : pkg + "." + element.getAsString();
				try {
					apply(Class.forName(className, true, loader));
				} catch (ClassNotFoundException | LinkageError e) {
					problem("Mixin " + className + " from " + name + " cannot be loaded: " + e);
				}
			}
		}
	}

	/**
	 * Reads a refmap ("mappings": mixin class to annotation name to "Lowner;name(desc)"), which
	 * maps the names written in the annotations to the names the target classes use.
	 */
	private static void loadRefmap(ClassLoader loader, String name) {
		try (InputStream in = loader.getResourceAsStream(name)) {
			if (in == null) {
				problem("Refmap " + name + " not found on the class path");
				return;
			}
			JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
			JsonObject mappings = json.has("mappings") ? json.getAsJsonObject("mappings") : new JsonObject();
			for (Map.Entry<String, JsonElement> mixin : mappings.entrySet()) {
				Map<String, String> names = REFMAP.computeIfAbsent(mixin.getKey(), k -> new HashMap<>());
				for (Map.Entry<String, JsonElement> entry : mixin.getValue().getAsJsonObject().entrySet()) {
					String target = entry.getValue().getAsString();
					if (target.startsWith("L") && target.contains(";"))
						target = target.substring(target.indexOf(';') + 1);
					names.put(entry.getKey(), target.contains("(") ? target.substring(0, target.indexOf('(')) : target);
				}
			}
		} catch (IOException | RuntimeException e) {
			problem("Refmap " + name + " unreadable: " + e);
		}
	}

	/** The target member name for a name written in a mixin's annotation (through the refmap). */
	private static String remap(Class<?> mixin, String name) {
		Map<String, String> names = REFMAP.get(mixin.getName().replace('.', '/'));
		return names == null ? name : names.getOrDefault(name, name);
	}

	/** Indexes one mixin class: its @Inject handlers, or the accessor interface. */
	private static void apply(Class<?> mixin) {
		Mixin annotation = mixin.getAnnotation(Mixin.class);
		if (annotation == null) {
			problem(mixin.getName() + " has no @Mixin");
			return;
		}
		List<Class<?>> targets = new ArrayList<>(List.of(annotation.value()));
		for (String name : annotation.targets()) {
			try {
				targets.add(Class.forName(name, false, mixin.getClassLoader()));
			} catch (ClassNotFoundException e) {
				problem(mixin.getName() + ": target " + name + " not found");
			}
		}
		if (mixin.isInterface()) {
			for (Class<?> target : targets) {
				ACCESSORS.put(mixin, target);
				for (Method method : mixin.getDeclaredMethods()) {
					Invoker invoker = method.getAnnotation(Invoker.class);
					if (invoker != null && findMethod(target, remap(mixin, invokerName(method, invoker)), method.getParameterTypes()) == null)
						problem(mixin.getName() + "." + method.getName() + ": no method " + remap(mixin, invokerName(method, invoker)) + " in " + target.getName());
				}
			}
			return;
		}
		Object instance = null;
		for (Method method : mixin.getDeclaredMethods()) {
			Inject inject = method.getAnnotation(Inject.class);
			if (inject == null)
				continue;
			method.setAccessible(true);
			if (instance == null && !Modifier.isStatic(method.getModifiers()))
				instance = instantiate(mixin);
			for (Class<?> target : targets)
				for (String spec : inject.method())
					for (At at : inject.at())
						index(mixin, method, instance, inject, target, spec, at);
		}
	}

	private static void index(Class<?> mixin, Method method, Object instance, Inject inject, Class<?> target, String spec, At at) {
		String where = mixin.getSimpleName() + "." + method.getName();
		String mapped = remap(mixin, spec);
		String name = mapped.contains("(") ? mapped.substring(0, mapped.indexOf('(')) : mapped;
		if (!at.value().equals("HEAD") && !at.value().equals("RETURN")) {
			problem(where + ": @At(\"" + at.value() + "\") is not supported by the stand-in");
			return;
		}
		Class<?>[] params = method.getParameterTypes();
		if (params.length == 0 || !CallbackInfo.class.isAssignableFrom(params[params.length - 1])) {
			problem(where + ": the last parameter must be a CallbackInfo");
			return;
		}
		// the target method: declared by the target class, with the handler's arguments (when it takes them)
		boolean found = false;
		for (Method candidate : target.getDeclaredMethods()) {
			if (!candidate.getName().equals(name))
				continue;
			boolean returns = candidate.getReturnType() != void.class;
			if (returns != CallbackInfoReturnable.class.isAssignableFrom(params[params.length - 1]))
				continue;
			if (params.length == 1 || Arrays.equals(candidate.getParameterTypes(), Arrays.copyOf(params, params.length - 1)))
				found = true;
		}
		if (!found) {
			problem(where + ": no target method " + spec + " matching the handler in " + target.getName());
			return;
		}
		INJECTIONS.computeIfAbsent(target.getName(), k -> new HashMap<>()).computeIfAbsent(name, k -> new ArrayList<>())
				.add(new Handler(method, instance, inject.cancellable(), at.value()));
	}

	/** An instance of a mixin class; an abstract one through a byte-buddy subclass. */
	private static Object instantiate(Class<?> mixin) {
		try {
			Class<?> type = mixin;
			if (Modifier.isAbstract(mixin.getModifiers()))
				type = new ByteBuddy().subclass(mixin).make().load(mixin.getClassLoader(), ClassLoadingStrategy.Default.WRAPPER).getLoaded();
			var constructor = type.getDeclaredConstructor();
			constructor.setAccessible(true);
			return constructor.newInstance();
		} catch (ReflectiveOperationException | RuntimeException e) {
			problem("Cannot instantiate mixin " + mixin.getName() + ": " + e);
			return null;
		}
	}

	/** Runs the HEAD handlers of a void target method; the result tells whether to cancel. */
	public static CallbackInfo head(Class<?> owner, String method, Object... args) {
		CallbackInfo result = new CallbackInfo(method, true);
		for (Handler handler : handlers(owner, method, "HEAD")) {
			CallbackInfo ci = new CallbackInfo(method, handler.cancellable());
			call(handler, ci, args);
			if (ci.isCancelled()) {
				result.cancel();
				break;
			}
		}
		return result;
	}

	/** Runs the HEAD handlers of a returning target method; cancelled means return getReturnValue(). */
	public static <R> CallbackInfoReturnable<R> headReturnable(Class<?> owner, String method, Object... args) {
		CallbackInfoReturnable<R> result = new CallbackInfoReturnable<>(method, true);
		for (Handler handler : handlers(owner, method, "HEAD")) {
			CallbackInfoReturnable<R> cir = new CallbackInfoReturnable<>(method, handler.cancellable());
			call(handler, cir, args);
			if (cir.isCancelled()) {
				result.setReturnValue(cir.getReturnValue());
				break;
			}
		}
		return result;
	}

	/** Runs the RETURN handlers of a returning target method; answers the value to return. */
	public static <R> R ret(Class<?> owner, String method, R value, Object... args) {
		for (Handler handler : handlers(owner, method, "RETURN")) {
			CallbackInfoReturnable<R> cir = new CallbackInfoReturnable<>(method, handler.cancellable(), value);
			call(handler, cir, args);
			value = cir.getReturnValue();
			if (cir.isCancelled())
				break;
		}
		return value;
	}

	private static List<Handler> handlers(Class<?> owner, String method, String at) {
		bootstrap();
		Map<String, List<Handler>> byMethod = INJECTIONS.get(owner.getName());
		List<Handler> all = byMethod == null ? null : byMethod.get(method);
		if (all == null)
			return List.of();
		List<Handler> out = new ArrayList<>();
		for (Handler handler : all)
			if (handler.at().equals(at))
				out.add(handler);
		return out;
	}

	private static void call(Handler handler, CallbackInfo ci, Object[] args) {
		Object[] callArgs;
		if (handler.method().getParameterCount() == 1) {
			callArgs = new Object[] { ci };
		} else {
			callArgs = Arrays.copyOf(args, args.length + 1);
			callArgs[args.length] = ci;
		}
		try {
			handler.method().invoke(handler.instance(), callArgs);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException re)
				throw re;
			if (cause instanceof Error err)
				throw err;
			throw new IllegalStateException(cause);
		} catch (IllegalAccessException | IllegalArgumentException e) {
			throw new IllegalStateException("Mixin handler " + handler.method() + " cannot be called: " + e, e);
		}
	}

	/**
	 * Makes an object of {@code type} with the constructor matching {@code args}. When accessor
	 * mixins target the type or a superclass of it, the object is of a byte-buddy subclass that
	 * implements those accessors.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T newInstance(Class<T> type, Object... args) {
		bootstrap();
		Class<? extends T> cls = (Class<? extends T>) MIXED.computeIfAbsent(type, MixinRuntime::mix);
		for (var constructor : cls.getDeclaredConstructors()) {
			Class<?>[] params = constructor.getParameterTypes();
			if (params.length != args.length)
				continue;
			boolean fits = true;
			for (int i = 0; i < params.length && fits; i++)
				fits = args[i] == null ? !params[i].isPrimitive() : box(params[i]).isInstance(args[i]);
			if (!fits)
				continue;
			try {
				constructor.setAccessible(true);
				return (T) constructor.newInstance(args);
			} catch (InvocationTargetException e) {
				if (e.getCause() instanceof RuntimeException re)
					throw re;
				throw new IllegalStateException(e.getCause());
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		throw new IllegalArgumentException("No constructor of " + type.getName() + " takes " + Arrays.toString(args));
	}

	/** The class itself, or a subclass implementing the accessor interfaces that target it. */
	private static Class<?> mix(Class<?> type) {
		List<Class<?>> interfaces = new ArrayList<>();
		for (Map.Entry<Class<?>, Class<?>> entry : ACCESSORS.entrySet())
			if (entry.getValue().isAssignableFrom(type))
				interfaces.add(entry.getKey());
		if (interfaces.isEmpty())
			return type;
		DynamicType.Builder<?> builder = new ByteBuddy().subclass(type).modifiers(Visibility.PUBLIC).implement(interfaces);
		for (Class<?> accessor : interfaces) {
			for (Method method : accessor.getDeclaredMethods()) {
				Invoker invoker = method.getAnnotation(Invoker.class);
				if (invoker == null)
					continue;
				Method target = findMethod(type, remap(accessor, invokerName(method, invoker)), method.getParameterTypes());
				if (target == null)
					continue; // reported when the config was applied
				builder = builder.method(ElementMatchers.is(method)).intercept(MethodCall.invoke(target).withAllArguments());
			}
		}
		return builder.make().load(type.getClassLoader(), ClassLoadingStrategy.Default.WRAPPER).getLoaded();
	}

	/** The name an invoker calls: its value, else the method name without "call" / "invoke". */
	private static String invokerName(Method method, Invoker invoker) {
		if (!invoker.value().isEmpty())
			return invoker.value();
		String name = method.getName();
		for (String prefix : new String[] { "call", "invoke" })
			if (name.startsWith(prefix) && name.length() > prefix.length())
				return Character.toLowerCase(name.charAt(prefix.length())) + name.substring(prefix.length() + 1);
		return name;
	}

	/** A method of the class or its superclasses by name and parameter types. */
	private static Method findMethod(Class<?> type, String name, Class<?>[] params) {
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			try {
				return c.getDeclaredMethod(name, params);
			} catch (NoSuchMethodException e) {
				// look further up
			}
		}
		return null;
	}

	private static Class<?> box(Class<?> type) {
		if (!type.isPrimitive())
			return type;
		if (type == int.class)
			return Integer.class;
		if (type == float.class)
			return Float.class;
		if (type == double.class)
			return Double.class;
		if (type == long.class)
			return Long.class;
		if (type == boolean.class)
			return Boolean.class;
		if (type == byte.class)
			return Byte.class;
		if (type == short.class)
			return Short.class;
		return Character.class;
	}

	private static void problem(String message) {
		LOGGER.error("Mixin: {}", message);
	}
}
