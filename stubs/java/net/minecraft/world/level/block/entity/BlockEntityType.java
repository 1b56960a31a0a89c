// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public record BlockEntityType<T extends BlockEntity>(BlockEntitySupplier<? extends T> factory) {
    // host: a new block entity of this type.
    public T create(BlockPos pos, BlockState state) { return factory.create(pos, state); }

    public interface BlockEntitySupplier<T extends BlockEntity> { T create(BlockPos pos, BlockState state); }

    public record Builder<T extends BlockEntity>(BlockEntitySupplier<? extends T> factory) {
        /**
         * Ignores the blocks, where the game records them as the type's valid blocks.
         */
        public static <T extends BlockEntity> Builder<T> of(BlockEntitySupplier<? extends T> factory, net.minecraft.world.level.block.Block... blocks) { return new Builder<>(factory); }
        public BlockEntityType<T> build(Object dataFixerType) { return new BlockEntityType<>(factory); }
    }
}
