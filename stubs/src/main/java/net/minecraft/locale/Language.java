// Stand-in for Minecraft's Language.
package net.minecraft.locale;
import com.google.gson.*;
import java.io.*;
import java.nio.charset.*;
import java.util.*;
public class Language {
    private static final Language INSTANCE = new Language();
    /**
     * Starts empty until load; Minecraft's default instance reads en_us at startup.
     */
    private final Map<String, String> table = new HashMap<>();
    public static Language getInstance() { return INSTANCE; }
    public String getOrDefault(String key) { return table.getOrDefault(key, key); }
    @SuppressWarnings("unchecked")
    public void load(InputStream in) {
        table.putAll(new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class));
    }
}
