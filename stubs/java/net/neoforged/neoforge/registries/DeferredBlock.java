// Stand-in for NeoForge 21.1.
package net.neoforged.neoforge.registries;

/**
 * Lacks NeoForge's asItem and toStack.
 */
public class DeferredBlock<B extends net.minecraft.world.level.block.Block> extends DeferredHolder<net.minecraft.world.level.block.Block, B> {
    DeferredBlock(String id, java.util.function.Supplier<? extends B> factory) { super(id, factory); }
}
