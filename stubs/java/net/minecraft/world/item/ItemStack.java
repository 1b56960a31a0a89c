// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    private final Item item;
    private int count;
    /**
     * Holds only components set on this stack, where the game also reads the item's default
     * components.
     */
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

    public ItemStack(ItemLike item) { this(item, 1); }
    public ItemStack(ItemLike item, int count) { this.item = item == null ? null : item.asItem(); this.count = count; }
    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) { return (T) components.get(type); }
    public <T> T getOrDefault(DataComponentType<? extends T> type, T defaultValue) { return components.containsKey(type) ? get(type) : defaultValue; }
    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, T value) { return (T) components.put(type, value); }
    public boolean is(Item other) { return item == other; }
    public Item getItem() { return item; }
    public boolean isEmpty() { return item == null || count <= 0; }
    public int getCount() { return count; }
    /**
     * Always subtracts, where the game leaves the count alone for a creative player.
     */
    public void consume(int amount, net.minecraft.world.entity.LivingEntity entity) { count -= amount; }

    // host: the name and tooltip the game shows on hover.
    public Component getHoverName() { return item.getName(this); }

    public List<Component> getTooltipLines(Item.TooltipContext ctx, net.minecraft.world.entity.player.Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>(List.of(getHoverName()));
        item.appendHoverText(this, ctx, lines, flag);
        return lines;
    }

    public String toString() { return isEmpty() ? "empty" : count + " " + getHoverName() + " " + components.values(); }
}
