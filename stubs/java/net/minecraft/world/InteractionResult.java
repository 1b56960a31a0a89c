// Stand-in for Minecraft 1.21.1.
package net.minecraft.world;

public enum InteractionResult {
    /**
     * Lacks the game's FAIL, among others.
     */
    SUCCESS, CONSUME, PASS;

    public static InteractionResult sidedSuccess(boolean clientSide) { return clientSide ? SUCCESS : CONSUME; }
}
