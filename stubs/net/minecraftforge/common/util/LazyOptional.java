// Stand-in for Forge, written from this mod's calls.
package net.minecraftforge.common.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

/** A value made on first use by its supplier; once invalidated it reads as empty and tells its listeners. */
public class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);

    private final NonNullSupplier<T> supplier;
    private T value;
    private boolean valid;
    private final List<NonNullConsumer<LazyOptional<T>>> listeners = new ArrayList<>();

    private LazyOptional(@Nullable NonNullSupplier<T> supplier) {
        this.supplier = supplier;
        this.valid = supplier != null;
    }

    public static <T> LazyOptional<T> of(@Nullable NonNullSupplier<T> supplier) {
        return supplier == null ? empty() : new LazyOptional<>(supplier);
    }

    public static <T> LazyOptional<T> empty() {
        return EMPTY.cast();
    }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() {
        return (LazyOptional<X>) this;
    }

    @Nullable
    private T get() {
        if (!valid) return null;
        if (value == null) {
            value = supplier.get();
            if (value == null) throw new IllegalStateException("LazyOptional supplier returned null");
        }
        return value;
    }

    public boolean isPresent() {
        return get() != null;
    }

    public void ifPresent(NonNullConsumer<? super T> consumer) {
        T v = get();
        if (v != null) consumer.accept(v);
    }

    public <U> LazyOptional<U> map(NonNullFunction<? super T, ? extends U> mapper) {
        T v = get();
        return v == null ? empty() : of(() -> mapper.apply(v));
    }

    public Optional<T> resolve() {
        return Optional.ofNullable(get());
    }

    public T orElse(T other) {
        T v = get();
        return v != null ? v : other;
    }

    public void addListener(NonNullConsumer<LazyOptional<T>> listener) {
        if (isPresent()) listeners.add(listener);
        else listener.accept(this);
    }

    public void invalidate() {
        if (!valid) return;
        valid = false;
        value = null;
        for (NonNullConsumer<LazyOptional<T>> listener : listeners) listener.accept(this);
    }
}
