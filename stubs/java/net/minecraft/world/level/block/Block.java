// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.*;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Placement takes the level, support position, face and player here, where the game passes one
 * placement context.
 */
public class Block extends BlockBehaviour {
    public static final int UPDATE_ALL = 3;
    protected final StateDefinition<Block, BlockState> stateDefinition;
    private BlockState defaultState;

    public Block(Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> b = new StateDefinition.Builder<>(this);
        createBlockStateDefinition(b);
        stateDefinition = b.create();
        defaultState = stateDefinition.any();
    }

    protected MapCodec<? extends Block> codec() { return simpleCodec(Block::new); }

    public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) {
        return new VoxelShape(x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16);
    }

    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {}
    protected final void registerDefaultState(BlockState state) { defaultState = state; }
    public final BlockState defaultBlockState() { return defaultState; }
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {}
    /**
     * Gives EMPTY here, where the game gives a stack of the block's own item.
     */
    public ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state) { return ItemStack.EMPTY; }

    // host: the state placed against the given face of the block at against, or null where it can't stand.
    public BlockState getStateForPlacement(Level level, BlockPos against, Direction face, Player player) { return defaultState; }
}
