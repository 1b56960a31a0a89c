/*
 * Registers two things on the client's mod event bus: the renderer for the sticky note block
 * entity, and a tint for the sticky note item that comes from the stack's color component.
 */
package com.oblevo.noted.client;

import com.oblevo.noted.Noted;

import net.minecraft.world.item.DyeColor;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;

@EventBusSubscriber(modid = Noted.MODID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientSetup {

    private ClientSetup() {}

    @SubscribeEvent
    static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(Noted.NOTE_BE.get(), StickyNoteRenderer::new);
    }

    @SubscribeEvent
    static void itemColors(RegisterColorHandlersEvent.Item event) {
        // ORing in 0xFF000000 makes the tint fully opaque. Stacks without a color component tint
        // yellow. The tint index is ignored, so every tinted layer of the item gets the same
        // color.
        event.register((stack, tint) -> 0xFF000000 | stack.getOrDefault(Noted.COLOR.get(), DyeColor.YELLOW).getTextureDiffuseColor(),
                Noted.NOTE_ITEM.get());
    }
}
