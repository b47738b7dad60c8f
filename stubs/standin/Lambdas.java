// Stand-in loader: finds the event type a listener lambda or method reference takes, as Forge's bus does
// (through the constant pool of the lambda's class; the agent opens java.base's internals for this).
package standin;

import java.lang.reflect.Method;

public final class Lambdas {
    private Lambdas() {
    }

    public static Class<?> parameter(Object lambda) {
        try {
            Object access = Class.forName("jdk.internal.access.SharedSecrets").getMethod("getJavaLangAccess").invoke(null);
            Method poolOf = Class.forName("jdk.internal.access.JavaLangAccess").getMethod("getConstantPool", Class.class);
            Object pool = poolOf.invoke(access, lambda.getClass());
            Class<?> poolType = Class.forName("jdk.internal.reflect.ConstantPool");
            int size = (int) poolType.getMethod("getSize").invoke(pool);
            Method memberAt = poolType.getMethod("getMethodAtIfLoaded", int.class);
            for (int index = size - 1; index >= 0; index--) {
                Object member;
                try {
                    member = memberAt.invoke(pool, index);
                }
                catch (ReflectiveOperationException | IllegalArgumentException skipped) {
                    continue;
                }
                if (member instanceof Method method && method.getDeclaringClass() != lambda.getClass()
                        && method.getParameterCount() > 0) {
                    return method.getParameterTypes()[method.getParameterCount() - 1];
                }
            }
        }
        catch (ReflectiveOperationException error) {
            throw new IllegalStateException("Cannot read the listener's event type", error);
        }
        throw new IllegalStateException("Cannot find the event type of " + lambda);
    }
}
