// Stand-in for Bukkit's file configuration: each value under its whole path, kept in a YAML file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final File file;
	/**
	 * Whole dotted paths are flat keys here, where Bukkit nests a section at each dot.
	 */
	private Map<String, Object> values = new LinkedHashMap<String, Object>();

	public FileConfiguration(File file) {
		this.file = file;
		if (file.exists()) {
			try (Reader in = new FileReader(file)) {
				Map<String, Object> loaded = new Yaml().load(in);
				if (loaded != null) {
					values = loaded;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void set(String path, Object value) {
		if (value == null) {
			values.remove(path);
		} else {
			values.put(path, value);
		}
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> getList(String path) {
		Object value = values.get(path);
		return value instanceof List ? (List<T>) value : null;
	}

	public double getDouble(String path) {
		Object value = values.get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	public FileConfiguration options() {
		return this;
	}

	/**
	 * Ignores its argument; no defaults exist here.
	 */
	public FileConfiguration copyDefaults(boolean copyDefaults) {
		return this;
	}

	public void save() throws IOException {
		file.getParentFile().mkdirs();
		try (Writer out = new FileWriter(file)) {
			new Yaml().dump(values, out);
		}
	}
}
