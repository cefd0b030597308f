/*
 * Reads and writes a JSON file of nested string maps grouped by integer profile number. If every
 * top-level key matches a pattern, load reads the object as profile → name → key → value. Any
 * other object is read as one flat name → key → value map stored under profile 1. save always
 * writes the profile-keyed layout, so a flat file turns profile-keyed after the first save. Read
 * and write exceptions are swallowed: load then returns an empty config, and save returns
 * silently.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public class ProfileMapConfig {
    private static final Path path = FabricLoader.getInstance().getConfigDir().resolve(StringDecoder.decodeString(797));
    private static final Type nestedType = new TypeToken<Map<String, Map<String, Map<String, String>>>>() {}.getType();
    private static final Type flatType = new TypeToken<Map<String, Map<String, String>>>() {}.getType();
    /**
     * LinkedHashMap keeps profiles in insertion order, and save writes them back in that order.
     */
    public Map<Integer, Map<String, Map<String, String>>> entries = new LinkedHashMap<>();

    public static ProfileMapConfig load() {
        ProfileMapConfig result = new ProfileMapConfig();
        if (!Files.exists(path)) {
            return result;
        }
        try (Reader reader = Files.newBufferedReader(path)) {
            JsonElement root = JsonParser.parseReader(reader);
            if (!root.isJsonObject()) {
                return result;
            }
            JsonObject obj = root.getAsJsonObject();
            // Every top-level key must match the pattern for the file to be read as keyed by profile.
            boolean profileKeyed = !obj.keySet().isEmpty()
                && obj.keySet().stream().allMatch(k -> k.matches(StringDecoder.decodeString(796)));
            // An empty object fails the check above and falls to the flat branch, where the empty
            // map is not stored.
            if (profileKeyed) {
                Map<String, Map<String, Map<String, String>>> loaded = JsonConfig.GSON.fromJson(obj, nestedType);
                if (loaded != null) {
                    for (var entry : loaded.entrySet()) {
                        try {
                            // A key that matches the pattern but fails parseInt is dropped on its
                            // own instead of aborting the whole load.
                            int profile = Integer.parseInt(entry.getKey());
                            result.entries.put(profile, entry.getValue());
                        } catch (NumberFormatException ignored) {
                            // skip keys that are not profile numbers
                        }
                    }
                }
            } else {
                // Flat format: put all under profile 1
                Map<String, Map<String, String>> flat = JsonConfig.GSON.fromJson(obj, flatType);
                if (flat != null && !flat.isEmpty()) {
                    // A flat file fills only profile 1, and an empty flat object leaves entries
                    // empty.
                    result.entries.put(1, flat);
                }
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    public void save() {
        // Saved keyed by profile number
        Map<String, Map<String, Map<String, String>>> serialized = new LinkedHashMap<>();
        for (var entry : entries.entrySet()) {
            // JSON object keys are strings, so the ints are written as decimal strings in the same
            // shape as nestedType. load reads them back through the profile-keyed branch when the
            // keys match its pattern.
            serialized.put(String.valueOf(entry.getKey()), entry.getValue());
        }
        try (Writer writer = Files.newBufferedWriter(path)) {
            JsonConfig.GSON.toJson(serialized, nestedType, writer);
        } catch (Exception ignored) {
        }
    }
}
