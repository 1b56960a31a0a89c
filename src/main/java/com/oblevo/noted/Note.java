package com.oblevo.noted;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;

/**
 * One note on a sticky note block: who wrote it, its colour, its lines and the grid slot it sits in.
 */
public record Note(String author, DyeColor color, List<String> lines, int slot) {

    public static final int LINES = 4;

    /**
     * Any missing field decodes to a default: no author, yellow, no lines (padded to four blanks
     * by the constructor) and slot -1.
     */
    public static final Codec<Note> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.STRING
                    .optionalFieldOf("author", "")
                    .forGetter(Note::author),
            DyeColor.CODEC
                    .optionalFieldOf("color", DyeColor.YELLOW)
                    .forGetter(Note::color),
            Codec.STRING.listOf()
                    .optionalFieldOf("lines", List.of())
                    .forGetter(Note::lines),
            Codec.INT
                    .optionalFieldOf("slot", -1)
                    .forGetter(Note::slot))
            .apply(i, Note::new));

    /**
     * Every construction path goes through here, including decoding and the with* copies, so lines
     * always holds exactly LINES plain strings.
     */
    public Note {
        lines = sanitize(lines);
    }

    public static Note fromStack(final ItemStack stack, final String author, final int slot) {
        return new Note(
                author,
                stack.getOrDefault(Noted.COLOR.get(), DyeColor.YELLOW),
                stack.getOrDefault(Noted.TEXT.get(), List.of()),
                slot);
    }

    // A note with any text keeps it on the item; a blank note is just its colour.
    public ItemStack toStack() {
        final ItemStack s = Noted.noteStack(color);
        // A blank note carries only its colour, so its stack matches the one noteStack builds for
        // that colour.
        if (!isBlank()) s.set(Noted.TEXT.get(), lines);
        return s;
    }

    /** Whether every line is blank. */
    public boolean isBlank() {
        return lines.stream().allMatch(String::isBlank);
    }

    public Note withLines(final List<String> l) {
        return new Note(author, color, l, slot);
    }

    public Note withColor(final DyeColor c) {
        return new Note(author, c, lines, slot);
    }

    public Note withSlot(final int s) {
        return new Note(author, color, lines, s);
    }

    public Note withAuthor(final String a) {
        return new Note(a, color, lines, slot);
    }

    /** Hardens any input into the shape relied on: exactly 4 lines of at most 20 chars, no
     * formatting codes. */
    public static List<String> sanitize(final List<String> in) {
        final List<String> out = new ArrayList<>(LINES);
        for (int i = 0; i < LINES; i++) {
            // Lines past LINES are dropped and missing ones become "". For example, two input
            // lines give those two plus two empty lines.
            String s = i < in.size() ? ChatFormatting.stripFormatting(in.get(i)) : "";
            if (s == null) s = "";
            // Longer lines keep their first Noted.MAX_LINE characters. A 25-character line loses
            // its last 5.
            out.add(s.length() > Noted.MAX_LINE ? s.substring(0, Noted.MAX_LINE) : s);
        }
        // The result is unmodifiable, and the null check above keeps List.copyOf from rejecting an
        // element.
        return List.copyOf(out);
    }
}
