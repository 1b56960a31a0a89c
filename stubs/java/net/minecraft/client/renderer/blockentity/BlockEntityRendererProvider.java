// Stand-in for Minecraft 1.21.1.
package net.minecraft.client.renderer.blockentity;

public interface BlockEntityRendererProvider<T extends net.minecraft.world.level.block.entity.BlockEntity> {
    BlockEntityRenderer<T> create(Context ctx);

    /**
     * Only the font here; Minecraft's context also holds dispatchers and models.
     */
    record Context(net.minecraft.client.gui.Font getFont) {}
}
