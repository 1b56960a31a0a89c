// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.*;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockEntity {
    protected final BlockPos worldPosition;
    protected Level level;
    private final BlockState blockState;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { worldPosition = pos; blockState = state; }
    public BlockState getBlockState() { return blockState; }
    public BlockPos getBlockPos() { return worldPosition; }
    public Level getLevel() { return level; }
    public void setLevel(Level level) { this.level = level; }
    /**
     * Does nothing here, where the game marks the chunk for saving and notifies comparators.
     */
    public void setChanged() {}
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {}
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {}
    protected void applyImplicitComponents(DataComponentInput input) {}
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) { return new CompoundTag(); }
    public Packet<ClientGamePacketListener> getUpdatePacket() { return null; }

    // host: the game's save, load and placement calls.
    public final CompoundTag saveWithoutMetadata(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        // Only saveAdditional runs here, where the game also writes the block entity's components.
        saveAdditional(tag, registries);
        return tag;
    }

    public final void loadWithComponents(CompoundTag tag, HolderLookup.Provider registries) { loadAdditional(tag, registries); }
    public final void applyComponentsFromItemStack(ItemStack stack) { applyImplicitComponents(new DataComponentInput(stack)); }

    public record DataComponentInput(ItemStack stack) {
        public <T> T getOrDefault(DataComponentType<? extends T> type, T defaultValue) { return stack.getOrDefault(type, defaultValue); }
    }
}
