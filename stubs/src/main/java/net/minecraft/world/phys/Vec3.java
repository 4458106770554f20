// Stand-in for net.minecraft.world.phys.Vec3: an immutable 3D vector of doubles with the vector maths.
package net.minecraft.world.phys;

import net.minecraft.core.Position;

public class Vec3 implements Position {
    public static final Vec3 ZERO = new Vec3(0, 0, 0);
    public final double x, y, z;
    public final double f_82479_, f_82480_, f_82481_; // x, y, z

    public Vec3(double x, double y, double z) {
        this.x = x; this.y = y; this.z = z;
        this.f_82479_ = x; this.f_82480_ = y; this.f_82481_ = z;
    }

    public static Vec3 m_82512_(net.minecraft.core.BlockPos p) { return new Vec3(p.m_123341_() + 0.5, p.m_123342_() + 0.5, p.m_123343_() + 0.5); } // atCenterOf

    public double m_7096_() { return x; } // x()
    public double m_7098_() { return y; } // y()
    public double m_7094_() { return z; } // z()

    public Vec3 m_82541_() { double l = Math.sqrt(x * x + y * y + z * z); return l < 1.0E-4 ? ZERO : new Vec3(x / l, y / l, z / l); } // normalize
    public Vec3 m_82490_(double f) { return new Vec3(x * f, y * f, z * f); } // scale
    public Vec3 m_82549_(Vec3 o) { return new Vec3(x + o.x, y + o.y, z + o.z); } // add
    public Vec3 m_82537_(Vec3 o) { return new Vec3(y * o.z - z * o.y, z * o.x - x * o.z, x * o.y - y * o.x); } // cross
    public double m_82556_() { return x * x + y * y + z * z; } // lengthSqr
    public double lengthSqr() { return m_82556_(); }
    public double m_82557_(Vec3 o) { double dx = o.x - x, dy = o.y - y, dz = o.z - z; return dx * dx + dy * dy + dz * dz; } // distanceToSqr
    public double distanceToSqr(Vec3 o) { return m_82557_(o); }
    public double m_82531_(double ox, double oy, double oz) { double dx = ox - x, dy = oy - y, dz = oz - z; return dx * dx + dy * dy + dz * dz; } // distanceToSqr

    /**
     * Coordinates are compared with ==, so 0.0 equals -0.0 and NaN never equals itself, while
     * vanilla compares with Double.compare, where both turn out the other way.
     */
    @Override public boolean equals(Object o) { return o instanceof Vec3 v && v.x == x && v.y == y && v.z == z; }
    @Override public int hashCode() { return Double.hashCode(x) * 31 * 31 + Double.hashCode(y) * 31 + Double.hashCode(z); }
    @Override public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
}
