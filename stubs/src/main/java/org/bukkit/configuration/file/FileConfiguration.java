// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private Map<String, Object> values = new HashMap<>();
	public String getString(String path) {
		return Objects.toString(values.get(path), null);
	}
	public void set(String path, Object value) {
		values.put(path, value);
	}
	public void load(File file) {
		try {
			// A missing file leaves values empty; Bukkit's load throws FileNotFoundException
			// instead.
			if (file.exists()) {
				values = new Yaml().load(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
	public void save(File file) {
		file.getParentFile().mkdirs();
		try {
			Files.write(file.toPath(), new Yaml().dump(values).getBytes("UTF-8"));
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
