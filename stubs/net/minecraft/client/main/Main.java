// Stand-in for the game's start and its mod loader: the real Mixin applies the mods' mixins as the game's classes load.
package net.minecraft.client.main;

import com.google.gson.*;
import java.io.*;
import java.lang.instrument.ClassFileTransformer;
import java.security.ProtectionDomain;
import java.util.*;
import net.bytebuddy.agent.ByteBuddyAgent;
import net.minecraft.*;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;

public class Main {
	/**
	 * Unlike the game's main, which parses its arguments and starts the client, this one ignores
	 * args, rebuilds one lightmap and prints its 256 colors as a 16 by 16 hex grid, one row per
	 * sky level.
	 */
	public static void main(String[] args) throws Exception {
		loadMods();
		class_765 lightmap = new class_765(new class_757(), new class_310());
		lightmap.method_3314();
		lightmap.method_3313(1.0F);
		for (int i = 0; i < 256; i++) {
			System.out.printf(i % 16 < 15 ? "%08x " : "%08x%n", lightmap.field_4138.uploaded[i]);
		}
	}

	/** Once, before the game's classes load. */
	public static void loadMods() throws Exception {
		System.setProperty("mixin.service", Service.class.getName());
		MixinBootstrap.init();
		for (var mod : Collections.list(Main.class.getClassLoader().getResources("fabric.mod.json"))) {
			try (Reader in = new InputStreamReader(mod.openStream())) {
				for (JsonElement config : new JsonParser().parse(in).getAsJsonObject().getAsJsonArray("mixins")) {
					Mixins.addConfiguration(config.getAsString());
				}
			}
		}
		var gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", Phase.class);
		gotoPhase.setAccessible(true);
		gotoPhase.invoke(null, Phase.INIT);
		gotoPhase.invoke(null, Phase.DEFAULT);
		ByteBuddyAgent.install().addTransformer(new ClassFileTransformer() {
			@Override
			public byte[] transform(ClassLoader loader, String name, Class<?> type, ProtectionDomain domain, byte[] bytes) {
				return name.startsWith("net/minecraft/class_") ? Service.transformer.transformClassBytes(name, name.replace('/', '.'), bytes) : null;
			}
		});
	}

	/** Class bytes from the class path, Mixin's transformer and the global properties. */
	public static class Service extends MixinServiceAbstract implements IClassBytecodeProvider, IGlobalPropertyService {
		static IMixinTransformer transformer;
		private final Map<IPropertyKey, Object> properties = new HashMap<>();

		record Key(String name) implements IPropertyKey {
		}

		@Override
		public void offer(IMixinInternal internal) {
			if (internal instanceof IMixinTransformerFactory factory) {
				transformer = factory.createTransformer();
			}
		}

		@Override
		public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws IOException {
			try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
				ClassNode node = new ClassNode();
				new ClassReader(in).accept(node, readerFlags);
				return node;
			}
		}

		@Override
		@SuppressWarnings("unchecked")
		public <T> T getProperty(IPropertyKey key, T defaultValue) {
			return (T) properties.getOrDefault(key, defaultValue);
		}

		public ClassNode getClassNode(String name) throws IOException { return getClassNode(name, true, 0); }
		public ClassNode getClassNode(String name, boolean runTransformers) throws IOException { return getClassNode(name, runTransformers, 0); }
		public InputStream getResourceAsStream(String name) { return Main.class.getClassLoader().getResourceAsStream(name); }
		public IPropertyKey resolveKey(String name) { return new Key(name); }
		public <T> T getProperty(IPropertyKey key) { return getProperty(key, null); }
		public void setProperty(IPropertyKey key, Object value) { properties.put(key, value); }
		public String getPropertyString(IPropertyKey key, String defaultValue) { return getProperty(key, defaultValue); }
		public String getName() { return "Main"; }
		public boolean isValid() { return true; }
		public IClassProvider getClassProvider() { return null; }
		public IClassBytecodeProvider getBytecodeProvider() { return this; }
		public ITransformerProvider getTransformerProvider() { return null; }
		public IClassTracker getClassTracker() { return null; }
		public IMixinAuditTrail getAuditTrail() { return null; }
		public Collection<String> getPlatformAgents() { return List.of(); }
		public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual("Main"); }
	}
}
