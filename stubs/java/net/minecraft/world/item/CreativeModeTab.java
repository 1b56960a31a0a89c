// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.item;

import java.util.*;
import java.util.function.*;
import net.minecraft.network.chat.Component;

public final class CreativeModeTab {
    private final BiConsumer<Object, Consumer<ItemStack>> generator;
    private CreativeModeTab(BiConsumer<Object, Consumer<ItemStack>> generator) { this.generator = generator; }
    public static Builder builder() { return new Builder(); }

    // host: the stacks the tab lists.
    public List<ItemStack> getDisplayItems() {
        List<ItemStack> out = new ArrayList<>();
        // The generator runs again on each call and gets null in place of the game's display
        // parameters.
        generator.accept(null, out::add);
        return out;
    }

    public static final class Builder {
        private BiConsumer<Object, Consumer<ItemStack>> generator;
        public Builder title(Component title) { return this; }
        public Builder withTabsBefore(net.minecraft.resources.ResourceKey<CreativeModeTab> tab) { return this; }
        public Builder icon(Supplier<ItemStack> icon) { return this; }
        public Builder displayItems(BiConsumer<Object, Consumer<ItemStack>> gen) { generator = gen; return this; }
        public CreativeModeTab build() { return new CreativeModeTab(generator); }
    }
}
