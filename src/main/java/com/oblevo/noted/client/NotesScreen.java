/*
 * Shows the notes of one sticky-note block one at a time, as a pad the player can page through,
 * edit and tear off. The screen keeps only the block position and an index into the block entity's
 * note list. Each tick it looks the block entity up again, loads the note into the edit boxes once
 * it is there, and closes if the block entity is gone or the note fails to appear in time. Changed
 * lines are sent to the server as an EditNotePayload when paging and when the screen is removed.
 * Tearing sends a TearNotePayload and stops that final save.
 */
package com.oblevo.noted.client;

import com.oblevo.noted.Note;
import com.oblevo.noted.Noted;
import com.oblevo.noted.StickyNoteBlockEntity;
import com.oblevo.noted.net.EditNotePayload;
import com.oblevo.noted.net.TearNotePayload;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.DyeColor;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.Nullable;
import org.lwjgl.glfw.GLFW;

/**
 * The stack of notes on one frame, flipped through like a pad.
 *
 * Edits are sent to the server when paging away and when the screen closes,
 * rather than on every keystroke.
 */
public class NotesScreen extends Screen {

    /**
     * Side of the square sheet in GUI pixels; every widget and background rectangle is placed
     * relative to it.
     */
    private static final int SIZE = 120;
    /** Ticks to wait for the note to load before closing. */
    private static final int TIMEOUT_TICKS = 40;

    private final BlockPos pos;
    /**
     * A position in the block entity's note list, which is kept in slot order. It is not a grid
     * slot number.
     */
    private int index;

    /** The note being edited, or null until it has loaded. */
    @Nullable
    private Note loaded;
    /**
     * Counts the ticks spent without a loaded note, and is compared against TIMEOUT_TICKS.
     */
    private int waited;
    /** Set once this note has been torn, so that closing does not write it back. */
    private boolean torn;
    /**
     * One box per note line; load copies line i into box i, so every note is expected to have at
     * least Note.LINES lines.
     */
    private final EditBox[] boxes = new EditBox[Note.LINES];
    private Button prev;
    private Button next;

    private int left;
    private int top;

    public NotesScreen(BlockPos pos, int index) {
        super(Component.translatable("screen.noted.notes"));
        this.pos = pos;
        this.index = index;
    }

    @Nullable
    private StickyNoteBlockEntity be() {
        // Null when there is no client level, or when the position no longer holds a sticky-note
        // block entity, for example after the block is broken; tick closes the screen in that
        // case.
        return minecraft == null || minecraft.level == null ? null
                : minecraft.level.getBlockEntity(pos) instanceof StickyNoteBlockEntity b ? b : null;
    }

    private int count() {
        StickyNoteBlockEntity be = be();
        // Zero when the block entity is missing, which turns off the next button and the pages
        // that peek out beneath.
        return be == null ? 0 : be.getNotes().size();
    }

    @Override
    protected void init() {
        // Centers the sheet, then moves it 16 pixels up to leave room for the buttons below it: on
        // a 320x240 screen, left is 100 and top is 44.
        left = (width - SIZE) / 2;
        top = (height - SIZE) / 2 - 16;

        for (int i = 0; i < boxes.length; i++) {
            // init runs again whenever the screen is resized and builds fresh boxes, so each old
            // box's text is copied over to keep unsaved edits. On the first run the array is
            // empty, so the boxes start blank.
            String prevValue = boxes[i] != null ? boxes[i].getValue() : "";
            // Line i sits 34 + 16*i pixels below the sheet's top, which keeps the lines clear of
            // the 18-pixel header band holding the counter and the author.
            EditBox b = new EditBox(font, left + 10, top + 34 + i * 16, SIZE - 20, 12, Component.empty());
            b.setBordered(false);
            b.setTextShadow(false);
            b.setMaxLength(Noted.MAX_LINE);
            b.setValue(prevValue);
            // Boxes stay read-only until a note has loaded, because save has nothing to compare
            // the typed text against before then.
            b.setEditable(loaded != null);
            boxes[i] = addRenderableWidget(b);
        }

        prev = addRenderableWidget(Button.builder(Component.literal("<"), b -> page(-1))
                .bounds(left - 26, top + SIZE / 2 - 10, 20, 20).build());
        next = addRenderableWidget(Button.builder(Component.literal(">"), b -> page(1))
                .bounds(left + SIZE + 6, top + SIZE / 2 - 10, 20, 20).build());

        addRenderableWidget(Button.builder(Component.translatable("screen.noted.tear"), b -> tear())
                .bounds(width / 2 - 102, top + SIZE + 10, 100, 20).build());
        addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, b -> onClose())
                .bounds(width / 2 + 2, top + SIZE + 10, 100, 20).build());

        // The freshly built boxes have the default text color, so after a resize the loaded note's
        // ink color must be applied again.
        if (loaded != null) applyStyle(loaded.color());
        // This must run after prev and next exist; before that, updateButtons returns early.
        updateButtons();
        setInitialFocus(boxes[0]);
    }

    /** Pulls the current note's contents from the synced block entity. */
    private void load() {
        StickyNoteBlockEntity be = be();
        // Leaves loaded null when the index is past the end, for example when the note list has
        // not synced yet, and tick keeps retrying until the timeout.
        if (be == null || index < 0 || index >= be.getNotes().size()) return;
        loaded = be.getNotes().get(index);
        for (int i = 0; i < boxes.length; i++) {
            boxes[i].setValue(loaded.lines().get(i));
            boxes[i].setEditable(true);
        }
        applyStyle(loaded.color());
        updateButtons();
    }

    private void applyStyle(DyeColor color) {
        for (EditBox b : boxes) b.setTextColor(ClientHooks.textColor(color));
    }

    private void updateButtons() {
        if (prev == null) return;
        // With three notes and index 2, prev is on and next is off; both stay off while nothing is
        // loaded.
        prev.active = loaded != null && index > 0;
        next.active = loaded != null && index < count() - 1;
    }

    private List<String> current() {
        List<String> lines = new ArrayList<>();
        for (EditBox b : boxes) lines.add(b.getValue());
        return lines;
    }

    private void save() {
        // Only changed text is sent: the sanitized box contents are compared with the note's last
        // known lines, so paging through notes without typing sends nothing.
        if (loaded == null || torn) return;
        List<String> lines = Note.sanitize(current());
        if (lines.equals(loaded.lines())) return;
        PacketDistributor.sendToServer(new EditNotePayload(pos, index, lines));
        // Remember what was sent so unchanged lines are not sent again.
        loaded = loaded.withLines(lines);
    }

    private void page(int delta) {
        // Saving before the index changes sends the edit for the note it was typed on.
        save();
        int target = index + delta;
        // Paging past either end changes nothing, but the current note has still been saved.
        if (target < 0 || target >= count()) return;
        index = target;
        // Clearing loaded first means that, if the target note cannot be read yet, save stays off
        // until tick manages to load it.
        loaded = null;
        load();
        setFocused(boxes[0]);
    }

    private void tear() {
        // Only a loaded note can be torn.
        if (loaded == null) return;
        // Set before closing, because onClose leads to removed, which calls save.
        torn = true;
        PacketDistributor.sendToServer(new TearNotePayload(pos, index));
        onClose();
    }

    @Override
    public void tick() {
        // The block entity is gone, for example because the block was broken, so there is nothing
        // left to edit.
        if (be() == null) {
            onClose();
            return;
        }
        if (loaded == null) {
            load();
            // Give up if the note never loads.
            if (loaded == null && ++waited > TIMEOUT_TICKS) onClose();
        }
        // Refreshed every tick because the number of notes can change through server syncs while
        // the screen is open.
        updateButtons();
    }

    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.renderBackground(g, mouseX, mouseY, partialTick);

        int n = count();
        // Gray is shown while the note loads. The mask drops the alpha byte so that darken and the
        // opaque OR below work on plain RGB.
        int rgb = loaded == null ? 0xDDDDDD : loaded.color().getTextureDiffuseColor() & 0xFFFFFF;

        // Pages peeking out beneath, so that there is something to flip through.
        for (int i = Math.min(n - 1, 3); i > 0; i--) {
            // Draws up to three sheets beneath, fewer when there are fewer notes, starting with
            // the farthest so nearer ones overlap it. Sheet i is offset 3*i pixels and scaled by
            // 0.85 - 0.10*i: i=3 gives a 9-pixel offset at 0.55, and i=1 a 3-pixel offset at 0.75.
            g.fill(left + i * 3, top + i * 3, left + SIZE + i * 3, top + SIZE + i * 3,
                    0xFF000000 | darken(rgb, 0.85f - i * 0.10f));
        }
        g.fill(left, top, left + SIZE, top + SIZE, 0xFF000000 | rgb);
        // A translucent black band 18 pixels high across the top, behind the counter and the
        // author.
        g.fill(left, top, left + SIZE, top + 18, 0x30000000);

        g.drawCenteredString(font, title, width / 2, top - 14, 0xFFFFFF);
        if (loaded == null) return;

        int tc = ClientHooks.textColor(loaded.color());
        // The counter is 1-based, so index 0 of three notes shows 1/3.
        g.drawString(font, (index + 1) + "/" + n, left + 6, top + 5, tc, false);

        if (!loaded.author().isEmpty()) {
            Component by = Component.translatable("screen.noted.by", loaded.author());
            // Right-aligned by subtracting the rendered width from the sheet's right edge, with a
            // 6-pixel margin.
            g.drawString(font, by, left + SIZE - 6 - font.width(by), top + 5, tc, false);
        }
    }

    /** Multiplier in [0,1]; darkens each channel equally. */
    private static int darken(int rgb, float f) {
        // Each channel is scaled and truncated toward zero, so 0xFF at 0.55 becomes 140.
        int r = (int) (((rgb >> 16) & 0xFF) * f);
        int g = (int) (((rgb >> 8) & 0xFF) * f);
        int b = (int) ((rgb & 0xFF) * f);
        return (r << 16) | (g << 8) | b;
    }

    @Override
    public boolean keyPressed(int key, int scan, int mods) {
        int focused = -1;
        // Finds the focused edit box, if any. The keys below are handled only while a line is
        // being edited; otherwise the screen's default key handling runs.
        for (int i = 0; i < boxes.length; i++) if (boxes[i] == getFocused()) focused = i;

        if (focused >= 0) {
            // Enter moves to the next line and closes the screen on the last one; Down only moves.
            if (key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_KP_ENTER || key == GLFW.GLFW_KEY_DOWN) {
                // Enter on the last line closes the screen. Down on the last line stays there,
                // because the min clamps to the last index.
                if (focused == boxes.length - 1 && key != GLFW.GLFW_KEY_DOWN) onClose();
                else setFocused(boxes[Math.min(focused + 1, boxes.length - 1)]);
                return true;
            }
            if (key == GLFW.GLFW_KEY_UP) {
                // Up on the first line stays there.
                setFocused(boxes[Math.max(focused - 1, 0)]);
                return true;
            }
            // Both page keys go through page, so the current note is saved before switching.
            if (key == GLFW.GLFW_KEY_PAGE_UP) { page(-1); return true; }
            if (key == GLFW.GLFW_KEY_PAGE_DOWN) { page(1); return true; }
        }
        return super.keyPressed(key, scan, mods);
    }

    @Override
    public void removed() {
        // removed runs when this screen is closed or replaced, so this save covers the Done
        // button, Escape, and Enter on the last line.
        save();
    }

    @Override
    public boolean isPauseScreen() {
        // The game keeps running while the pad is open, in single player too.
        return false;
    }
}
