// Stand-in for Minecraft 1.21.1.
package net.minecraft.sounds;

public final class SoundEvents {
    public static final SoundEvent BOOK_PAGE_TURN = new SoundEvent("item.book.page_turn"), WOOL_STEP = new SoundEvent("block.wool.step"),
            SLIME_BLOCK_PLACE = new SoundEvent("block.slime_block.place"), WOOL_HIT = new SoundEvent("block.wool.hit"),
            WOOL_FALL = new SoundEvent("block.wool.fall"), DYE_USE = new SoundEvent("item.dye.use"),
            GLOW_INK_SAC_USE = new SoundEvent("item.glow_ink_sac.use"), INK_SAC_USE = new SoundEvent("item.ink_sac.use");
}
