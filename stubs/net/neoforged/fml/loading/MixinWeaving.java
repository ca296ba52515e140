// Stand-in for NeoForge applying mixins at launch: weaves them into the mod's classes at build time.
package net.neoforged.fml.loading;

import static java.nio.charset.StandardCharsets.ISO_8859_1;

import java.lang.reflect.Method;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;

import org.slf4j.LoggerFactory;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.*;

public final class MixinWeaving {
    private MixinWeaving() {}

    /** Weaves the mixin configs that the mod's neoforge.mods.toml names into the classes under args[0]. */
    public static void main(String[] args) throws Exception {
        Path root = Path.of(args[0]);
        MixinBootstrap.init();
        List<String> mixinPackages = new ArrayList<>();
        Matcher config = Pattern.compile("\\[\\[mixins]]\\s*config\\s*=\\s*\"([^\"]+)\"")
                .matcher(Files.readString(root.resolve("META-INF/neoforge.mods.toml")));
        while (config.find()) {
            Mixins.addConfiguration(config.group(1));
            Matcher pkg = Pattern.compile("\"package\"\\s*:\\s*\"([^\"]+)\"").matcher(Files.readString(root.resolve(config.group(1))));
            pkg.find();
            mixinPackages.add(pkg.group(1).replace('.', '/') + "/");
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        var transformer = MixinService.factory.createTransformer();
        int woven = 0;
        // Unlike weaving at class load, each changed class file is overwritten in place, so a
        // later run sees woven classes and skips them.
        for (Path file : (Iterable<Path>) Files.walk(root).filter(p -> p.toString().endsWith(".class"))::iterator) {
            String path = root.relativize(file).toString().replace('\\', '/');
            byte[] bytes = Files.readAllBytes(file);
            // Mixin rejects mixin classes, and classes an earlier run wove.
            if (mixinPackages.stream().anyMatch(path::startsWith) || new String(bytes, ISO_8859_1).contains("MixinMerged")) {
                continue;
            }
            String name = path.substring(0, path.length() - 6).replace('/', '.');
            byte[] out = transformer.transformClassBytes(name, name, bytes);
            if (!Arrays.equals(bytes, out)) {
                Files.write(file, out);
                woven++;
            }
        }
        LoggerFactory.getLogger(MixinWeaving.class).info("Wove mixins into {} classes", woven);
    }
}
