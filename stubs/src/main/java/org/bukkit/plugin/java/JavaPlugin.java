// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.File;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	private File configFile;
	private FileConfiguration config;
	public final void init(File dataFolder) {
		configFile = new File(dataFolder, "config.yml");
		reloadConfig();
	}
	public void onEnable() {
	}
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
	/**
	 * Null before init; Bukkit's getConfig loads the file on first use.
	 */
	public FileConfiguration getConfig() {
		return config;
	}
	public void saveConfig() {
		config.save(configFile);
	}
	public void reloadConfig() {
		config = new FileConfiguration();
		config.load(configFile);
	}
}
