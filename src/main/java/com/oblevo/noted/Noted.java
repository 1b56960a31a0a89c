/*
 * Registers the sticky note block, its item, block entity, two item data components (colour and
 * lines) and a creative tab on deferred registers, and hooks them to the mod event bus in the
 * constructor. It also registers three payloads: one server-to-client payload that opens the note
 * screen, and two client-to-server payloads that edit or tear off a note. Both server handlers get
 * the block entity through reachable and check the note index before they touch the note list.
 * noteStack is the shared way to build a coloured note item, and the creative tab uses it.
 */
package com.oblevo.noted;

import com.oblevo.noted.client.ClientHooks;
import com.oblevo.noted.net.EditNotePayload;
import com.oblevo.noted.net.OpenNotesPayload;
import com.oblevo.noted.net.TearNotePayload;
import com.mojang.logging.LogUtils;
import com.mojang.serialization.Codec;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

@Mod(Noted.MODID)
public class Noted {

    /**
     * Namespace of every deferred register in this class and of id().
     */
    public static final String MODID = "noted";
    /** Maximum number of characters on one line. */
    public static final int MAX_LINE = 20;

    private static final Logger LOGGER = LogUtils.getLogger();

    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(MODID);
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MODID);
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, MODID);
    public static final DeferredRegister.DataComponents COMPONENTS =
            DeferredRegister.createDataComponents(Registries.DATA_COMPONENT_TYPE, MODID);
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MODID);

    /** The note's colour. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<DyeColor>> COLOR =
            COMPONENTS.registerComponentType(
                    "color", b -> b.persistent(DyeColor.CODEC).networkSynchronized(DyeColor.STREAM_CODEC));

    /** The note's lines. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<List<String>>> TEXT =
            COMPONENTS.registerComponentType(
                    "text",
                    b -> b.persistent(Codec.STRING.listOf())
                            .networkSynchronized(ByteBufCodecs.STRING_UTF8.apply(ByteBufCodecs.list())));

    /**
     * The block factory and its properties both come from StickyNoteBlock.
     */
    public static final DeferredBlock<StickyNoteBlock> NOTE = BLOCKS.registerBlock("sticky_note", StickyNoteBlock::new, StickyNoteBlock.PROPERTIES);

    /**
     * NOTE.get() runs inside the factory, when the item is built during registration, not when
     * this field is initialised.
     */
    public static final DeferredItem<StickyNoteItem> NOTE_ITEM = ITEMS.registerItem("sticky_note", p -> new StickyNoteItem(NOTE.get(), p));

    /**
     * The type accepts only the sticky note block; build(null) gives it no data-fixer type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<StickyNoteBlockEntity>> NOTE_BE =
            BLOCK_ENTITIES.register("sticky_note", () -> BlockEntityType.Builder.of(StickyNoteBlockEntity::new, NOTE.get()).build(null));

    // Placed after the combat tab; lists one note per dye colour.
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> TAB = TABS.register(
            "main",
            () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.noted"))
                    .withTabsBefore(CreativeModeTabs.COMBAT)
                    .icon(() -> NOTE_ITEM.get().getDefaultInstance())
                    .displayItems((params, out) -> {
                        // Each stack carries only COLOR and no TEXT, so every tab entry is a blank
                        // note of one dye colour.
                        for (final DyeColor c : DyeColor.values()) out.accept(noteStack(c));
                    })
                    .build());

    /**
     * Each deferred register has to be registered on the mod bus here, or its entries are never
     * created; the payload listener goes on the same bus.
     */
    public Noted(final IEventBus modBus, final ModContainer container) {
        BLOCKS.register(modBus);
        ITEMS.register(modBus);
        BLOCK_ENTITIES.register(modBus);
        COMPONENTS.register(modBus);
        TABS.register(modBus);
        modBus.addListener(Noted::registerPayloads);
        LOGGER.info("{} loaded", MODID);
    }

    /**
     * For example, id("sticky_note") gives noted:sticky_note.
     */
    public static ResourceLocation id(final String path) {
        return ResourceLocation.fromNamespaceAndPath(MODID, path);
    }

    /**
     * Only COLOR is set, so Note.fromStack reads TEXT as an empty list and the note counts as
     * blank.
     */
    public static ItemStack noteStack(final DyeColor color) {
        final ItemStack s = new ItemStack(NOTE_ITEM.get());
        s.set(COLOR.get(), color);
        return s;
    }

    private static void registerPayloads(final RegisterPayloadHandlersEvent event) {
        // All three payloads below share the version string "1".
        final PayloadRegistrar r = event.registrar("1");
        // Server → client: open the note screen at the given note.
        r.playToClient(OpenNotesPayload.TYPE, OpenNotesPayload.STREAM_CODEC,
                (p, ctx) -> ClientHooks.openNotes(p.pos(), p.index()));
        // Client → server: store the edited lines if they changed.
        r.playToServer(EditNotePayload.TYPE, EditNotePayload.STREAM_CODEC, (p, ctx) -> {
            final StickyNoteBlockEntity be = reachable(ctx.player(), p.pos());
            // The index comes from the client, so any value outside 0..size-1 is dropped before
            // the list is read.
            if (be == null || p.index() < 0 || p.index() >= be.getNotes().size()) return;
            final Note n = be.getNotes().get(p.index());
            // The stored lines were sanitized by the Note constructor, so they are compared with
            // the sanitized input; an edit that differs only in formatting codes or in characters
            // past MAX_LINE causes no write. withLines then sanitizes the raw lines again.
            if (!n.lines().equals(Note.sanitize(p.lines()))) be.set(p.index(), n.withLines(p.lines()));
        });
        // Client → server: tear a note off into the inventory. The last note off removes the block.
        r.playToServer(TearNotePayload.TYPE, TearNotePayload.STREAM_CODEC, (p, ctx) -> {
            final StickyNoteBlockEntity be = reachable(ctx.player(), p.pos());
            if (be == null || p.index() < 0 || p.index() >= be.getNotes().size()) return;
            final Player player = ctx.player();
            // The removed note becomes an item that keeps its text unless every line is blank.
            final ItemStack stack = be.remove(p.index()).toStack();
            // If the inventory has no room, the item is dropped at the player instead of being
            // lost.
            if (!player.getInventory().add(stack)) player.drop(stack, false);
            // A null player makes the server send the sound to everyone nearby, the tearer
            // included.
            player.level().playSound(null, p.pos(), SoundEvents.BOOK_PAGE_TURN, SoundSource.BLOCKS, 1.0F, 1.2F);
            // The check runs after the removal, so tearing off the last note leaves no empty block
            // behind; that note's item was already handed over above.
            if (be.getNotes().isEmpty()) player.level().removeBlock(p.pos(), false);
        });
    }

    /** The block entity at {@code pos} if {@code player} is a builder close enough to touch it, else null. */
    private static @Nullable StickyNoteBlockEntity reachable(final Player player, final BlockPos pos) {
        // Only server players allowed to build pass, which shuts out adventure and spectator
        // players.
        if (!(player instanceof final ServerPlayer sp) || !sp.mayBuild()) return null;
        final Level level = sp.level();
        // A position in an unloaded chunk is refused before getBlockEntity is called.
        if (!level.isLoaded(pos)) return null;
        // Within 8 blocks of the block's centre.
        if (sp.distanceToSqr(Vec3.atCenterOf(pos)) > 64.0) return null;
        // Null if the block at pos is no longer a sticky note, for example after it was torn down
        // between the click and this packet.
        return level.getBlockEntity(pos) instanceof final StickyNoteBlockEntity be ? be : null;
    }
}
