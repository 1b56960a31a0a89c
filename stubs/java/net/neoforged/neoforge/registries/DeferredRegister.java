// Stand-in for NeoForge 21.1.
package net.neoforged.neoforge.registries;

import java.util.*;
import java.util.function.*;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

// Entries are created once, in registration order, when RegisterEvent reaches the bus this is registered on.
public class DeferredRegister<T> {
    private final String namespace;
    private final List<DeferredHolder<T, ?>> entries = new ArrayList<>();
    private boolean registered;

    DeferredRegister(String namespace) { this.namespace = namespace; }
    /**
     * The registry key is ignored, so every register creates its entries on any RegisterEvent,
     * while NeoForge fills each registry from its own event.
     */
    public static <T> DeferredRegister<T> create(ResourceKey<T> registry, String namespace) { return new DeferredRegister<>(namespace); }
    public static Blocks createBlocks(String namespace) { return new Blocks(namespace); }
    public static Items createItems(String namespace) { return new Items(namespace); }
    public static DataComponents createDataComponents(ResourceKey<DataComponentType<?>> registry, String namespace) { return new DataComponents(namespace); }
    /**
     * Duplicate names and entries added after registration are accepted silently, and late entries
     * are never created, while NeoForge throws in both cases.
     */
    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> factory) { return add(new DeferredHolder<>(id(name), factory)); }
    <H extends DeferredHolder<T, ?>> H add(H holder) { entries.add(holder); return holder; }
    String id(String name) { return namespace + ":" + name; }

    public void register(net.neoforged.bus.api.IEventBus bus) {
        if (registered) throw new IllegalStateException("Cannot register DeferredRegister to more than one event bus.");
        registered = true;
        bus.addListener(RegisterEvent.class, e -> entries.forEach(DeferredHolder::create));
    }

    public static class Blocks extends DeferredRegister<Block> {
        Blocks(String namespace) { super(namespace); }

        public <B extends Block> DeferredBlock<B> registerBlock(String name, Function<BlockBehaviour.Properties, ? extends B> factory, BlockBehaviour.Properties props) {
            return add(new DeferredBlock<>(id(name), () -> factory.apply(props)));
        }
    }

    public static class Items extends DeferredRegister<Item> {
        Items(String namespace) { super(namespace); }

        public <I extends Item> DeferredItem<I> registerItem(String name, Function<Item.Properties, ? extends I> factory) {
            return add(new DeferredItem<>(id(name), () -> factory.apply(new Item.Properties())));
        }
    }

    public static class DataComponents extends DeferredRegister<DataComponentType<?>> {
        DataComponents(String namespace) { super(namespace); }

        public <D> DeferredHolder<DataComponentType<?>, DataComponentType<D>> registerComponentType(String name, UnaryOperator<DataComponentType.Builder<D>> op) {
            return register(name, () -> op.apply(DataComponentType.builder()).build());
        }
    }
}
