// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.phys;

public class Vec3 {
    public final double x, y, z;
    public Vec3(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public static Vec3 atCenterOf(net.minecraft.core.BlockPos p) { return new Vec3(p.getX() + 0.5, p.getY() + 0.5, p.getZ() + 0.5); }
    public Vec3 add(double dx, double dy, double dz) { return new Vec3(x + dx, y + dy, z + dz); }
    public Vec3 subtract(Vec3 o) { return add(-o.x, -o.y, -o.z); }
    public double length() { return Math.sqrt(x * x + y * y + z * z); }
    /**
     * A zero vector gives NaN here, where the game returns zero.
     */
    public Vec3 normalize() { double l = length(); return new Vec3(x / l, y / l, z / l); }
    public double distanceToSqr(Vec3 o) { return Math.pow(subtract(o).length(), 2); }
}
