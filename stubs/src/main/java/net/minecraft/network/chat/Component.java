// Stand-in for the host (Minecraft 1.20.1 / Forge).
package net.minecraft.network.chat;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Text resolved through the en_us language files of the loaded mods; an unknown key stays the key. */
public class Component {
    private static final Map<String, String> LANGUAGE = new HashMap<>();

    private final String key;
    private final Object[] args;

    private Component(String key, Object... args) {
        this.key = key;
        this.args = args;
    }

    public static Component m_237115_(String key) { return new Component(key); }

    public static Component m_237110_(String key, Object... args) { return new Component(key, args); }

    public static Component m_237119_() { return new Component(""); }

    public String getString() {
        String pattern = LANGUAGE.getOrDefault(key, key);
        Object[] resolved = new Object[args.length];
        for (int i = 0; i < args.length; i++)
            resolved[i] = args[i] instanceof Component c ? c.getString() : args[i];
        // With no arguments the pattern is returned unparsed, so %% stays doubled; vanilla parses
        // every pattern and accepts only %s, %n$s and %%.
        return args.length == 0 ? pattern : String.format(pattern, resolved);
    }

    /** Adds a namespace's assets/<ns>/lang/en_us.json from the class path. */
    public static void loadLanguage(String namespace) {
        String name = "assets/" + namespace + "/lang/en_us.json";
        try {
            for (URL url : Collections.list(Component.class.getClassLoader().getResources(name))) {
                try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    Map<?, ?> m = new Gson().fromJson(r, Map.class);
                    m.forEach((k, v) -> LANGUAGE.put(String.valueOf(k), String.valueOf(v)));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
