// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.item;

import java.util.List;
import net.minecraft.network.chat.Component;

public class Item implements net.minecraft.world.level.ItemLike {
    /**
     * Stays "item" unless set, where the game builds it from the registry name.
     */
    String descriptionId = "item";
    public Item(Properties props) {}
    public Item asItem() { return this; }
    public Component getName(ItemStack stack) { return Component.translatable(descriptionId); }
    public void appendHoverText(ItemStack stack, TooltipContext ctx, List<Component> tooltip, TooltipFlag flag) {}
    public ItemStack getDefaultInstance() { return new ItemStack(this); }
    public static class Properties {}

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {};
    }
}
