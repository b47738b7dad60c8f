// Stand-in for Forge 47: a lazily resolved, invalidatable capability value.
package net.minecraftforge.common.util;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Supplier;

public final class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);
    private final Supplier<? extends T> supplier;
    private T value;
    private boolean valid = true;

    private LazyOptional(Supplier<? extends T> supplier) {
        this.supplier = supplier;
    }

    public static <T> LazyOptional<T> of(Supplier<T> supplier) { return new LazyOptional<>(supplier); }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() { return (LazyOptional<T>) EMPTY; }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() { return (LazyOptional<X>) this; }

    private T get() {
        // A null from the supplier just reads as absent and is retried on the next call, whereas
        // Forge throws IllegalStateException for it.
        if (value == null && valid && supplier != null) value = supplier.get();
        return valid ? value : null;
    }

    public boolean isPresent() { return get() != null; }

    public void ifPresent(Consumer<? super T> consumer) { resolve().ifPresent(consumer); }

    public Optional<T> resolve() { return Optional.ofNullable(get()); }

    public T orElse(T other) { return resolve().orElse(other); }

    public <X extends Throwable> T orElseThrow(Supplier<? extends X> error) throws X { return resolve().orElseThrow(error); }

    public void invalidate() {
        if (this != EMPTY) valid = false;
    }
}
