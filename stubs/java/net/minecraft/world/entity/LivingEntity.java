// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.entity;

import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

// host: position (the feet) and look are set by the host; the eye is 1.62 above the feet.
public abstract class LivingEntity {
    private final Level level;
    public Vec3 position = new Vec3(0, 0, 0), look = new Vec3(0, 0, 1);

    protected LivingEntity(Level level) { this.level = level; }
    public Level level() { return level; }
    public Vec3 getEyePosition() { return position.add(0, 1.62, 0); }
    public void lookAt(Vec3 point) { look = point.subtract(getEyePosition()).normalize(); }
    public double distanceToSqr(Vec3 point) { return position.distanceToSqr(point); }

    public Direction getDirection() {
        return Math.abs(look.x) > Math.abs(look.z) ? (look.x > 0 ? Direction.EAST : Direction.WEST) : (look.z > 0 ? Direction.SOUTH : Direction.NORTH);
    }
}
