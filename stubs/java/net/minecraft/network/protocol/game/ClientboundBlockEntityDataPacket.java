// Stand-in for Minecraft 1.21.1.
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Omits the block entity type that Minecraft's packet also carries.
 */
public record ClientboundBlockEntityDataPacket(BlockPos pos, CompoundTag tag) implements net.minecraft.network.protocol.Packet<ClientGamePacketListener> {
    public static ClientboundBlockEntityDataPacket create(BlockEntity be) {
        return new ClientboundBlockEntityDataPacket(be.getBlockPos(), be.getUpdateTag(be.getLevel().registryAccess()));
    }
}
