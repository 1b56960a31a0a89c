/*
 * Checks the world-side rules of the sticky-note block with a fresh TestWorld per test method. The
 * tests cover registration on load, where a placed note attaches and which of its nine cells it
 * takes, and how dye, ink and glow ink change notes. They also cover what breaking and pick block
 * give, and how notes are saved, loaded and kept in step with the client. Most tests click a cell
 * of the stone's north face and read w.be(). The slot tests instead call StickyNoteBlock.slotAt,
 * freeSlot and Note.sanitize directly on block entities made from Noted.NOTE_BE.
 */
package com.oblevo.noted;

import static com.oblevo.noted.TestWorld.NOTE;
import static com.oblevo.noted.TestWorld.STONE;
import static com.oblevo.noted.TestWorld.cell;
import static com.oblevo.noted.TestWorld.note;
import static net.minecraft.world.level.block.FaceAttachedHorizontalDirectionalBlock.FACE;
import static net.minecraft.world.level.block.FaceAttachedHorizontalDirectionalBlock.FACING;
import static org.junit.jupiter.api.Assertions.*;

import com.oblevo.noted.client.NotesScreen;
import com.oblevo.noted.net.EditNotePayload;
import com.oblevo.noted.net.OpenNotesPayload;
import com.oblevo.noted.net.TearNotePayload;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.AttachFace;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.Test;

class WorldJobsTest {
    final TestWorld w = new TestWorld();

    @Test
    void loadingTheModRegistersEverything() {
        // Each holder gives a value once ModLoader.load has run in TestWorld's constructor; the
        // payload maps, renderers and item colours show what the client setup registered.
        for (final var holder : List.of(Noted.NOTE, Noted.NOTE_ITEM, Noted.NOTE_BE, Noted.COLOR, Noted.TEXT, Noted.TAB)) assertNotNull(holder.get());
        assertTrue(PayloadRegistrar.TO_CLIENT.containsKey(OpenNotesPayload.TYPE));
        assertTrue(PayloadRegistrar.TO_SERVER.keySet().containsAll(List.of(EditNotePayload.TYPE, TearNotePayload.TYPE)));
        assertTrue(w.mc.renderers.containsKey(Noted.NOTE_BE.get()));
        assertTrue(w.mc.itemColors.containsKey(Noted.NOTE_ITEM.get()));
    }

    @Test
    void placingANoteSticksItOnTheAimedCell() {
        final ItemStack red = note(DyeColor.RED, "Buy milk", "and eggs");
        w.click(cell(0), red);
        final BlockState state = w.level.getBlockState(NOTE);
        // Clicking the stone's north face places the block one step north of it, attached to the
        // wall and facing north.
        assertEquals(List.of(AttachFace.WALL, Direction.NORTH), List.of(state.getValue(FACE), state.getValue(FACING)));
        assertEquals(List.of(new Note("Alex", DyeColor.RED, List.of("Buy milk", "and eggs"), 0)), w.be().getNotes());
        // A note that already has text is placed as is, uses up the held stack and opens no
        // editor.
        assertTrue(red.isEmpty());
        assertNull(w.mc.screen);

        // Its constructor resets the shared mc.screen to null, so the screen found afterwards was
        // opened by the blank note's click.
        final TestWorld blank = new TestWorld();
        blank.click(cell(5), note(DyeColor.YELLOW));
        assertEquals(5, blank.be().getNotes().get(0).slot());
        assertTrue(blank.mc.screen instanceof NotesScreen);
    }

    @Test
    void onTheFloorOrCeilingTheNoteIsAPlateThereWithSlot0FarLeft() {
        w.player.position = new Vec3(0.5, 65, 2.5);
        // Standing south and looking north, (0.2, 0.2) on the stone's top is in the west and north
        // thirds, the far left cell, so slot 0.
        w.click(new Vec3(0.2, 65, 0.2), note(DyeColor.RED));
        assertPlate(STONE.relative(Direction.UP), AttachFace.FLOOR, new VoxelShape(0, 0, 0, 1, 1 / 16.0, 1));
        // Looking up and north, the far left cell is the north-east one.
        w.player.position = new Vec3(0.5, 61, 2.5);
        w.click(new Vec3(0.8, 64, 0.2), note(DyeColor.RED));
        assertPlate(STONE.relative(Direction.DOWN), AttachFace.CEILING, new VoxelShape(0, 15 / 16.0, 0, 1, 1, 1));
    }

    /**
     * Checks the block at pos for the attach face, facing north, a 1/16-thick plate shape, and a
     * first note in slot 0.
     */
    private void assertPlate(final BlockPos pos, final AttachFace face, final VoxelShape shape) {
        final BlockState state = w.level.getBlockState(pos);
        assertEquals(List.of(face, Direction.NORTH), List.of(state.getValue(FACE), state.getValue(FACING)));
        assertEquals(shape, state.getShape(w.level, pos));
        assertEquals(0, ((StickyNoteBlockEntity) w.level.getBlockEntity(pos)).getNotes().get(0).slot());
    }

    @Test
    void anAddedNoteTakesTheNearestFreeCellAndAFullBlockRefuses() {
        w.click(cell(4), note(DyeColor.YELLOW, "centre"));
        final ItemStack added = note(DyeColor.RED);
        // Cell 4 is taken, and cells 1, 3, 5 and 7 are equally near it; the lower slot wins, so
        // the list, kept in slot order, reads [1, 4].
        w.click(cell(4), added);
        assertTrue(added.isEmpty());
        assertEquals(List.of(1, 4), w.be().getNotes().stream().map(Note::slot).toList());
        w.mc.screen.tick();
        // The added note was blank, so the screen opens; it shows the first of two.
        assertTrue(w.drawn().contains("'1/2'"));

        // Seven notes with slot -1 take the seven remaining cells, nine in all.
        for (int i = 0; i < 7; i++) w.be().add(new Note("Sam", DyeColor.BLUE, List.of(), -1));
        final ItemStack more = note(DyeColor.RED);
        w.click(cell(4), more);
        assertEquals("This block is full", w.player.messages.get(0).getString());
        assertEquals(1, more.getCount());
        assertEquals(9, w.be().getNotes().size());
        // The full block sends a message, leaves the stack at 1 and places no new block north of
        // the note.
        assertNull(w.level.getBlockState(NOTE.relative(Direction.NORTH)));
    }

    @Test
    void dyeAndInkAreUsedOnlyWhenTheyChangeSomething() {
        w.click(cell(0), note(DyeColor.YELLOW, "x"));
        final ItemStack dye = new ItemStack(new DyeItem(DyeColor.BLUE, new Item.Properties()), 3);
        w.click(cell(0), dye);
        w.click(cell(0), dye);
        w.click(cell(8), dye);
        assertEquals(DyeColor.BLUE, w.be().getNotes().get(0).color());
        // The first dye click turns yellow to blue and uses one dye (3 to 2); clicking the
        // now-blue note again, or the empty cell 8, uses none.
        assertEquals(2, dye.getCount());

        final ItemStack glow = new ItemStack(Items.GLOW_INK_SAC, 2), ink = new ItemStack(Items.INK_SAC);
        w.click(cell(8), glow);
        w.click(cell(8), glow);
        // Glowing belongs to the whole block, so glow ink works even on the empty cell 8; the
        // second click changes nothing and keeps the second sac.
        assertTrue(w.clientBe().isGlowing());
        assertEquals(1, glow.getCount());
        w.click(cell(0), ink);
        assertFalse(w.be().isGlowing());
        assertTrue(ink.isEmpty());

        // A player who may not build changes nothing.
        w.player.canBuild = false;
        final List<ItemStack> held = List.of(note(DyeColor.RED), new ItemStack(new DyeItem(DyeColor.RED, new Item.Properties())), glow);
        for (final ItemStack s : held) w.click(cell(0), s);
        assertEquals(List.of(1, 1, 1), held.stream().map(ItemStack::getCount).toList());
        assertEquals(List.of(DyeColor.BLUE), w.be().getNotes().stream().map(Note::color).toList());
        assertFalse(w.be().isGlowing());
    }

    @Test
    void breakingDropsEveryNoteAndPickBlockGivesTheFirstColour() {
        w.click(cell(2), note(DyeColor.GREEN, "a"));
        w.click(cell(0), note(DyeColor.RED));
        // getNotes is in slot order, so the red slot 0 note comes first though placed second; pick
        // block gives it blank.
        final ItemStack picked = Noted.NOTE.get().getCloneItemStack(w.level, NOTE, w.level.getBlockState(NOTE));
        assertEquals(DyeColor.RED, picked.get(Noted.COLOR.get()));
        assertNull(picked.get(Noted.TEXT.get()));

        w.level.destroyBlock(NOTE, true);
        assertEquals(List.of(DyeColor.RED, DyeColor.GREEN), w.level.drops.stream().map(s -> s.get(Noted.COLOR.get())).toList());
        assertNull(w.level.drops.get(0).get(Noted.TEXT.get()));
        // A note with text drops with it padded to four lines, and a blank note drops without
        // TEXT.
        assertEquals(List.of("a", "", "", ""), w.level.drops.get(1).get(Noted.TEXT.get()));
        assertNull(w.mc.level.getBlockState(NOTE));
    }

    @Test
    void savedNotesLoadBackAndEveryChangeReachesTheClient() {
        w.click(cell(4), note(DyeColor.RED, "one"));
        final StickyNoteBlockEntity be = w.be();
        be.add(new Note("Sam", DyeColor.BLUE, List.of("two"), 0));
        be.setGlowing(true);
        // Index 0 is Sam's slot 0 note, ahead of the slot 4 note, so set(0) rewrites Sam's lines
        // and remove(1) drops the red note.
        be.set(0, be.getNotes().get(0).withLines(List.of("zero")));
        assertEquals(be.getNotes(), w.clientBe().getNotes());
        be.remove(1);
        assertEquals(be.getNotes(), w.clientBe().getNotes());

        final StickyNoteBlockEntity loaded = Noted.NOTE_BE.get().create(NOTE, be.getBlockState());
        loaded.loadWithComponents(be.saveWithoutMetadata(w.level.registryAccess()), w.level.registryAccess());
        // The save and load round trip keeps the notes and the glow.
        assertEquals(List.of(new Note("Sam", DyeColor.BLUE, List.of("zero"), 0)), loaded.getNotes());
        assertTrue(loaded.isGlowing());
    }

    private static Note saved(final String author, final int slot) {
        return new Note(author, DyeColor.YELLOW, List.of(), slot);
    }

    @Test
    void loadingMovesBadSlotsNearTheCentreAndDropsNotesPastNine() {
        // Slot 12 is out of range, slot 4 is claimed twice and eight notes claim slot 0, eleven
        // notes for nine cells.
        final List<Note> notes = new ArrayList<>(List.of(saved("out", 12), saved("taken", 4), saved("again", 4)));
        for (int i = 0; i < 8; i++) notes.add(saved("n" + i, 0));
        final CompoundTag tag = new CompoundTag();
        tag.put("notes", Note.CODEC.listOf().encodeStart(NbtOps.INSTANCE, notes).result().orElseThrow());
        final StickyNoteBlockEntity be = Noted.NOTE_BE.get().create(NOTE, Noted.NOTE.get().defaultBlockState());
        be.loadWithComponents(tag, w.level.registryAccess());
        final Map<String, Integer> slots = new HashMap<>();
        for (final Note n : be.getNotes()) slots.put(n.author(), n.slot());
        // Misplaced notes take the free cell nearest the centre, with ties to the lower slot.
        // "out" gets 4, then "taken" 1 and "again" 3, and n0 keeps 0. n1 and n2 take 5 and 7, the
        // cells next to the centre, and n3 to n5 take the corners 2, 6 and 8. n6 and n7 find no
        // cell and are dropped.
        assertEquals(Map.of("out", 4, "taken", 1, "again", 3, "n0", 0, "n1", 5, "n2", 7, "n3", 2, "n4", 6, "n5", 8), slots);
    }

    @Test
    void freeSlotIsTheNearestFreeCellWithTiesToTheLowerSlot() {
        final StickyNoteBlockEntity be = Noted.NOTE_BE.get().create(NOTE, Noted.NOTE.get().defaultBlockState());
        be.add(saved("a", 0));
        // With slot 0 taken, cells 1 and 3 are equally near it, so the answer is 1; slot 8 is
        // free, so it returns itself.
        assertEquals(List.of(1, 8), List.of(be.freeSlot(0), be.freeSlot(8)));
        for (int i = 0; i < 8; i++) be.add(saved("b", -1));
        // All nine cells are taken, so freeSlot gives -1.
        assertEquals(-1, be.freeSlot(4));
    }

    @Test
    void slotAtMapsCornersAndCentreOnWallFloorAndCeiling() {
        final BlockState base = Noted.NOTE.get().defaultBlockState();
        // A wall note facing east, seen from the east: its left is south.
        assertSlots(base.setValue(FACING, Direction.EAST), new Vec3(0.05, 0.95, 0.95), new Vec3(0.05, 0.5, 0.5), new Vec3(0.05, 0.05, 0.05));
        // Floor and ceiling notes facing south, read looking south: the far side is south.
        assertSlots(base.setValue(FACE, AttachFace.FLOOR).setValue(FACING, Direction.SOUTH),
                new Vec3(0.95, 0.05, 0.95), new Vec3(0.5, 0.05, 0.5), new Vec3(0.05, 0.05, 0.05));
        // Seen from below, east and west swap against the floor: slot 0 is at x 0.05 instead of
        // 0.95.
        assertSlots(base.setValue(FACE, AttachFace.CEILING).setValue(FACING, Direction.SOUTH),
                new Vec3(0.05, 0.95, 0.95), new Vec3(0.5, 0.95, 0.5), new Vec3(0.95, 0.95, 0.05));
    }

    private static void assertSlots(final BlockState state, final Vec3 slot0, final Vec3 slot4, final Vec3 slot8) {
        // At the origin, the points passed in are already block-local.
        final BlockPos pos = new BlockPos(0, 0, 0);
        assertEquals(List.of(0, 4, 8), List.of(StickyNoteBlock.slotAt(state, pos, slot0), StickyNoteBlock.slotAt(state, pos, slot4), StickyNoteBlock.slotAt(state, pos, slot8)));
    }

    @Test
    void sanitizePadsToFourLinesCutsAt20AndStripsFormatting() {
        final List<String> in = new ArrayList<>(List.of("\u00a7cRed \u00a7lbold", "1234567890123456789012345"));
        in.add(null);
        // §c and §l are stripped, the 25-character line is cut to 20, null becomes "", and the
        // list is padded to four lines.
        assertEquals(List.of("Red bold", "12345678901234567890", "", ""), Note.sanitize(in));
        // A fifth line is dropped, keeping the first four.
        assertEquals(List.of("a", "b", "c", "d"), Note.sanitize(List.of("a", "b", "c", "d", "e")));
    }
}
