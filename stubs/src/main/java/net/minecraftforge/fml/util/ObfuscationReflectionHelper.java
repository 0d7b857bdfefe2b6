// Stand-in for the host (Minecraft 1.20.1 / Forge).
package net.minecraftforge.fml.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** The stand-in's names are the runtime names, so no remapping takes place. */
public final class ObfuscationReflectionHelper {
    @SuppressWarnings("unchecked")
    public static <T, E> T getPrivateValue(Class<? super E> type, E instance, String name) {
        try {
            return (T) field(type, name).get(instance);
        } catch (ReflectiveOperationException e) {
            // Forge throws its own UnableToAccessFieldException or UnableToFindFieldException
            // here; this stub wraps both in IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    public static <T, E> void setPrivateValue(Class<? super T> type, T instance, E value, String name) {
        try {
            field(type, name).set(instance, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Method findMethod(Class<?> type, String name, Class<?>... params) {
        try {
            Method m = type.getDeclaredMethod(name, params);
            m.setAccessible(true);
            return m;
        } catch (NoSuchMethodException e) {
            // Forge throws UnableToFindMethodException here instead.
            throw new IllegalStateException(e);
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private ObfuscationReflectionHelper() {}
}
