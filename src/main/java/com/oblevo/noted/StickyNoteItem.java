/*
 * Gives the sticky note item a display name and a tooltip taken from the stack's data components.
 * The color component picks a translated color name, and each stored line of text that is not
 * blank becomes a gray italic tooltip line; a missing component counts as yellow or as no lines.
 */
package com.oblevo.noted;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Block;

/**
 * Item form of a sticky note: named after its color, with its text shown
 * in the tooltip.
 */
public class StickyNoteItem extends BlockItem {

    public StickyNoteItem(Block block, Item.Properties props) {
        super(block, props);
    }

    @Override
    public Component getName(ItemStack stack) {
        DyeColor c = stack.getOrDefault(Noted.COLOR.get(), DyeColor.YELLOW);
        // The color's own translation key is passed as an argument, so the item's translation
        // decides where the color name goes in the final name.
        return Component.translatable("item.noted.sticky_note.colored", Component.translatable("color.minecraft." + c.getName()));
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext ctx, List<Component> tooltip, TooltipFlag flag) {
        for (String line : stack.getOrDefault(Noted.TEXT.get(), List.<String>of())) {
            // Blank lines are skipped, so a note with only a few lines filled in adds no empty
            // tooltip rows.
            if (!line.isBlank()) tooltip.add(Component.literal(line).withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC));
        }
    }
}
