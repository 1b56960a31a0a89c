// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.sounds.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

// A server level may have one client level attached, which every block change and update packet reaches.
// host: the client, the blocks, the sounds played and the items dropped are read and set by the host.
public class Level implements LevelReader {
    public final boolean isClientSide;
    public Level client;
    public final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    public final List<SoundEvent> sounds = new ArrayList<>();
    public final List<ItemStack> drops = new ArrayList<>();
    private final HolderLookup.Provider registries = new HolderLookup.Provider() {};

    public Level(boolean clientSide) { isClientSide = clientSide; }
    public HolderLookup.Provider registryAccess() { return registries; }
    public boolean isLoaded(BlockPos pos) { return pos.getY() >= -64 && pos.getY() <= 319; }
    public BlockState getBlockState(BlockPos pos) { return blocks.get(pos); }
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    public boolean setBlock(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
        blockEntities.remove(pos);
        if (state.getBlock() instanceof EntityBlock eb) {
            BlockEntity be = eb.newBlockEntity(pos, state);
            be.setLevel(this);
            blockEntities.put(pos, be);
        }
        if (client != null) client.setBlock(pos, state);
        return true;
    }

    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        blocks.remove(pos);
        blockEntities.remove(pos);
        if (client != null) client.removeBlock(pos, isMoving);
        return true;
    }

    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { sounds.add(sound); }

    // The client applies the block entity's update packet to its own copy.
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        if (client != null && getBlockEntity(pos).getUpdatePacket() instanceof ClientboundBlockEntityDataPacket p && client.getBlockEntity(p.pos()) != null) {
            client.getBlockEntity(p.pos()).loadWithComponents(p.tag(), client.registryAccess());
        }
    }

    // host: breaks the block, dropping what its loot gives and playing its break sound.
    public boolean destroyBlock(BlockPos pos, boolean drop) {
        BlockState state = getBlockState(pos);
        if (drop) drops.addAll(state.getDrops(new LootParams.Builder().withParameter(LootContextParams.BLOCK_ENTITY, getBlockEntity(pos))));
        SoundType sound = state.getBlock().getSoundType(state);
        if (sound != null) playSound(null, pos, sound.breakSound(), SoundSource.BLOCKS, 1, 1);
        return removeBlock(pos, false);
    }
}
