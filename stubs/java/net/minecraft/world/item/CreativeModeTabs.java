// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.item;

public final class CreativeModeTabs {
    public static final net.minecraft.resources.ResourceKey<CreativeModeTab> COMBAT = net.minecraft.resources.ResourceKey.of("combat");
}
