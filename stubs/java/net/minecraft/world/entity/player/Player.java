// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.entity.player;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public abstract class Player extends net.minecraft.world.entity.LivingEntity {
    private final Inventory inventory = new Inventory();
    public final List<Component> messages = new ArrayList<>();
    public boolean canBuild = true;

    protected Player(Level level) { super(level); }
    public Inventory getInventory() { return inventory; }
    /**
     * Only records the stack in the level's drops, where the game spawns an item entity.
     */
    public void drop(ItemStack stack, boolean traceItem) { level().drops.add(stack); }
    public void displayClientMessage(Component message, boolean actionBar) { messages.add(message); }
    public boolean mayBuild() { return canBuild; }
    /**
     * Fixed here, where the game reads the player's block interaction range attribute.
     */
    public double blockInteractionRange() { return 4.5; }

    // host: the game's right-click on a block: the block's use, then the held block item's placement against the hit face.
    public void useItemOn(ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        Level level = level();
        BlockState clicked = level.getBlockState(hit.getBlockPos());
        ItemInteractionResult r = clicked.useItemOn(stack, level, this, hand, hit);
        if (r == ItemInteractionResult.SUCCESS || r == ItemInteractionResult.CONSUME) return;
        if (r == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION && clicked.useWithoutItem(level, this, hit) != InteractionResult.PASS) return;
        BlockPos pos = hit.getBlockPos().relative(hit.getDirection());
        // Places only where no state is set, where the game also replaces replaceable blocks.
        if (!(stack.getItem() instanceof BlockItem item) || level.getBlockState(pos) != null) return;
        BlockState state = item.getBlock().getStateForPlacement(level, hit.getBlockPos(), hit.getDirection(), this);
        if (state == null) return;
        level.setBlock(pos, state);
        if (level.getBlockEntity(pos) != null) level.getBlockEntity(pos).applyComponentsFromItemStack(stack);
        item.getBlock().setPlacedBy(level, pos, state, this, stack);
        SoundType sound = item.getBlock().getSoundType(state);
        level.playSound(this, pos, sound.placeSound(), SoundSource.BLOCKS, 1, 1);
        stack.consume(1, this);
    }
}
