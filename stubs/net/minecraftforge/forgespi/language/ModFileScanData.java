// Stand-in for Forge 47: the annotations found by scanning a mod file's classes.
package net.minecraftforge.forgespi.language;

import java.lang.annotation.ElementType;
import java.util.Map;
import java.util.Set;

import org.objectweb.asm.Type;

public class ModFileScanData {
    private final Set<AnnotationData> annotations;

    public ModFileScanData(Set<AnnotationData> annotations) {
        this.annotations = annotations;
    }

    public Set<AnnotationData> getAnnotations() {
        return annotations;
    }

    public record AnnotationData(Type annotationType, ElementType targetType, Type clazz, String memberName, Map<String, Object> annotationData) {
    }
}
