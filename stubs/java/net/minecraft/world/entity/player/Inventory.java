// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.entity.player;

import java.util.*;
import net.minecraft.world.item.ItemStack;

/**
 * Fills the first empty slot, never merging stacks.
 */
public class Inventory {
    public final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));

    public boolean add(ItemStack stack) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isEmpty()) return items.set(i, stack) != null;
        }
        return false;
    }
}
