// Stand-in for Minecraft 1.21.1.
package net.minecraft.network.chat;

import java.io.*;
import java.util.*;
import net.minecraft.ChatFormatting;

// A literal text or a translation key with arguments, resolved through the loaded lang files.
public final class Component {
    private static final Map<String, String> LANG = new HashMap<>();
    static { loadLanguage("minecraft"); }
    private final String text;
    private final Object[] args;
    public final List<ChatFormatting> style = new ArrayList<>();

    private Component(String text, Object[] args) { this.text = text; this.args = args; }

    // host: reads assets/<namespace>/lang/en_us.json, as the game reads each pack's language file.
    @SuppressWarnings("unchecked")
    public static void loadLanguage(String namespace) {
        try (InputStream in = Component.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json")) {
            if (in != null) LANG.putAll(new com.google.gson.Gson().fromJson(new InputStreamReader(in, "UTF-8"), Map.class));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static Component literal(String text) { return new Component(text, null); }
    public static Component translatable(String key, Object... args) { return new Component(key, args); }
    public static Component empty() { return literal(""); }
    public Component withStyle(ChatFormatting... formats) { style.addAll(List.of(formats)); return this; }

    public String getString() {
        if (args == null) return text;
        // Uses the whole String.format syntax, so a bad pattern throws, while the game's
        // translation accepts only %s and %n$s and falls back to the raw text on error.
        return String.format(LANG.getOrDefault(text, text), Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray());
    }

    public String toString() { return getString(); }
}
