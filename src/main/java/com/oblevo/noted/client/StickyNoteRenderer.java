/*
 * Draws each note of a sticky-note block entity as a tinted, textured square on the block face
 * given by the block state, with the note's lines on top. The pose is moved to the block center,
 * turned by StickyNoteBlock.faceRotation and moved back to just off the face. Then each note is
 * placed in its 3x3 cell, given a small fixed shift and tilt worked out from its slot and the
 * block position, drawn as a quad and covered with its text. On glowing blocks the text is drawn
 * at full brightness, while the sheets keep the world light.
 */
package com.oblevo.noted.client;

import com.oblevo.noted.Note;
import com.oblevo.noted.Noted;
import com.oblevo.noted.StickyNoteBlock;
import com.oblevo.noted.StickyNoteBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Draws the stack on a block face: one sheet per note, nudged into its own
 * cell and slightly crooked, with the note's text laid on top.
 */
public class StickyNoteRenderer implements BlockEntityRenderer<StickyNoteBlockEntity> {

    /** One grid cell: a third of the block face. */
    private static final float CELL = 1f / 3f;
    /** Half-width of a sheet. */
    private static final float HALF = 2.5f / 16f;
    /** Depth offset off the face; text sits half of it above its sheet. */
    private static final float LAYER = 0.003f;
    /** Font units to block units. */
    private static final float TEXT_SCALE = 0.0036f;
    /**
     * Widest a line may be, in font units, before it is shrunk: 76 * 0.0036 is about 0.27 block
     * units, a little narrower than the 0.3125-wide sheet.
     */
    private static final int MAX_WIDTH = 76;

    private final Font font;

    public StickyNoteRenderer(BlockEntityRendererProvider.Context ctx) {
        this.font = ctx.getFont();
    }

    @Override
    public void render(StickyNoteBlockEntity be, float partialTick, PoseStack ps, MultiBufferSource buffers, int light, int overlay) {
        List<Note> notes = be.getNotes();
        if (notes.isEmpty()) return;

        BlockState state = be.getBlockState();
        // faceRotation is only given sticky-note states, so another block standing at this
        // position draws nothing.
        if (!(state.getBlock() instanceof StickyNoteBlock)) return;

        ps.pushPose();
        // Rotating about the block center turns the whole face frame; moving back by half a block
        // less LAYER puts the drawing plane just short of the local z = -0.5 face, so the sheets
        // do not z-fight with it.
        ps.translate(0.5, 0.5, 0.5);
        ps.mulPose(StickyNoteBlock.faceRotation(state));
        ps.translate(0, 0, -0.5 + LAYER);

        TextureAtlasSprite sprite = Minecraft.getInstance().getTextureAtlas(InventoryMenu.BLOCK_ATLAS)
                .apply(Noted.id("block/sticky_note"));
        VertexConsumer vc = buffers.getBuffer(RenderType.entityCutout(InventoryMenu.BLOCK_ATLAS));

        // Only the text goes full-bright; the sheet quads below still receive the sampled light.
        int textLight = be.isGlowing() ? LightTexture.FULL_BRIGHT : light;

        for (Note note : notes) {
            int slot = note.slot();
            ps.pushPose();
            // 0..8 column, row from the top. Vertices are still y-up here:
            // negating y only happens in the text's own pose frame below.
            ps.translate(((slot % 3) - 1) * CELL, (1 - slot / 3) * CELL, 0);
            // The block position's hash is the seed, so blocks with notes in the same slots still
            // tilt differently.
            jitter(ps, slot, be.getBlockPos().hashCode());

            quad(ps, vc, sprite, note.color().getTextureDiffuseColor(), light, overlay);
            text(ps, buffers, note, textLight);

            ps.popPose();
        }

        ps.popPose();
    }

    /** Deterministic per note, so a stack settles the same way every frame. */
    private static void jitter(PoseStack ps, int slot, int seed) {
        // Multiplying by two large odd constants spreads slot and seed across the high bits; after
        // the shift by 40, the low three bytes of the 24 that remain set the angle, dx and dy.
        long h = ((slot + 1) * 0x9E3779B97F4A7C15L) ^ (seed * 0xC2B2AE3D27D4EB4FL);
        h >>>= 40;
        // A byte of 0 to 255 maps to -7 to +7 degrees, and to -0.015 to +0.015 block units for
        // each offset.
        float angle = ((h & 0xFF) / 255f - 0.5f) * 14f;
        float dx = ((h >> 8 & 0xFF) / 255f - 0.5f) * 0.03f;
        float dy = ((h >> 16 & 0xFF) / 255f - 0.5f) * 0.03f;
        ps.translate(dx, dy, 0);
        // The translation comes before the rotation, so each sheet tilts about its own center.
        ps.mulPose(Axis.ZP.rotationDegrees(angle));
    }

    private static void quad(PoseStack ps, VertexConsumer vc, TextureAtlasSprite s, int argb, int light, int overlay) {
        var pose = ps.last();
        // Uses only the middle three quarters of the sprite, 0.125 to 0.875. The top vertices take
        // v0 because texture v grows downward while y grows upward here.
        float u0 = s.getU(0.125f), u1 = s.getU(0.875f), v0 = s.getV(0.125f), v1 = s.getV(0.875f);
        int c = 0xFF000000 | argb;
        // The corners run counter-clockwise when seen from +z, with the normal facing +z.
        vc.addVertex(pose, -HALF, -HALF, 0f).setColor(c).setUv(u0, v1).setOverlay(overlay).setLight(light).setNormal(pose, 0, 0, 1);
        vc.addVertex(pose, HALF, -HALF, 0f).setColor(c).setUv(u1, v1).setOverlay(overlay).setLight(light).setNormal(pose, 0, 0, 1);
        vc.addVertex(pose, HALF, HALF, 0f).setColor(c).setUv(u1, v0).setOverlay(overlay).setLight(light).setNormal(pose, 0, 0, 1);
        vc.addVertex(pose, -HALF, HALF, 0f).setColor(c).setUv(u0, v0).setOverlay(overlay).setLight(light).setNormal(pose, 0, 0, 1);
    }

    private void text(PoseStack ps, MultiBufferSource buffers, Note note, int light) {
        // Half a layer above the sheet, so the text draws over the paper.
        ps.translate(0, 0, LAYER / 2);
        // Font y runs downward.
        ps.scale(TEXT_SCALE, -TEXT_SCALE, TEXT_SCALE);

        int color = ClientHooks.textColor(note.color());
        int lineH = 10;
        // Starts the block of lines about the sheet's center: with four lines, y begins at -16 and
        // each following line is 10 units lower.
        float y = -(note.lines().size() * lineH) / 2f + 4f;

        for (String line : note.lines()) {
            int w = font.width(line);
            // A line wider than MAX_WIDTH is shrunk uniformly: a 95-unit line is scaled by 76/95 =
            // 0.8.
            float squeeze = w > MAX_WIDTH ? (float) MAX_WIDTH / w : 1f;
            ps.pushPose();
            // Moving to the row's middle (y + 4) and drawing at -4 keeps a shrunk line centered on
            // its row instead of pinned to the row's top.
            ps.translate(0, y + 4, 0);
            ps.scale(squeeze, squeeze, 1f);
            // Drawing at -w/2 centers the line horizontally. POLYGON_OFFSET keeps the glyphs from
            // fighting with the sheet, the shadow is off, and the background color is 0.
            font.drawInBatch(line, -w / 2f, -4, color, false, ps.last().pose(), buffers, Font.DisplayMode.POLYGON_OFFSET, 0, light);
            ps.popPose();
            y += lineH;
        }
    }
}
