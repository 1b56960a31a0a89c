// Stand-in for Minecraft 1.21.1.
package com.mojang.blaze3d.vertex;

import java.util.*;
import org.joml.Vector3f;

// Keeps every vertex, transformed by its pose, with its colour and light.
public class VertexConsumer {
    public final List<Vertex> vertices = new ArrayList<>();

    public VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
        vertices.add(new Vertex(pose.pose().transformPosition(x, y, z, new Vector3f())));
        return this;
    }

    private Vertex last() { return vertices.get(vertices.size() - 1); }
    public VertexConsumer setColor(int argb) { last().color = argb; return this; }
    /**
     * UV, overlay and normal are ignored; Minecraft's VertexConsumer writes them into the vertex.
     */
    public VertexConsumer setUv(float u, float v) { return this; }
    public VertexConsumer setOverlay(int overlay) { return this; }
    public VertexConsumer setLight(int light) { last().light = light; return this; }
    public VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) { return this; }

    public static final class Vertex {
        public final Vector3f pos;
        public int color, light;
        Vertex(Vector3f pos) { this.pos = pos; }
        public String toString() { return String.format("(%.3f, %.3f, %.3f)", pos.x, pos.y, pos.z); }
    }
}
