// Stand-in for NeoForge 21.1.
package net.neoforged.neoforge.client.event;

import net.minecraft.world.level.ItemLike;

public abstract class RegisterColorHandlersEvent extends net.neoforged.bus.api.Event {
    public static class Item extends RegisterColorHandlersEvent {
        public void register(net.minecraft.client.color.item.ItemColor color, ItemLike... items) {
            for (ItemLike i : items) net.minecraft.client.Minecraft.getInstance().itemColors.put(i.asItem(), color);
        }
    }
}
