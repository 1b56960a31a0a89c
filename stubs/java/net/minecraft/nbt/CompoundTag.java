// Stand-in for Minecraft 1.21.1.
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag implements Tag {
    final Map<String, Tag> tags = new LinkedHashMap<>();
    public Tag put(String key, Tag tag) { return tags.put(key, tag); }
    public Tag get(String key) { return tags.get(key); }
    public boolean contains(String key) { return tags.containsKey(key); }
    public void putBoolean(String key, boolean value) { put(key, new ByteTag((byte) (value ? 1 : 0))); }
    /**
     * Only a ByteTag counts here, while the game's getBoolean reads any numeric tag.
     */
    public boolean getBoolean(String key) { return tags.get(key) instanceof ByteTag b && b.value() != 0; }
    public String toString() { return tags.toString().replace('=', ':'); }
}
