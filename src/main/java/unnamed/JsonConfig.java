package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Supplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public abstract class JsonConfig {
	public static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

	@SerializedName("configVersion")
	public int configVersion = 0;

	/**
	 * Returns the current {@code configVersion} of this config type.
	 * Called during loading and before saving.
	 */
	protected abstract int computeConfigVersion();

	/** Returns the path to this config file. */
	protected abstract Path getConfigPath();

	/**
	 * Called after JSON is parsed but before it is deserialized into the
	 * concrete type. Override to migrate data from an older {@code configVersion}.
	 * The raw JSON object is mutable — rename/remove fields as needed.
	 */
	protected void migrate(JsonObject json, int fromVersion) {}

	/**
	 * Called on the loaded instance after deserialization, before its
	 * {@code configVersion} is updated to {@link #computeConfigVersion()}.
	 */
	protected void afterLoad() {}

	/** Saves this config instance to disk (pretty-printed JSON). */
	public void save() {
		// The version is stamped before writing, so it changes in memory even if the write fails.
		// All errors are swallowed silently.
		configVersion = computeConfigVersion();
		try {
			Files.createDirectories(getConfigPath().getParent());
			try (Writer writer = Files.newBufferedWriter(getConfigPath(), StandardCharsets.UTF_8)) {
				GSON.toJson(this, writer);
			}
		} catch (Exception ignored) {}
	}

	/**
	 * Loads a config instance from disk.
	 *
	 * <ol>
	 *   <li>Creates a fresh instance and computes its version.</li>
	 *   <li>If no file exists, returns the fresh instance.</li>
	 *   <li>Parses the file as {@link JsonObject} and calls {@link #migrate}.</li>
	 *   <li>Deserializes the (possibly migrated) JSON into the concrete type.</li>
	 *   <li>Calls {@link #afterLoad} on the loaded instance.</li>
	 * </ol>
	 *
	 * @param type    concrete class token for Gson deserialization
	 * @param factory supplier that creates a fresh instance with defaults loaded
	 */
	public static <T extends JsonConfig> T load(Class<T> type, Supplier<T> factory) {
		T fresh = factory.get();
		// fresh is both the fallback result and the object whose migrate runs, so migrate cannot
		// rely on any loaded state.
		fresh.configVersion = fresh.computeConfigVersion();
		var path = fresh.getConfigPath();
		if (!Files.exists(path)) return fresh;

		try {
			// An unreadable file, malformed JSON or a non-object top level all end in the catch
			// and return the fresh defaults.
			JsonObject json = JsonParser.parseString(Files.readString(path, StandardCharsets.UTF_8)).getAsJsonObject();
			// A file without the version key counts as version 0.
			int fileVersion = json.has(StringDecoder.decodeString(29)) ? json.get(StringDecoder.decodeString(29)).getAsInt() : 0;

			fresh.migrate(json, fileVersion);

			T config = GSON.fromJson(json, type);
			if (config == null) return fresh;
			config.afterLoad();
			// afterLoad sees the version read from the file. It is replaced with the current
			// version only afterwards.
			config.configVersion = config.computeConfigVersion();
			return config;
		} catch (Exception ignored) {
			return fresh;
		}
	}
}
