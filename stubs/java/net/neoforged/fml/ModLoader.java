// Stand-in for FML.
package net.neoforged.fml;

import java.util.List;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.*;
import net.neoforged.fml.common.*;
import net.neoforged.neoforge.client.event.*;

// host: loads the mod as the game does, on a client with its integrated server; a second call does nothing.
public final class ModLoader {
    private static boolean loaded;

    public static synchronized void load(Class<?>... classes) {
        if (loaded) return;
        loaded = true;
        IEventBus modBus = BusBuilder.builder().build();
        for (Class<?> c : classes) {
            Mod mod = c.getAnnotation(Mod.class);
            EventBusSubscriber sub = c.getAnnotation(EventBusSubscriber.class);
            if (mod != null) {
                net.minecraft.network.chat.Component.loadLanguage(mod.value());
                try {
                    // Only this constructor shape is tried here, where the game accepts other
                    // parameter sets.
                    c.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, new ModContainer(mod.value()));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
            if (sub != null && sub.bus() == EventBusSubscriber.Bus.MOD && List.of(sub.value()).contains(Dist.CLIENT)) modBus.register(c);
        }
        // Each event is posted once, where the game posts RegisterEvent once per registry.
        modBus.post(new net.neoforged.neoforge.registries.RegisterEvent());
        modBus.post(new net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        modBus.post(new RegisterColorHandlersEvent.Item());
    }
}
