// Stand-in for the host (Minecraft 1.20.1 / Forge).
package net.minecraftforge.fml;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.network.chat.Component;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLEnvironment;

/**
 * Finds each mod through its META-INF/mods.toml on the class path and scans that root: classes with
 * {@code @Mod.EventBusSubscriber} for the running Dist get their static handlers registered on the FORGE
 * or MOD bus, classes with {@code @Mod} have their language loaded and are constructed.
 */
public final class ModLoader {
    public static final EventBus MOD_BUS = new EventBus();

    public static void load() {
        MOD_BUS.clear();
        MinecraftForge.EVENT_BUS.clear();
        ModLoadingContext.get().configs.clear();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        try {
            for (URL toml : Collections.list(loader.getResources("META-INF/mods.toml"))) {
                List<Class<?>> mods = new ArrayList<>();
                for (String name : classNames(toml.toURI())) {
                    Class<?> c = Class.forName(name, false, loader);
                    Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
                    // Only the Dist list is checked here; Forge also registers a subscriber only
                    // for the mod whose id matches its modid.
                    if (sub != null && List.of(sub.value()).contains(FMLEnvironment.dist))
                        (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? MOD_BUS : MinecraftForge.EVENT_BUS).register(c);
                    if (c.isAnnotationPresent(Mod.class)) mods.add(c);
                }
                for (Class<?> c : mods) {
                    Component.loadLanguage(c.getAnnotation(Mod.class).value());
                    c.getDeclaredConstructor().newInstance();
                }
            }
        } catch (IOException | URISyntaxException | ReflectiveOperationException e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
    }

    private static List<String> classNames(URI toml) throws IOException {
        if (!toml.getScheme().equals("jar")) return scan(Path.of(toml).getParent().getParent());
        try (FileSystem jar = FileSystems.newFileSystem(toml, Map.of())) {
            return scan(jar.getPath("/"));
        }
    }

    private static List<String> scan(Path root) throws IOException {
        try (Stream<Path> files = Files.walk(root)) {
            return files.map(p -> root.relativize(p).toString())
                    .filter(n -> n.endsWith(".class") && !n.endsWith("module-info.class"))
                    .map(n -> n.substring(0, n.length() - 6).replace('/', '.')).toList();
        }
    }

    private ModLoader() {}
}
