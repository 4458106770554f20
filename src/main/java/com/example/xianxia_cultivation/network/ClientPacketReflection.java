package com.example.xianxia_cultivation.network;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Calls a static client method named by strings, so the packet classes never link client classes
 * and load safely on a dedicated server. A wrong class, method or parameter list fails only at
 * runtime, when the call is made.
 */
public final class ClientPacketReflection {
    private ClientPacketReflection() {
    }

    public static void call(String className, String methodName, Class<?>[] parameterTypes, Object... args) {
        try {
            Method method = Class.forName(className).getMethod(methodName, parameterTypes);
            method.invoke(null, args);
        } catch (InvocationTargetException exception) {
            // The client method itself threw: pass its own exception on unchanged where possible.
            Throwable cause = exception.getCause();
            if (cause instanceof RuntimeException runtime) {
                throw runtime;
            }
            if (cause instanceof Error error) {
                throw error;
            }
            throw new IllegalStateException("Client handler " + className + "." + methodName + " failed", cause);
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("Client handler " + className + "." + methodName + " not found", exception);
        }
    }
}
