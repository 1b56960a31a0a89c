// Stand-in for NeoForge 21.1.
package net.neoforged.neoforge.network;

import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

// One client, connected as Minecraft.player: a payload is encoded, decoded afresh and handled at once on the other side.
public final class PacketDistributor {
    public static void sendToServer(CustomPacketPayload payload) { deliver(PayloadRegistrar.TO_SERVER, payload, Minecraft.getInstance().player); }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        // Any other player receives nothing in this stub, while NeoForge sends the payload to
        // whichever player is named.
        deliver(PayloadRegistrar.TO_CLIENT, payload, player == Minecraft.getInstance().player ? player : null);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(Map<CustomPacketPayload.Type<?>, PayloadRegistrar.Handler<?>> handlers, CustomPacketPayload payload, ServerPlayer receiver) {
        PayloadRegistrar.Handler<T> h = (PayloadRegistrar.Handler<T>) handlers.get(payload.type());
        if (h == null) throw new IllegalStateException("No handler for payload " + payload.type().id());
        io.netty.buffer.ByteBuf buf = io.netty.buffer.Unpooled.buffer();
        h.codec().encode(buf, (T) payload);
        if (receiver != null) h.handler().handle(h.codec().decode(buf), () -> receiver);
    }
}
