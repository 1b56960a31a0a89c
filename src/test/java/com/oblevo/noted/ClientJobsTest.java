/*
 * Drives the mod's client side through a fresh TestWorld for each test. Items are clicked onto
 * cells of the stone's north face, and the notes screen is opened with an empty hand. Keys, typed
 * characters and button presses then go straight to mc.screen. Results are read back in four ways:
 * the server block entity through w.be(), the client's copy through w.clientBe(), the screen's
 * drawn text through w.drawn(), and the vertices and text a renderer writes into a
 * MultiBufferSource. Edits and tears made outside the screen are sent with PacketDistributor, and
 * their handlers live in PayloadRegistrar's maps.
 */
package com.oblevo.noted;

import static com.oblevo.noted.TestWorld.NOTE;
import static com.oblevo.noted.TestWorld.cell;
import static com.oblevo.noted.TestWorld.note;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.oblevo.noted.client.ClientHooks;
import com.oblevo.noted.net.EditNotePayload;
import com.oblevo.noted.net.TearNotePayload;

import io.netty.buffer.Unpooled;

import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class ClientJobsTest {
    /**
     * JUnit makes a new instance for each test method, so every test starts from its own TestWorld
     * with the mod loaded and mc.screen set to null.
     */
    final TestWorld w = new TestWorld();

    /**
     * Puts a yellow "first" note in the top left cell and a blue "second" note in the bottom
     * right, so the block's list is [first, second], then opens the screen from cellIndex.
     */
    private void twoNotesThenOpen(final int cellIndex) {
        w.click(cell(0), note(DyeColor.YELLOW, "first"));
        w.click(cell(8), note(DyeColor.BLUE, "second"));
        open(cellIndex);
    }

    /**
     * The empty-handed click opens the notes screen; the single tick runs before the test types
     * into it or draws it.
     */
    private void open(final int cellIndex) {
        w.click(cell(cellIndex), ItemStack.EMPTY);
        w.mc.screen.tick();
    }

    @Test
    void theTabListsOneBlankNotePerColour() {
        // Sixteen stacks in DyeColor order, so index 0 is white, 3 light blue and 15 black; none
        // carries a TEXT component.
        final List<ItemStack> items = Noted.TAB.get().getDisplayItems();
        assertEquals(16, items.size());
        assertEquals(List.of("White Sticky Note", "Light Blue Sticky Note", "Black Sticky Note"),
                List.of(items.get(0).getHoverName().getString(), items.get(3).getHoverName().getString(), items.get(15).getHoverName().getString()));
        assertTrue(items.stream().allMatch(s -> s.get(Noted.TEXT.get()) == null));
    }

    @Test
    void aNoteItemIsNamedByItsColourWithItsTextInTheTooltip() {
        // A bare NOTE_ITEM stack, with no colour set here, is expected to be named yellow.
        assertEquals("Yellow Sticky Note", new ItemStack(Noted.NOTE_ITEM.get()).getHoverName().getString());
        // The whitespace-only middle line is left out, so three given lines give the name plus two
        // tooltip lines.
        assertEquals(List.of("Red Sticky Note", "one", "three"), note(DyeColor.RED, "one", " ", "three")
                .getTooltipLines(Item.TooltipContext.EMPTY, w.player, TooltipFlag.NORMAL).stream().map(Component::getString).toList());
    }

    @Test
    void theRendererDrawsEachNoteInItsCellWithItsTextAndTheItemIsTinted() {
        w.click(cell(0), note(DyeColor.YELLOW, "hello"));
        w.click(cell(5), note(DyeColor.BLACK, "dark"));
        final MultiBufferSource drawn = render();
        final List<VertexConsumer.Vertex> v = drawn.vertices.vertices;
        // Two notes give two quads of four vertices each, in list order: the slot 0 note first,
        // then slot 5.
        assertEquals(8, v.size());
        assertEquals(List.of(0, 5), List.of(slotOf(v.subList(0, 4)), slotOf(v.subList(4, 8))));
        // v.get(0) is a vertex of the yellow quad and v.get(7) one of the black quad, so each
        // sheet's colour is checked once.
        assertEquals(List.of(0xFFFED83D, 0xFF1D1D21), List.of(v.get(0).color, v.get(7).color));
        // Each note's first line lies in its cell's thirds of the face: x and y in 0.67-1 for slot 0, x 0-0.33 and y 0.33-0.67 for slot 5.
        assertTrue(drawn.text.get(0).matches(String.format("text 'hello' at \\(0\\.[789].*, 0\\.[789].*#%08X light 0000A0", ClientHooks.textColor(DyeColor.YELLOW))));
        assertTrue(drawn.text.get(4).matches(String.format("text 'dark' at \\(0\\.[0-3].*, 0\\.[3-6].*#%08X light 0000A0", ClientHooks.textColor(DyeColor.BLACK))));

        w.be().setGlowing(true);
        // With the block glowing, every text line uses packed light 0xF000F0, the full-bright
        // value, instead of the 0xA0 passed to render.
        assertTrue(render().text.stream().allMatch(t -> t.endsWith("light F000F0")));
        assertEquals(0xFFB02E26, w.mc.itemColors.get(Noted.NOTE_ITEM.get()).getColor(note(DyeColor.RED), 0));
    }

    @SuppressWarnings("unchecked")
    private MultiBufferSource render() {
        final MultiBufferSource buffers = new MultiBufferSource();
        ((BlockEntityRendererProvider<StickyNoteBlockEntity>) w.mc.renderers.get(Noted.NOTE_BE.get()))
                .create(new BlockEntityRendererProvider.Context(w.mc.font)).render(w.clientBe(), 0, new PoseStack(), buffers, 0xA0, 0);
        return buffers;
    }

    /** The cell the quad's centre lies in. */
    private int slotOf(final List<VertexConsumer.Vertex> quad) {
        // The quad lies in block coordinates, so its centre is moved into the world before slotAt:
        // NOTE is (0, 64, -1), x needs no shift, y gains 64, and z = -1 + 0.99 = -0.01 puts the
        // point on the note's side against the stone.
        final double x = quad.stream().mapToDouble(c -> c.pos.x).average().orElseThrow(), y = quad.stream().mapToDouble(c -> c.pos.y).average().orElseThrow();
        return StickyNoteBlock.slotAt(w.level.getBlockState(NOTE), NOTE, new Vec3(x, y + NOTE.getY(), NOTE.getZ() + 0.99));
    }

    @Test
    void anEmptyHandOpensTheClickedNoteOrTheFirst() {
        // Cell 8 holds the second of two notes, so the counter reads 2/2; cell 4 holds no note,
        // and the screen falls back to the first.
        twoNotesThenOpen(8);
        assertTrue(w.drawn().contains("'2/2'"));
        w.key(GLFW.GLFW_KEY_ESCAPE);
        open(4);
        assertTrue(w.drawn().contains("'1/2'"));
    }

    @Test
    void editedLinesReachTheServerAndTheClientCleaned() {
        twoNotesThenOpen(0);
        // Enter moves to the second line, and Down then Up come back to it before the text, which
        // starts with the §l formatting code, is typed.
        w.key(GLFW.GLFW_KEY_ENTER);
        w.key(GLFW.GLFW_KEY_DOWN);
        w.key(GLFW.GLFW_KEY_UP);
        w.type("\u00a7lbold and far too long a line");
        assertTrue(w.press("Done"));
        assertNull(w.mc.screen);
        // The 18 characters kept fit a 20-character line in which §l took two, and the server
        // strips that code; untouched lines are padded to four.
        assertEquals(List.of("first", "bold and far too l", "", ""), w.be().getNotes().get(0).lines());
        assertEquals(w.be().getNotes(), w.clientBe().getNotes());

        // Unchanged text sends nothing: with no edit handler any send would throw.
        final var handler = PayloadRegistrar.TO_SERVER.remove(EditNotePayload.TYPE);
        try {
            open(0);
            // Three Enters walk from the first line to the fourth, and Down on the last line
            // leaves the screen open; only Enter on the fourth line closes it.
            for (final int key : new int[] {GLFW.GLFW_KEY_ENTER, GLFW.GLFW_KEY_ENTER, GLFW.GLFW_KEY_ENTER, GLFW.GLFW_KEY_DOWN}) w.key(key);
            assertNotNull(w.mc.screen);
            w.key(GLFW.GLFW_KEY_ENTER);
            assertNull(w.mc.screen);
        } finally {
            PayloadRegistrar.TO_SERVER.put(EditNotePayload.TYPE, handler);
        }
    }

    @Test
    void pagingMovesBetweenNotesAndSavesTheOneLeft() {
        w.click(cell(0), note(DyeColor.YELLOW, "first"));
        // Notes by other authors are added straight to the block entity in slots 4 and 8, so the
        // first note stays the clicked one.
        w.be().add(new Note("Sam", DyeColor.RED, List.of(), 4));
        w.be().add(new Note("Kim", DyeColor.RED, List.of(), 8));
        open(0);
        // press gives false for an inactive button; no note comes before the first.
        assertFalse(w.press("<"));
        assertTrue(w.press(">"));
        assertTrue(w.drawn().contains("'2/3'") && w.drawn().contains("'by Sam'"));
        w.type("hi");
        w.key(GLFW.GLFW_KEY_PAGE_UP);
        // Paging away saves the note being left, so the server holds "hi" padded to four lines.
        assertEquals(List.of("hi", "", "", ""), w.be().getNotes().get(1).lines());
        assertTrue(w.drawn().contains("'1/3'"));
        w.key(GLFW.GLFW_KEY_PAGE_DOWN);
        w.key(GLFW.GLFW_KEY_PAGE_DOWN);
        assertTrue(w.drawn().contains("'3/3'"));
        assertFalse(w.press(">"));
    }

    @Test
    void tearingGivesTheNoteAndTheLastOneRemovesTheBlock() {
        twoNotesThenOpen(0);
        w.type(" typed, then torn");
        // Text typed before Tear does not reach the torn note, which holds only "first" padded to
        // four lines.
        w.press("Tear");
        assertNull(w.mc.screen);
        assertEquals(List.of("first", "", "", ""), w.player.getInventory().items.get(0).get(Noted.TEXT.get()));
        assertEquals(List.of("second"), w.be().getNotes().stream().map(n -> n.lines().get(0)).toList());
        assertTrue(w.level.sounds.contains(SoundEvents.BOOK_PAGE_TURN));

        // Slot 0 already holds the first torn note and slots 1 to 35 are filled, so the inventory
        // is full. The last torn note drops into the world, and removing the only note also
        // removes the block on the client.
        for (int i = 1; i < 36; i++) w.player.getInventory().items.set(i, note(DyeColor.RED));
        open(0);
        w.press("Tear");
        assertNull(w.mc.level.getBlockState(NOTE));
        assertEquals(DyeColor.BLUE, w.level.drops.get(0).get(Noted.COLOR.get()));
    }

    @Test
    void editAndTearAreRefusedOutOfReachWithoutBuildRightsOutOfRangeAndUnloaded() {
        w.click(cell(0), note(DyeColor.YELLOW, "first"));
        final EditNotePayload edit = new EditNotePayload(NOTE, 0, List.of("changed"));
        // At z = -9 the player is about eight blocks from NOTE, out of reach for both the edit and
        // the tear.
        w.player.position = new Vec3(0.5, 64, -9);
        PacketDistributor.sendToServer(edit);
        PacketDistributor.sendToServer(new TearNotePayload(NOTE, 0));
        w.player.position = new Vec3(0.5, 64, -2);
        w.player.canBuild = false;
        PacketDistributor.sendToServer(edit);
        w.player.canBuild = true;
        // With one note, index 1 and index -1 are both out of range.
        PacketDistributor.sendToServer(new EditNotePayload(NOTE, 1, List.of("changed")));
        PacketDistributor.sendToServer(new TearNotePayload(NOTE, -1));
        assertEquals(List.of(new Note("Alex", DyeColor.YELLOW, List.of("first"), 0)), w.be().getNotes());
        // The same edit goes through once the player is in reach, may build and names an existing
        // index.
        PacketDistributor.sendToServer(edit);
        assertEquals("changed", w.be().getNotes().get(0).lines().get(0));

        final BlockPos high = new BlockPos(0, 320, 0);
        w.level.setBlock(high, Noted.NOTE.get().defaultBlockState());
        final StickyNoteBlockEntity unloaded = (StickyNoteBlockEntity) w.level.getBlockEntity(high);
        unloaded.add(new Note("", DyeColor.RED, List.of("high"), 4));
        // A player at y 318 is within reach of the block at y 320, so this refusal falls to the
        // unloaded case in the test's name, not to distance.
        w.player.position = new Vec3(0.5, 318, 0.5);
        PacketDistributor.sendToServer(new EditNotePayload(high, 0, List.of("changed")));
        assertEquals("high", unloaded.getNotes().get(0).lines().get(0));
    }

    @Test
    void theEditCodecRefusesFiveLinesAndLongLines() {
        // A fifth line and an 81-character line each make the stream codec throw while encoding.
        for (final List<String> lines : List.of(List.of("1", "2", "3", "4", "5"), List.of("x".repeat(81)))) {
            assertThrows(IllegalArgumentException.class, () -> EditNotePayload.STREAM_CODEC.encode(Unpooled.buffer(), new EditNotePayload(NOTE, 0, lines)));
        }
    }

    @Test
    void inkIsDarkOnPaleSheetsAndLightOnDarkOnes() {
        // Dark ink 0xFF202020 is used on yellow and white sheets and light ink 0xFFF0F0F0 on black
        // and blue.
        assertEquals(List.of(0xFF202020, 0xFF202020, 0xFFF0F0F0, 0xFFF0F0F0),
                List.of(DyeColor.YELLOW, DyeColor.WHITE, DyeColor.BLACK, DyeColor.BLUE).stream().map(ClientHooks::textColor).toList());
    }
}
