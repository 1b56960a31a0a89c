// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import java.util.List;
import net.minecraft.core.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.*;

public abstract class FaceAttachedHorizontalDirectionalBlock extends Block {
    public static final Property<AttachFace> FACE = new Property<>("face", List.of(AttachFace.values()));
    public static final Property<Direction> FACING = new Property<>("facing", List.of(Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST));
    protected FaceAttachedHorizontalDirectionalBlock(Properties properties) { super(properties); }
    protected abstract MapCodec<? extends FaceAttachedHorizontalDirectionalBlock> codec();

    // Stands only against a full block face: top FLOOR, bottom CEILING (both facing the player's look), a side WALL.
    public BlockState getStateForPlacement(Level level, BlockPos against, Direction face, Player player) {
        BlockState support = level.getBlockState(against);
        // Needs the whole support shape to be a full cube, where the game only needs the touched
        // face to be sturdy and tries other look directions.
        if (support == null || !support.getShape(level, against).isFullBlock()) return null;
        BlockState s = defaultBlockState().setValue(FACING, face.y == 0 ? face : player.getDirection());
        return s.setValue(FACE, face == Direction.UP ? AttachFace.FLOOR : face == Direction.DOWN ? AttachFace.CEILING : AttachFace.WALL);
    }
}
