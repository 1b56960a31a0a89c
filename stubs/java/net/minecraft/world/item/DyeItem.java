// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.item;

public class DyeItem extends Item {
    private final DyeColor color;
    public DyeItem(DyeColor color, Properties props) { super(props); this.color = color; }
    public DyeColor getDyeColor() { return color; }
}
