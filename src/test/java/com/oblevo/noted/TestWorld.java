package com.oblevo.noted;

import com.mojang.authlib.GameProfile;
import com.oblevo.noted.client.ClientSetup;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;

/** The mod loaded as the game loads it; a stone block in a server level with the client's level attached; the client's player north of it. */
class TestWorld {
    static final BlockPos STONE = new BlockPos(0, 64, 0), NOTE = STONE.relative(Direction.NORTH);
    final Minecraft mc = Minecraft.getInstance();
    final Level level = new Level(false);
    final ServerPlayer player = new ServerPlayer(level, new GameProfile(UUID.randomUUID(), "Alex"));

    TestWorld() {
        ModLoader.load(Noted.class, ClientSetup.class);
        level.client = mc.level = new Level(true);
        level.setBlock(STONE, new Block(BlockBehaviour.Properties.of()).defaultBlockState());
        player.position = new Vec3(0.5, 63.5, -2.5);
        mc.player = player;
        mc.screen = null;
    }

    /** The centre of a cell of the stone's north face; slot 0 is top left as the player sees it. */
    static Vec3 cell(final int slot) {
        return new Vec3(1 - (slot % 3 + 0.5) / 3, 65 - (slot / 3 + 0.5) / 3, 0);
    }

    static ItemStack note(final DyeColor color, final String... lines) {
        final ItemStack s = Noted.noteStack(color);
        if (lines.length > 0) s.set(Noted.TEXT.get(), List.of(lines));
        return s;
    }

    void click(final Vec3 point, final ItemStack stack) {
        player.lookAt(point);
        player.useItemOn(stack, InteractionHand.MAIN_HAND, (BlockHitResult) player.pick(4.5, 0, false));
    }

    StickyNoteBlockEntity be() {
        return (StickyNoteBlockEntity) level.getBlockEntity(NOTE);
    }

    StickyNoteBlockEntity clientBe() {
        return (StickyNoteBlockEntity) mc.level.getBlockEntity(NOTE);
    }

    void type(final String text) {
        for (final char c : text.toCharArray()) mc.screen.charTyped(c, 0);
    }

    void key(final int key) {
        mc.screen.keyPressed(key, 0, 0);
    }

    /** Clicks the screen's button with that label; false when it is inactive. */
    boolean press(final String label) {
        final AbstractWidget b = mc.screen.widgets.stream().filter(w -> w.message.getString().equals(label)).findFirst().orElseThrow();
        return mc.screen.mouseClicked(b.x + 1, b.y + 1, 0);
    }

    String drawn() {
        final GuiGraphics g = new GuiGraphics();
        mc.screen.render(g, 0, 0, 0);
        return String.join("\n", g.lines);
    }
}
