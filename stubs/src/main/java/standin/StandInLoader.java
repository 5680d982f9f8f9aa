// Stand-in for FML's mod loading: sets the dist, builds each mod's bus, constructs the @Mod
// class, registers its @EventBusSubscriber classes and posts the host's registration events.
package standin;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import org.spongepowered.asm.mixin.Mixins;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Builds one bus per mod class, constructs the mod with it, registers subscriber classes found by
 * walking the mod's package, then posts RegisterEvent for the five listed registries, followed by
 * the payload and client events, to every bus.
 */
public final class StandInLoader {

    private StandInLoader() {}

    /** The registries whose RegisterEvent is posted, in the host's order. */
    public static final List<Registry<?>> REGISTRIES = List.of(BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM,
            BuiltInRegistries.CREATIVE_MODE_TAB, NeoForgeRegistries.ATTACHMENT_TYPES, NeoForgeRegistries.CONDITION_SERIALIZERS);

    private static final Map<String, IEventBus> MOD_BUSES = new LinkedHashMap<>();

    /** Loads the given mods, once per JVM, and returns each mod's bus by mod id. */
    public static synchronized Map<String, IEventBus> load(Dist dist, Class<?>... modClasses) {
        if (!MOD_BUSES.isEmpty()) throw new IllegalStateException("Mods are already loaded in this JVM");
        FMLEnvironment.dist = dist;
        for (Class<?> modClass : modClasses) {
            String modId = modClass.getAnnotation(Mod.class).value();
            Language.getInstance().load(modId);
            IEventBus modBus = BusBuilder.builder().build();
            MOD_BUSES.put(modId, modBus);
            try {
                // Only a constructor taking a single IEventBus is looked up here, whereas
                // NeoForge's loader also accepts constructors that take ModContainer or Dist.
                modClass.getConstructor(IEventBus.class).newInstance(modBus);
                for (Class<?> c : classesOf(modClass)) {
                    EventBusSubscriber sub = c.getAnnotation(EventBusSubscriber.class);
                    // A subscriber that leaves modid at its empty default is skipped here, whereas
                    // NeoForge's loader assigns it to the mod that contains it.
                    if (sub == null || !sub.modid().equals(modId) || !Arrays.asList(sub.value()).contains(dist)) continue;
                    (sub.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(c);
                }
            } catch (ReflectiveOperationException | java.io.IOException | java.net.URISyntaxException e) {
                throw new IllegalStateException("Failed to load mod " + modId, e);
            }
        }
        for (Registry<?> registry : REGISTRIES) postToMods(new RegisterEvent(registry.key(), registry));
        postToMods(new RegisterPayloadHandlersEvent());
        if (dist == Dist.CLIENT) {
            postToMods(new RegisterKeyMappingsEvent(Minecraft.getInstance().options));
            postToMods(new FMLClientSetupEvent());
        }
        return MOD_BUSES;
    }

    private static void postToMods(Event event) {
        MOD_BUSES.values().forEach(bus -> bus.post(event));
    }

    /** Every class in the mod class's package and below, from the folder or jar it was loaded from. */
    private static List<Class<?>> classesOf(Class<?> modClass) throws java.io.IOException, java.net.URISyntaxException, ClassNotFoundException {
        String pkg = modClass.getPackageName().replace('.', '/');
        URL root = modClass.getProtectionDomain().getCodeSource().getLocation();
        Path path = Path.of(root.toURI());
        List<String> names = new ArrayList<>();
        if (Files.isDirectory(path)) {
            try (Stream<Path> files = Files.walk(path.resolve(pkg))) {
                files.map(p -> path.relativize(p).toString().replace(File.separatorChar, '/')).forEach(names::add);
            }
        } else {
            try (JarFile jar = new JarFile(path.toFile())) {
                jar.stream().map(JarEntry::getName).filter(n -> n.startsWith(pkg + "/")).forEach(names::add);
            }
        }
        // Mixin classes are applied to their targets, never loaded as classes.
        List<String> mixinPackages = Mixins.getConfigs().stream().map(c -> c.getConfig().getMixinPackage()).toList();
        List<Class<?>> out = new ArrayList<>();
        for (String name : names) {
            if (!name.endsWith(".class") || name.equals("module-info.class")) continue;
            String className = name.substring(0, name.length() - ".class".length()).replace('/', '.');
            if (mixinPackages.stream().anyMatch(className::startsWith)) continue;
            out.add(Class.forName(className, false, modClass.getClassLoader()));
        }
        return out;
    }

    /** Loads one mod as the given side and prints what it registered. */
    public static void main(String[] args) throws ClassNotFoundException {
        Class<?> modClass = Class.forName(args[0]);
        Dist dist = args.length > 1 && args[1].equals("server") ? Dist.DEDICATED_SERVER : Dist.CLIENT;
        String modId = modClass.getAnnotation(Mod.class).value();
        load(dist, modClass);
        for (Registry<?> registry : REGISTRIES) {
            for (ResourceLocation id : registry.keySet()) {
                if (id.getNamespace().equals(modId)) System.out.println(registry.key().location().getPath() + " " + id);
            }
        }
        for (ResourceLocation id : NetworkRegistry.payloadIds()) System.out.println("payload " + id);
    }
}
