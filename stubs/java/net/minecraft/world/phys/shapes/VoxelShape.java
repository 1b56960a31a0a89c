// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.phys.shapes;

import net.minecraft.core.*;
import net.minecraft.world.phys.*;

// One box, in block units.
public record VoxelShape(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    public boolean isFullBlock() { return equals(new VoxelShape(0, 0, 0, 1, 1, 1)); }

    // host: where the segment from..to first enters this box placed at pos, and through which face; null if it misses.
    public BlockHitResult clip(Vec3 from, Vec3 to, BlockPos pos) {
        double[] o = {from.x - pos.getX(), from.y - pos.getY(), from.z - pos.getZ()}, d = {to.x - from.x, to.y - from.y, to.z - from.z};
        double[] lo = {minX, minY, minZ}, hi = {maxX, maxY, maxZ};
        double near = 0, far = 1;
        int axis = -1;
        for (int a = 0; a < 3; a++) {
            double t1 = (lo[a] - o[a]) / d[a], t2 = (hi[a] - o[a]) / d[a];
            if (d[a] == 0 && (o[a] < lo[a] || o[a] > hi[a])) return null;
            if (d[a] == 0) continue;
            if (Math.min(t1, t2) > near) { near = Math.min(t1, t2); axis = a; }
            far = Math.min(far, Math.max(t1, t2));
            if (near > far) return null;
        }
        if (axis < 0) return null;
        Direction[][] faces = {{Direction.EAST, Direction.WEST}, {Direction.UP, Direction.DOWN}, {Direction.SOUTH, Direction.NORTH}};
        return new BlockHitResult(from.add(d[0] * near, d[1] * near, d[2] * near), faces[axis][d[axis] > 0 ? 1 : 0], pos);
    }
}
