// Stand-in for NeoForge 21.1.
package net.neoforged.neoforge.registries;

import net.minecraft.world.item.*;

/**
 * Lacks NeoForge's ItemLike interface.
 */
public class DeferredItem<I extends Item> extends DeferredHolder<Item, I> {
    DeferredItem(String id, java.util.function.Supplier<? extends I> factory) { super(id, factory); }
    public ItemStack toStack() { return new ItemStack(get()); }
}
