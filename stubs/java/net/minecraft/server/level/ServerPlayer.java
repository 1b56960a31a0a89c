// Stand-in for Minecraft 1.21.1.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;

public class ServerPlayer extends net.minecraft.world.entity.player.Player {
    private final GameProfile profile;

    public ServerPlayer(Level level, GameProfile profile) { super(level); this.profile = profile; }
    public GameProfile getGameProfile() { return profile; }

    // A ray from the eye along the look, through the level's block shapes: the nearest box it enters within range.
    public HitResult pick(double range, float partialTick, boolean fluids) {
        Vec3 from = getEyePosition();
        HitResult best = new HitResult(from.add(look.x * range, look.y * range, look.z * range));
        for (var e : level().blocks.entrySet()) {
            BlockHitResult hit = e.getValue().getShape(level(), e.getKey()).clip(from, best.getLocation(), e.getKey());
            if (hit != null) best = hit;
        }
        return best;
    }
}
