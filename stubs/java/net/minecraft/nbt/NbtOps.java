// Stand-in for Minecraft 1.21.1.
package net.minecraft.nbt;

import java.util.*;

public final class NbtOps implements com.mojang.serialization.DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    /**
     * Handles only strings, ints, lists and maps, so any other value fails the map cast at the
     * end.
     */
    public Tag create(Object p) {
        if (p instanceof String s) return new StringTag(s);
        if (p instanceof Integer i) return new IntTag(i);
        if (p instanceof List<?> l) {
            ListTag t = new ListTag();
            for (Object o : l) t.add(create(o));
            return t;
        }
        CompoundTag t = new CompoundTag();
        ((Map<?, ?>) p).forEach((k, v) -> t.put((String) k, create(v)));
        return t;
    }

    public Object toPlain(Tag t) {
        if (t instanceof StringTag s) return s.value();
        if (t instanceof IntTag i) return i.value();
        if (t instanceof ByteTag b) return b.value();
        if (t instanceof ListTag l) return l.stream().map(this::toPlain).toList();
        Map<String, Object> out = new LinkedHashMap<>();
        ((CompoundTag) t).tags.forEach((k, v) -> out.put(k, toPlain(v)));
        return out;
    }
}
