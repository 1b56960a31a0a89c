// Stand-in for Minecraft 1.21.1.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.*;

// Keeps what is drawn: the vertices of every buffer and each text line the font draws.
public class MultiBufferSource {
    public final VertexConsumer vertices = new VertexConsumer();
    public final List<String> text = new ArrayList<>();
    public VertexConsumer getBuffer(RenderType type) { return vertices; }

    // host: one readable line per quad, then the text lines.
    public List<String> lines() {
        List<String> out = new ArrayList<>();
        var v = vertices.vertices;
        for (int i = 0; i + 3 < v.size(); i += 4) out.add(String.format("quad %s #%08X light %06X", v.subList(i, i + 4), v.get(i).color, v.get(i).light));
        out.addAll(text);
        return out;
    }
}
