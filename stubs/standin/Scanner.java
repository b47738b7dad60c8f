// Stand-in loader: reads the class-level annotations of every class of the present mods in the class path's folders with
// ASM, as FML's scanner does with the mod files.
package standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.annotation.ElementType;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

import net.minecraftforge.forgespi.language.ModFileScanData;

public final class Scanner {
    private static ModFileScanData data;

    private Scanner() {
    }

    public static synchronized ModFileScanData scanData() {
        if (data == null) {
            Set<ModFileScanData.AnnotationData> found = new LinkedHashSet<>();
            for (Path root : folders()) {
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                        if (ModFiles.absent(root.relativize(file).toString().replace(File.separatorChar, '/'))) continue;
                        try (InputStream in = Files.newInputStream(file)) {
                            scan(in.readAllBytes(), found);
                        }
                    }
                }
                catch (IOException error) {
                    throw new UncheckedIOException(error);
                }
            }
            data = new ModFileScanData(found);
        }
        return data;
    }

    /** The folders of the class path (the mod and the stand-ins the agent brings are folders; libraries are jars). */
    static List<Path> folders() {
        List<Path> folders = new ArrayList<>();
        try {
            for (URL root : Collections.list(ClassLoader.getSystemClassLoader().getResources(""))) {
                if (root.getProtocol().equals("file")) folders.add(Path.of(root.toURI()));
            }
        }
        catch (IOException | URISyntaxException error) {
            throw new IllegalStateException(error);
        }
        return folders;
    }

    /** The class path folder that holds the class. */
    static Path folderOf(Class<?> type) {
        try {
            return Path.of(type.getProtectionDomain().getCodeSource().getLocation().toURI());
        }
        catch (URISyntaxException error) {
            throw new IllegalStateException(error);
        }
    }

    /** The classes carrying that annotation, with the annotation's values. */
    public static List<ModFileScanData.AnnotationData> annotated(Class<?> annotation) {
        Type type = Type.getType(annotation);
        return scanData().getAnnotations().stream().filter(found -> found.annotationType().equals(type)).toList();
    }

    private static void scan(byte[] bytes, Set<ModFileScanData.AnnotationData> found) {
        new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9) {
            private Type owner;

            @Override
            public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
                owner = Type.getObjectType(name);
            }

            // Only class-level annotations are recorded here, each as ElementType.TYPE; FML's
            // scanner also records the annotations on fields and methods.
            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                Map<String, Object> values = new HashMap<>();
                found.add(new ModFileScanData.AnnotationData(Type.getType(descriptor), ElementType.TYPE, owner, owner.getClassName(), values));
                return new Values(values);
            }
        }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
    }

    /** Annotation values: enums as their constant names, arrays as lists. */
    private static final class Values extends AnnotationVisitor {
        private final Map<String, Object> values;
        private final List<Object> array;

        Values(Map<String, Object> values) {
            super(Opcodes.ASM9);
            this.values = values;
            this.array = null;
        }

        Values(List<Object> array) {
            super(Opcodes.ASM9);
            this.values = null;
            this.array = array;
        }

        private void put(String name, Object value) {
            if (array != null) array.add(value);
            else values.put(name, value);
        }

        @Override
        public void visit(String name, Object value) {
            put(name, value);
        }

        /**
         * This stub stores an enum value as its bare constant name, so Loader can compare the bus
         * value with the string "MOD"; FML's scanner stores an enum holder that carries the
         * descriptor and the name.
         */
        @Override
        public void visitEnum(String name, String descriptor, String value) {
            put(name, value);
        }

        @Override
        public AnnotationVisitor visitArray(String name) {
            List<Object> list = new ArrayList<>();
            put(name, list);
            return new Values(list);
        }
    }
}
