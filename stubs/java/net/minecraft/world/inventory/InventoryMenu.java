// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.inventory;

public final class InventoryMenu {
    public static final net.minecraft.resources.ResourceLocation BLOCK_ATLAS = net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("minecraft", "textures/atlas/blocks.png");
}
