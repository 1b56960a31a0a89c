// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.level.storage.loot.parameters;

public final class LootContextParams {
    public static final LootContextParam<net.minecraft.world.level.block.entity.BlockEntity> BLOCK_ENTITY = new LootContextParam<>("block_entity");
}
