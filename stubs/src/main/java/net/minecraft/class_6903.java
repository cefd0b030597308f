// Stand-in for Minecraft's RegistryOps (class_6903): another format's ops, with registry access.
package net.minecraft;

import com.mojang.serialization.DynamicOps;
import java.util.Map;

public class class_6903<T> implements DynamicOps<T> {
    private final DynamicOps<T> delegate;

    private class_6903(DynamicOps<T> delegate) { this.delegate = delegate; }

    public static <T> class_6903<T> method_46632(DynamicOps<T> delegate, class_7225.class_7874 registries) {
        // The registries are dropped, so these ops offer no registry lookup as the game's do.
        return new class_6903<>(delegate);
    }

    @Override public T createString(String value) { return delegate.createString(value); }

    @Override public T createInt(int value) { return delegate.createInt(value); }

    @Override public T createMap(Map<T, T> map) { return delegate.createMap(map); }
}
