// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.level.block.state;

import com.mojang.serialization.MapCodec;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.material.*;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.*;

public abstract class BlockBehaviour {
    protected final Properties properties;
    protected BlockBehaviour(Properties properties) { this.properties = properties; }
    protected abstract MapCodec<? extends Block> codec();

    // A block's codec holds no fields here: decoding builds the block with default properties.
    public static <B extends Block> MapCodec<B> simpleCodec(java.util.function.Function<Properties, B> factory) {
        return new MapCodec<>() {
            public void write(B block, Map<String, Object> out) {}
            public B read(Map<?, ?> in) { return factory.apply(Properties.of()); }
        };
    }

    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return new VoxelShape(0, 0, 0, 1, 1, 1); }

    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) { return InteractionResult.PASS; }
    /**
     * Empty here, where the game rolls the block's loot table.
     */
    protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) { return List.of(); }
    public SoundType getSoundType(BlockState state) { return properties.sound; }

    public static class Properties {
        SoundType sound;
        public static Properties of() { return new Properties(); }
        /**
         * These settings are ignored and only the sound is kept; it starts null, where the game
         * defaults to stone.
         */
        public Properties mapColor(MapColor c) { return this; }
        public Properties noCollission() { return this; }
        public Properties noOcclusion() { return this; }
        public Properties instabreak() { return this; }
        public Properties sound(SoundType s) { sound = s; return this; }
        public Properties pushReaction(PushReaction r) { return this; }
        public Properties ignitedByLava() { return this; }
    }
}
