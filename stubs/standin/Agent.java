// Stand-in loader: the java agent that starts Mixin with the configs the mod files' manifests name and applies them to
// classes as they load. The classes of a stand-in mod left out of -Dstandin.mods fail to load, as without its jar.
package standin;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import java.util.Map;
import java.util.Set;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class Agent {
    private static final ThreadLocal<Boolean> BUSY = ThreadLocal.withInitial(() -> false);
    private static final String[] SKIPPED = { "java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/", "org/objectweb/",
            "com/google/", "org/junit/", "org/opentest4j/", "org/apiguardian/", "org/apache/maven/", "it/unimi/", "org/joml/",
            "org/lwjgl/", "standin/" };
    private static IMixinTransformer transformer;

    private Agent() {
    }

    public static void premain(String arguments, Instrumentation instrumentation) throws ReflectiveOperationException {
        // The event bus reads listener lambdas' constant pools, as Forge's TypeTools does.
        Module base = Object.class.getModule();
        Set<Module> own = Set.of(Agent.class.getModule());
        instrumentation.redefineModule(base, Set.of(), Map.of("jdk.internal.access", own, "jdk.internal.reflect", own),
                Map.of("jdk.internal.access", own, "jdk.internal.reflect", own), Set.of(), Map.of());
        System.setProperty("mixin.env.disableRefMap", "true");
        System.setProperty("mixin.bootstrapService", MixinBootstrapService.class.getName());
        System.setProperty("mixin.service", MixinService.class.getName());
        MixinBootstrap.init();
        for (String config : ModFiles.mixinConfigs()) Mixins.addConfiguration(config);
        Method phase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        phase.setAccessible(true);
        phase.invoke(null, MixinEnvironment.Phase.INIT);
        phase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        transformer = MixinService.factory.createTransformer();
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (loader == null || name == null || redefined != null) return null;
                if (ModFiles.absent(name)) return new byte[1]; // no valid class: a LinkageError, as a missing jar gives
                if (BUSY.get()) return null;
                for (String prefix : SKIPPED) {
                    if (name.startsWith(prefix)) return null;
                }
                BUSY.set(true);
                try {
                    byte[] result = transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
                    return result == bytes ? null : result;
                }
                catch (Throwable error) {
                    System.err.println("Mixin failed on " + name + ": " + error);
                    error.printStackTrace();
                    throw error;
                }
                finally {
                    BUSY.set(false);
                }
            }
        });
    }
}
