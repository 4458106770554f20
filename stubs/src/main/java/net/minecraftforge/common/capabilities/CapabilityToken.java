// Stand-in for net.minecraftforge.common.capabilities.CapabilityToken: captures a capability's type through an anonymous subclass.
package net.minecraftforge.common.capabilities;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class CapabilityToken<T> {
    /** The binary name of T, read from {@code new CapabilityToken<T>(){}}'s generic superclass. */
    protected final String getType() {
        Type t = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        if (t instanceof ParameterizedType p) t = p.getRawType();
        if (!(t instanceof Class<?> c)) throw new IllegalStateException("Cannot capture the type of " + getClass());
        return c.getName();
    }

    @Override
    public String toString() { return "CapabilityToken[" + getType() + "]"; }
}
