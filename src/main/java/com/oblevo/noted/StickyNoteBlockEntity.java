package com.oblevo.noted;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The notes stuck to one block face, each in one cell of a 3x3 grid.
 *
 * Everything that changes what is rendered goes through {@link #set},
 * {@link #add}, {@link #remove} or {@link #setGlowing}, each of which
 * re-syncs the block to the client.
 */
public class StickyNoteBlockEntity extends BlockEntity {

    /** Number of slots in the 3x3 grid. */
    public static final int MAX_NOTES = 9;

    /**
     * Kept sorted by slot, one note per slot, at most MAX_NOTES. Indices from add and taken by set
     * and remove are positions in this sorted list, so they shift as notes come and go.
     */
    private final List<Note> notes = new ArrayList<>();
    private boolean glowing;

    public StickyNoteBlockEntity(BlockPos pos, BlockState state) {
        super(Noted.NOTE_BE.get(), pos, state);
    }

    public List<Note> getNotes() {
        // Read-only view, so every change goes through the methods that re-sync the client.
        return Collections.unmodifiableList(notes);
    }

    /** True once every slot is taken. */
    public boolean isFull() {
        return notes.size() >= MAX_NOTES;
    }

    public boolean isGlowing() {
        return glowing;
    }

    /** Position in {@link #notes} of the note in {@code slot}, or -1. */
    public int indexAt(int slot) {
        for (int i = 0; i < notes.size(); i++) {
            if (notes.get(i).slot() == slot) return i;
        }
        return -1;
    }

    /**
     * An unoccupied slot, as close to {@code preferred} as possible — closest
     * in grid distance, ties going to the lower slot number; -1 if none is free.
     */
    public int freeSlot(int preferred) {
        int best = -1;
        int bestDist = Integer.MAX_VALUE;
        for (int s = 0; s < MAX_NOTES; s++) {
            if (indexAt(s) >= 0) continue;
            // Distance is rows plus columns: from the center, 4, slot 1 is 1 away and slot 0 is 2.
            // The strict comparison keeps the lowest slot on ties.
            int dist = Math.abs(s / 3 - preferred / 3) + Math.abs(s % 3 - preferred % 3);
            if (dist < bestDist) {
                best = s;
                bestDist = dist;
            }
        }
        return best;
    }

    /**
     * Adds a note into the free slot nearest its own {@link Note#slot()}, or
     * nearest the center if it has none.
     *
     * @return the index of the new note, or -1 if the frame is full
     */
    public int add(Note note) {
        // A negative slot means none; 4 is the center.
        int slot = freeSlot(note.slot() < 0 ? 4 : note.slot());
        if (slot < 0) return -1;

        Note placed = note.withSlot(slot);
        notes.add(placed);
        sortNotes();
        changed();
        // Sorting may have moved the note, so its index is looked up afterwards.
        return notes.indexOf(placed);
    }

    /** Keeps {@link #notes} in slot order. */
    private void sortNotes() {
        notes.sort(Comparator.comparingInt(Note::slot));
    }

    /**
     * Replaces the note at {@code index}; out-of-range indices are ignored.
     */
    public void set(int index, Note note) {
        if (index < 0 || index >= notes.size()) return;
        notes.set(index, note);
        sortNotes();
        changed();
    }

    public Note remove(int index) {
        // Removal keeps the rest in slot order, so no sort is needed.
        Note n = notes.remove(index);
        changed();
        return n;
    }

    public void setGlowing(boolean glow) {
        glowing = glow;
        changed();
    }

    private void changed() {
        setChanged();
        // UPDATE_ALL notifies neighbours and sends the change to clients; level is null until the
        // entity is in a world.
        if (level != null) level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // If encoding fails the key is left out, and the notes load as empty.
        Note.CODEC.listOf().encodeStart(NbtOps.INSTANCE, notes).ifSuccess(t -> tag.put("notes", t));
        tag.putBoolean("glowing", glowing);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Cleared first so that loading onto an existing entity, as on a client sync, keeps no old
        // notes.
        notes.clear();
        if (tag.contains("notes")) {
            Note.CODEC.listOf().parse(NbtOps.INSTANCE, tag.get("notes"))
                    .ifSuccess(l -> {
                        for (Note n : l) {
                            // A slot out of range or already taken moves the note to the free slot
                            // nearest the center; once all slots are taken, further notes are
                            // dropped.
                            int slot = n.slot() >= 0 && n.slot() < MAX_NOTES
                                    && indexAt(n.slot()) < 0 ? n.slot() : freeSlot(4);
                            if (slot >= 0) notes.add(n.withSlot(slot));
                        }
                    });
        }
        sortNotes();
        glowing = tag.getBoolean("glowing");
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        return saveWithoutMetadata(registries);
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    protected void applyImplicitComponents(DataComponentInput input) {
        // A placed item becomes a single note in the center slot, with the
        // item's color and text.
        notes.clear();
        notes.add(new Note("", input.getOrDefault(Noted.COLOR.get(), DyeColor.YELLOW),
                input.getOrDefault(Noted.TEXT.get(), List.of()), 4));
    }
}
