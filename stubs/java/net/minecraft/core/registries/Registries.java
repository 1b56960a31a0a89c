// Stand-in for Minecraft 1.21.1.
package net.minecraft.core.registries;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class Registries {
    public static final ResourceKey<BlockEntityType<?>> BLOCK_ENTITY_TYPE = ResourceKey.of("block_entity_type");
    public static final ResourceKey<DataComponentType<?>> DATA_COMPONENT_TYPE = ResourceKey.of("data_component_type");
    public static final ResourceKey<CreativeModeTab> CREATIVE_MODE_TAB = ResourceKey.of("creative_mode_tab");
}
