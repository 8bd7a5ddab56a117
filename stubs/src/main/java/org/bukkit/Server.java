// Stand-in for the Bukkit API.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginManager;

public interface Server {
	boolean dispatchCommand(CommandSender sender, String commandLine);
	PluginManager getPluginManager();
}
