// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.item;

public final class Items {
    /**
     * Plain items here, unlike Minecraft's ink sacs, whose own item classes act on signs.
     */
    public static final Item GLOW_INK_SAC = named("glow_ink_sac"), INK_SAC = named("ink_sac");

    private static Item named(String name) {
        Item item = new Item(new Item.Properties());
        item.descriptionId = "item.minecraft." + name;
        return item;
    }
}
