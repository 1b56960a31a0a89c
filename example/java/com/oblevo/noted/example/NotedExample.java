// Plays the game's part on the stand-in host in stubs/: loads the mod and sets each of its jobs going.
package com.oblevo.noted.example;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;
import com.oblevo.noted.Noted;
import com.oblevo.noted.StickyNoteBlockEntity;
import com.oblevo.noted.client.ClientSetup;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;

import org.lwjgl.glfw.GLFW;

public final class NotedExample {
    /**
     * The single client instance; main links its level, player and screen fields to the world
     * built below.
     */
    private static final Minecraft MC = Minecraft.getInstance();

    /**
     * Each step relies on the state the previous ones left, so the order can't change: place,
     * edit, add, dye, render, page, tear, save and break.
     */
    public static void main(final String[] args) {
        // Loading must come first, because every Noted holder's get() below reads what loading
        // registered.
        ModLoader.load(Noted.class, ClientSetup.class);
        final Level level = new Level(false);
        // The server level's client field points at MC.level, which is how block changes reach the
        // client copy the renderer later draws.
        level.client = MC.level = new Level(true);
        // pos is (0, 64, -1), the space north of the stone where clicks on its north face put the
        // note block.
        final BlockPos stone = new BlockPos(0, 64, 0), pos = stone.relative(Direction.NORTH);
        level.setBlock(stone, new Block(BlockBehaviour.Properties.of()).defaultBlockState());
        final ServerPlayer player = MC.player = new ServerPlayer(level, new GameProfile(UUID.randomUUID(), "Alex"));
        // The player stands north of the stone, two blocks back from its north face, facing it.
        player.position = new Vec3(0.5, 63.5, -2.5);

        System.out.println("Creative tab: " + Noted.TAB.get().getDisplayItems().stream().map(ItemStack::getHoverName).toList());
        // High x is the viewer's left when looking south, so (0.8, 64.8) is the top left cell,
        // slot 0; a blank note opens the editor.
        click(player, new Vec3(0.8, 64.8, 0), Noted.noteStack(DyeColor.YELLOW));
        System.out.println("Placed a blank yellow note on the stone's north face: " + level.getBlockState(pos).values() + ", editor open: " + (MC.screen != null));
        MC.screen.tick();
        type("Buy milk");
        // Enter moves the cursor to the second line.
        MC.screen.keyPressed(GLFW.GLFW_KEY_ENTER, 0, 0);
        type("and eggs");
        // Escape closes the editor, and the server's note already shows the two typed lines.
        MC.screen.keyPressed(GLFW.GLFW_KEY_ESCAPE, 0, 0);
        final StickyNoteBlockEntity be = (StickyNoteBlockEntity) level.getBlockEntity(pos);
        System.out.println("Typed two lines and closed the screen; the server's note: " + be.getNotes().get(0));

        final ItemStack red = Noted.noteStack(DyeColor.RED);
        red.set(Noted.TEXT.get(), List.of("Call Sam", "", "at noon"));
        System.out.println("A note item's name and tooltip: " + red.getTooltipLines(Item.TooltipContext.EMPTY, player, TooltipFlag.NORMAL));
        // (0.2, 64.2) lies in the low-x, low-y thirds, the lower right cell as seen, slot 8.
        click(player, new Vec3(0.2, 64.2, 0), red);
        System.out.println("Added it in the lower right cell: " + be.getNotes());
        click(player, new Vec3(0.8, 64.8, 0), new ItemStack(new DyeItem(DyeColor.BLUE, new Item.Properties())));
        // Glow ink sets glowing for the whole block, whichever cell is aimed at.
        click(player, new Vec3(0.5, 64.5, 0), new ItemStack(Items.GLOW_INK_SAC));
        System.out.println("Dyed the first note blue, then glow ink: " + be.getNotes() + ", glowing " + be.isGlowing());

        @SuppressWarnings("unchecked")
        final var provider = (BlockEntityRendererProvider<StickyNoteBlockEntity>) MC.renderers.get(Noted.NOTE_BE.get());
        final MultiBufferSource buffers = new MultiBufferSource();
        // The renderer is built from the registered provider and given the client level's copy,
        // packed light 0xA0.
        provider.create(new BlockEntityRendererProvider.Context(MC.font)).render((StickyNoteBlockEntity) MC.level.getBlockEntity(pos), 0, new PoseStack(), buffers, 0xA0, 0);
        System.out.println("The renderer draws the client's copy (block coordinates):\n  " + String.join("\n  ", buffers.lines()));
        // %08X prints the ARGB colour with its alpha byte.
        System.out.printf("The item colour of a red note: #%08X%n", MC.itemColors.get(Noted.NOTE_ITEM.get()).getColor(red, 0));

        // An empty hand on slot 0 opens the notes screen; after the tick, Page Down moves to the
        // second note.
        click(player, new Vec3(0.8, 64.8, 0), ItemStack.EMPTY);
        MC.screen.tick();
        MC.screen.keyPressed(GLFW.GLFW_KEY_PAGE_DOWN, 0, 0);
        final GuiGraphics g = new GuiGraphics();
        MC.screen.render(g, 0, 0, 0);
        // Lines with "/" hold the page counter and lines with "by " the author.
        System.out.println("Opened the notes with an empty hand and paged on; the screen draws: " + g.lines.stream().filter(l -> l.contains("/") || l.contains("by ")).toList());
        // The widgets are copied so the loop can go on after the Tear click changes or closes the
        // screen.
        for (final AbstractWidget w : List.copyOf(MC.screen.widgets)) if (w.message.getString().equals("Tear")) MC.screen.mouseClicked(w.x + 1, w.y + 1, 0);
        System.out.println("Tore it off; inventory: " + player.getInventory().items.get(0) + "; left on the block: " + be.getNotes());

        final BlockState state = level.getBlockState(pos);
        System.out.println("Pick block: " + state.getBlock().getCloneItemStack(level, pos, state));
        // The tag is loaded into a fresh block entity to show that notes and glow survive a save.
        final var tag = be.saveWithoutMetadata(level.registryAccess());
        final StickyNoteBlockEntity loaded = Noted.NOTE_BE.get().create(pos, state);
        loaded.loadWithComponents(tag, level.registryAccess());
        System.out.println("Saved tag: " + tag + "\nLoaded back: " + loaded.getNotes() + ", glowing " + loaded.isGlowing());
        // Passing true asks for drops, so each note comes back as an item.
        level.destroyBlock(pos, true);
        System.out.println("Broke the block; drops: " + level.drops + "; block left: " + level.getBlockState(pos));
    }

    // The player looks at the point and right-clicks with the stack.
    private static void click(final ServerPlayer player, final Vec3 point, final ItemStack stack) {
        // The hit comes from where the player looks, within blockInteractionRange, so the point
        // picks both the face and the cell.
        player.lookAt(point);
        player.useItemOn(stack, InteractionHand.MAIN_HAND, (BlockHitResult) player.pick(player.blockInteractionRange(), 0, false));
    }

    private static void type(final String text) {
        // Each character goes to the open screen one by one, as typed keys would.
        for (final char c : text.toCharArray()) MC.screen.charTyped(c, 0);
    }
}
