// Stand-in for Minecraft 1.21.1.
package net.minecraft.client.color.item;

public interface ItemColor {
    int getColor(net.minecraft.world.item.ItemStack stack, int tintIndex);
}
