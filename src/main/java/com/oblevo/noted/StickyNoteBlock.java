/*
 * A block on one face of another block that holds a list of notes in its block entity, each note
 * in one of nine grid slots. A click point is turned into a slot by slotAt, which undoes
 * faceRotation so that any wall, floor or ceiling placement maps onto the same 3×3 grid.
 * Interaction adds a note, dyes the clicked note, sets glowing with ink, or opens the editor; the
 * editor opens only when the server sends OpenNotesPayload to that player. Placement credits the
 * first note to its placer and places it in the aimed slot, and breaking the block drops each note
 * as its own item.
 */
package com.oblevo.noted;

import com.oblevo.noted.net.OpenNotesPayload;
import com.mojang.math.Axis;
import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.FaceAttachedHorizontalDirectionalBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.AttachFace;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.Nullable;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Sticky notes attached to one face of a block, each in a slot of a 3×3 grid.
 */
public class StickyNoteBlock extends FaceAttachedHorizontalDirectionalBlock implements EntityBlock {

    /**
     * The codec rebuilds the block from its properties alone.
     */
    public static final MapCodec<StickyNoteBlock> CODEC = simpleCodec(StickyNoteBlock::new);

    // Paper-like sounds.
    static final SoundType SOUND = new SoundType(
            1.0F,
            1.4F,
            SoundEvents.BOOK_PAGE_TURN,
            SoundEvents.WOOL_STEP,
            SoundEvents.SLIME_BLOCK_PLACE,
            SoundEvents.WOOL_HIT,
            SoundEvents.WOOL_FALL);

    /**
     * The block has no collision and no occlusion, breaks at once, is destroyed by pistons and can
     * be set alight by lava.
     */
    static final BlockBehaviour.Properties PROPERTIES = BlockBehaviour.Properties.of()
            .mapColor(MapColor.WOOL)
            .noCollission()
            .noOcclusion()
            .instabreak()
            .sound(SOUND)
            .pushReaction(PushReaction.DESTROY)
            .ignitedByLava();

    // A one-pixel-thick plate against the attached face.
    private static final VoxelShape FLOOR = box(0.0, 0.0, 0.0, 16.0, 1.0, 16.0);
    private static final VoxelShape CEILING = box(0.0, 15.0, 0.0, 16.0, 16.0, 16.0);
    /**
     * A note facing north is attached to the block south of it, so its plate sits at z 15–16; the
     * other walls follow the same rule.
     */
    private static final VoxelShape NORTH = box(0.0, 0.0, 15.0, 16.0, 16.0, 16.0);
    private static final VoxelShape SOUTH = box(0.0, 0.0, 0.0, 16.0, 16.0, 1.0);
    private static final VoxelShape EAST = box(0.0, 0.0, 0.0, 1.0, 16.0, 16.0);
    private static final VoxelShape WEST = box(15.0, 0.0, 0.0, 16.0, 16.0, 16.0);

    public StickyNoteBlock(final BlockBehaviour.Properties props) {
        super(props);
        // New placements start as a wall note facing north until placement logic picks a real
        // state.
        registerDefaultState(
                stateDefinition.any().setValue(FACING, Direction.NORTH).setValue(FACE, AttachFace.WALL));
    }

    @Override
    protected MapCodec<? extends FaceAttachedHorizontalDirectionalBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(final StateDefinition.Builder<Block, BlockState> b) {
        // Both properties have to be declared here, or the setValue calls in the constructor would
        // fail.
        b.add(FACE, FACING);
    }

    /**
     * The rotation from the block frame to the note's writing plane. Used by {@link #slotAt}.
     */
    public static Quaternionf faceRotation(final BlockState state) {
        // toYRot gives south 0, west 90, north 180 and east 270, so a north-facing wall note turns
        // by -180 about Y.
        final float yRot = state.getValue(FACING).toYRot();
        final Quaternionf q = new Quaternionf();
        switch (state.getValue(FACE)) {
            case WALL -> q.mul(Axis.YP.rotationDegrees(-yRot));
            // Floor and ceiling first turn about Y and then tip the writing plane by ∓90 about X
            // so that it lies flat; the floor adds an extra 180 about Y.
            case FLOOR -> q.mul(Axis.YP.rotationDegrees(180.0F - yRot)).mul(Axis.XP.rotationDegrees(-90.0F));
            case CEILING -> q.mul(Axis.YP.rotationDegrees(-yRot)).mul(Axis.XP.rotationDegrees(90.0F));
        }
        return q;
    }

    /**
     * Which slot a click lands in, as index {@code r * 3 + c} with {@code r} down and {@code c} in the
     * writing direction.
     */
    public static int slotAt(final BlockState state, final BlockPos pos, final Vec3 point) {
        // The click point relative to the block centre, each component in -0.5..0.5.
        final Vector3f d = new Vector3f(
                (float) (point.x - pos.getX() - 0.5),
                (float) (point.y - pos.getY() - 0.5),
                (float) (point.z - pos.getZ() - 0.5));
        // For this unit quaternion the conjugate is its inverse, so it carries the point back into
        // the writing frame, where x runs along the writing and y points up the note.
        faceRotation(state).conjugate().transform(d);
        // For example, d.x = 0.2 gives floor(0.7 × 3) = 2. The clamp keeps the edge value d.x =
        // 0.5, which would give 3, in column 2.
        final int col = Mth.clamp((int) Math.floor((d.x + 0.5F) * 3.0F), 0, 2);
        // The top edge, d.y = 0.5, is row 0; d.y = -0.1 gives floor(0.6 × 3) = 1. With column 2
        // that makes slot 1 × 3 + 2 = 5.
        final int row = Mth.clamp((int) Math.floor((0.5F - d.y) * 3.0F), 0, 2);
        return row * 3 + col;
    }

    @Override
    protected VoxelShape getShape(
            final BlockState state,
            final BlockGetter level,
            final BlockPos pos,
            final CollisionContext ctx) {
        return switch (state.getValue(FACE)) {
            case FLOOR -> FLOOR;
            case CEILING -> CEILING;
            case WALL -> switch (state.getValue(FACING)) {
                case SOUTH -> SOUTH;
                case EAST -> EAST;
                case WEST -> WEST;
                // Any facing not listed, north included, uses the north plate.
                default -> NORTH;
            };
        };
    }

    // Credits the first note to the placer, puts it in the slot that was aimed at (centre if unknown),
    // and opens the editor if it is blank.
    @Override
    public void setPlacedBy(
            final Level level,
            final BlockPos pos,
            final BlockState state,
            @Nullable final LivingEntity placer,
            final ItemStack stack) {
        // Only the server does this; on the client the placement ends here.
        if (!(placer instanceof final ServerPlayer sp)) return;
        if (!(level.getBlockEntity(pos) instanceof final StickyNoteBlockEntity be)) return;
        // Nothing to credit if the block entity holds no note yet.
        if (be.getNotes().isEmpty()) return;
        final Note n = be.getNotes().get(0);
        // The slot comes from a fresh ray cast along the player's block interaction range. If the
        // ray hits this position, the hit point picks the slot; otherwise the note takes slot 4,
        // row 1 and column 1, the centre.
        be.set(
                0,
                n.withAuthor(sp.getGameProfile().getName())
                        .withSlot(sp.pick(sp.blockInteractionRange(), 0.0F, false) instanceof BlockHitResult hit
                                        && hit.getBlockPos().equals(pos)
                                ? slotAt(state, pos, hit.getLocation())
                                : 4));
        // n is the note from before set, which is fine here because the author and slot don't
        // change whether it is blank.
        if (n.isBlank()) PacketDistributor.sendToPlayer(sp, new OpenNotesPayload(pos, 0));
    }

    // Handles adding notes, dyeing a note, and inking the block (glow or plain).
    @Override
    protected ItemInteractionResult useItemOn(
            final ItemStack stack,
            final BlockState state,
            final Level level,
            final BlockPos pos,
            final Player player,
            final InteractionHand hand,
            final BlockHitResult hit) {
        // With no block entity or no notes, the click is handled as if the block had no special
        // use.
        if (!(level.getBlockEntity(pos) instanceof final StickyNoteBlockEntity be) || be.getNotes().isEmpty()) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        // Players who may not build (adventure, spectator) change nothing here, as edit and tear
        // refuse them too. An empty hand still falls through to open the notes.
        if (!stack.isEmpty() && !player.mayBuild()) return ItemInteractionResult.SKIP_DEFAULT_BLOCK_INTERACTION;
        // The note under the clicked slot, or negative if none.
        final int clicked = be.indexAt(slotAt(state, pos, hit.getLocation()));
        if (stack.is(Noted.NOTE_ITEM.get())) {
            // Adding starts from the aimed slot; a negative result means the block has no free
            // slot.
            final int slot = be.freeSlot(slotAt(state, pos, hit.getLocation()));
            if (slot < 0) {
                player.displayClientMessage(Component.translatable("message.noted.full"), true);
                return ItemInteractionResult.SKIP_DEFAULT_BLOCK_INTERACTION;
            }
            // Only the server builds the note, stores it and uses up the item; the client just
            // plays the sound and reports success.
            if (player instanceof final ServerPlayer sp) {
                final Note n = Note.fromStack(stack, sp.getGameProfile().getName(), slot);
                final int index = be.add(n);
                stack.consume(1, player);
                // a blank note opens straight into the editor
                if (n.isBlank() && index >= 0) {
                    // The index is the one add returned, so the editor opens at the new note.
                    PacketDistributor.sendToPlayer(sp, new OpenNotesPayload(pos, index));
                }
            }
            // Called on both sides: the client plays it for the clicker and the server for
            // everyone else.
            level.playSound(player, pos, SoundEvents.SLIME_BLOCK_PLACE, SoundSource.BLOCKS, 0.7F, 1.4F);
            return ItemInteractionResult.sidedSuccess(level.isClientSide);
        }
        if (stack.getItem() instanceof final DyeItem dye) {
            // A click on an empty slot gives a negative index, and a note already in this colour
            // needs no change; in both cases the dye is kept.
            if (clicked < 0 || be.getNotes().get(clicked).color() == dye.getDyeColor()) {
                return ItemInteractionResult.SKIP_DEFAULT_BLOCK_INTERACTION; // nothing to dye: don't use up the dye
            }
            // Only the server changes the note, while the sound and the item use happen on both
            // sides so the client sees them at once.
            if (!level.isClientSide) be.set(clicked, be.getNotes().get(clicked).withColor(dye.getDyeColor()));
            level.playSound(player, pos, SoundEvents.DYE_USE, SoundSource.BLOCKS, 1.0F, 1.0F);
            stack.consume(1, player);
            return ItemInteractionResult.sidedSuccess(level.isClientSide);
        }
        // Glow ink makes the whole block glow; a plain ink sac turns it off.
        if (stack.is(Items.GLOW_INK_SAC) || stack.is(Items.INK_SAC)) {
            final boolean glow = stack.is(Items.GLOW_INK_SAC);
            // Using glow ink on a glowing block, or plain ink on a block that does not glow, is
            // refused so the ink sac is kept.
            if (be.isGlowing() == glow) {
                return ItemInteractionResult.SKIP_DEFAULT_BLOCK_INTERACTION; // already in that state
            }
            if (!level.isClientSide) be.setGlowing(glow);
            level.playSound(
                    player,
                    pos,
                    glow ? SoundEvents.GLOW_INK_SAC_USE : SoundEvents.INK_SAC_USE,
                    SoundSource.BLOCKS,
                    1.0F,
                    1.0F);
            stack.consume(1, player);
            return ItemInteractionResult.sidedSuccess(level.isClientSide);
        }
        // An empty hand falls through to useWithoutItem; any other item does nothing here.
        return stack.isEmpty()
                ? ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION
                : ItemInteractionResult.SKIP_DEFAULT_BLOCK_INTERACTION;
    }

    @Override
    protected InteractionResult useWithoutItem(
            final BlockState state,
            final Level level,
            final BlockPos pos,
            final Player player,
            final BlockHitResult hit) {
        // The client does nothing here; the screen opens only once the server's payload arrives.
        if (!(player instanceof final ServerPlayer sp)) return InteractionResult.sidedSuccess(level.isClientSide);
        if (!(level.getBlockEntity(pos) instanceof final StickyNoteBlockEntity be)) {
            return InteractionResult.sidedSuccess(level.isClientSide);
        }
        // Open the note screen at the clicked note, or the first one if the slot is empty.
        if (!be.getNotes().isEmpty()) {
            // indexAt is negative for an empty slot, so Math.max falls back to note 0.
            PacketDistributor.sendToPlayer(
                    sp,
                    new OpenNotesPayload(pos, Math.max(0, be.indexAt(slotAt(state, pos, hit.getLocation())))));
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    // Every note drops as its own item.
    @Override
    protected List<ItemStack> getDrops(final BlockState state, final LootParams.Builder params) {
        final List<ItemStack> out = new ArrayList<>();
        // Without a block entity in the loot parameters the list stays empty and nothing drops.
        if (params.getOptionalParameter(LootContextParams.BLOCK_ENTITY) instanceof final StickyNoteBlockEntity be) {
            for (final Note n : be.getNotes()) out.add(n.toStack());
        }
        return out;
    }

    /**
     * Pick-block gives a blank note in the first note's colour, or the default note item when
     * there are no notes.
     */
    @Override
    public ItemStack getCloneItemStack(final LevelReader level, final BlockPos pos, final BlockState state) {
        // A note in the first note's colour.
        return level.getBlockEntity(pos) instanceof final StickyNoteBlockEntity be && !be.getNotes().isEmpty()
                ? Noted.noteStack(be.getNotes().get(0).color())
                : Noted.NOTE_ITEM.toStack();
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(final BlockPos pos, final BlockState state) {
        // Each placed block gets its own block entity, which holds its note list.
        return new StickyNoteBlockEntity(pos, state);
    }
}
