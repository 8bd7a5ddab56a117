/*
 * Lets each player run a configured server command by using a hoe, with one command per hoe tier.
 * Binding takes two steps: /setcommand marks the player as waiting and records which hoe key to
 * edit, then that player's next chat message is captured, hidden and stored under the key.
 * /enabletoolcommand toggles a per-player enabled flag, and the interact handler dispatches the
 * stored command only while that flag reads "TRUE". All state lives in the plugin config under the
 * player's UUID and the hoe names, written through set.
 */
package pow.pow.bleh;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	public void onEnable() {
		// Registering this instance is what lets both @EventHandler methods receive events;
		// without it neither hoe use nor chat capture would ever run.
		Bukkit.getPluginManager().registerEvents(this, this);
	}
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event) {
		Action action = event.getAction();
		ItemStack itemStack = event.getItem();


		// Physical actions such as stepping on a pressure plate, and interactions with an empty
		// hand, return before any config lookup.
		if (action == Action.PHYSICAL || itemStack == null || itemStack.getType() == Material.AIR) {
			return;
		}
		 // Only the exact string "TRUE" passes; a missing key or "FALSE" does nothing. A player
		 // who has never run /enabletoolcommand has no key, so their hoes trigger nothing.
		 if(getConfig().getString(event.getPlayer().getUniqueId().toString() + ".enabled") != null && getConfig().getString(event.getPlayer().getUniqueId().toString() + ".enabled").equals("TRUE")) {
			// The hoe command keys sit at the top level of the config, not under a UUID, so every
			// player with the flag enabled runs the same bound command.
			if (itemStack.getType() == Material.DIAMOND_HOE) {
				Player player = event.getPlayer();
				if(getConfig().getString("Diamond_Hoe") != null) {
				// The command runs with the player as sender. The stored text carries no leading
				// slash, which matches the chat instructions given by /setcommand.
				Bukkit.getServer().dispatchCommand(player, getConfig().getString("Diamond_Hoe"));
				} else {
               player.sendMessage(ChatColor.AQUA + "Tool" + ChatColor.WHITE + "Commands: " + ChatColor.RED + "DIAMOND HOE has no command set for it!");
				}
			}
			// A single item has one type, so at most one of these independent checks matches per
			// event.
			if (itemStack.getType() == Material.GOLD_HOE) {
				Player player = event.getPlayer();
				if(getConfig().getString("Gold_Hoe") != null) {
				Bukkit.getServer().dispatchCommand(player, getConfig().getString("Gold_Hoe"));
				} else {
			    player.sendMessage(ChatColor.AQUA + "Tool" + ChatColor.WHITE + "Commands: " + ChatColor.RED + "GOLD HOE has no command set for it!");
			    }
			}
			if (itemStack.getType() == Material.IRON_HOE) {
				Player player = event.getPlayer();
				if(getConfig().getString("Iron_Hoe") != null) {
				Bukkit.getServer().dispatchCommand(player, getConfig().getString("Iron_Hoe"));
				} else {
					player.sendMessage(ChatColor.AQUA + "Tool" + ChatColor.WHITE + "Commands: " + ChatColor.RED + "IRON HOE has no command set for it!");
				}
			}
			if (itemStack.getType() == Material.STONE_HOE) {
				Player player = event.getPlayer();
				if(getConfig().getString("Stone_Hoe") != null) {
				Bukkit.getServer().dispatchCommand(player, getConfig().getString("Stone_Hoe"));
				} else {
					player.sendMessage(ChatColor.AQUA + "Tool" + ChatColor.WHITE + "Commands: " + ChatColor.RED + "STONE HOE has no command set for it!");
				}
			}
			if (itemStack.getType() == Material.WOOD_HOE) {
				Player player = event.getPlayer();
				if(getConfig().getString("Wood_Hoe") != null) {
				Bukkit.getServer().dispatchCommand(player, getConfig().getString("Wood_Hoe"));
				} else {
					player.sendMessage(ChatColor.AQUA + "Tool" + ChatColor.WHITE + "Commands: " + ChatColor.RED + "WOOD HOE has no command set for it!");
				}
			}
		 }
	}
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String commandArg[]) {
       if (cmd.getName().equalsIgnoreCase("setcommand")){
    	   Player player = sender instanceof Player ? (Player) sender : null;
    	   if(player !=  null){
    		  if (sender.isOp() || sender.hasPermission("toolcommands.setcommand")) {
    			  if (commandArg.length < 1) {
    				  sender.sendMessage(ChatColor.AQUA + "Tool" + ChatColor.WHITE + "Commands: " + ChatColor.RED + "Invalid, do /setcommand [Diamond_Hoe, Gold_Hoe, Iron_Hoe, Stone_Hoe, Wood_Hoe]");
    			  } else if (commandArg[0].equals("Diamond_Hoe") || commandArg[0].equals("Gold_Hoe") || commandArg[0].equals("Iron_Hoe") || commandArg[0].equals("Stone_Hoe") || commandArg[0].equals("Wood_Hoe")) {
    				  set(player.getUniqueId().toString()+".que","TRUE");
    				  set(player.getUniqueId().toString()+".edit", commandArg[0]);
    				  // Setting "que" to "TRUE" arms the chat handler, and "edit" remembers which
    				  // hoe key the next chat message will be written to.
    				  player.sendMessage(ChatColor.AQUA + "Tool" + ChatColor.WHITE + "Commands: " + ChatColor.GREEN + "Please now put in chat your message like: 'give " + player.getName() +" minecraft:boat'" + ChatColor.YELLOW + "\n" + "!!WARNING!!   if your command is '/command', just type the command like 'command'. If it is '//command' or more slashes, do '</>command!'");
    			  } else {
    				  // The names are compared with equals, so "diamond_hoe" lands here, and the
    				  // message says so.
    				  sender.sendMessage(ChatColor.AQUA + "Tool" + ChatColor.WHITE + "Commands: " + ChatColor.RED + "'" + commandArg[0] + "' is Unknown!, do /setcommand [Diamond_Hoe, Gold_Hoe, Iron_Hoe, Stone_Hoe, Wood_Hoe]    (WARNING!!! CaSe SeNsItIvE!)");
    			  }
    		  } else {
    			  sender.sendMessage(ChatColor.RED + "You do not have permission to use that command!");
    		  }
    	   } else {
    		   sender.sendMessage(ChatColor.RED + "You may not use this without being a player!");
    	   }
       } if(cmd.getName().equalsIgnoreCase("enabletoolcommand")) {
       		  Player player = sender instanceof Player ? (Player) sender : null;
       		  if(player != null){
       			  if(sender.isOp() || (sender.hasPermission("toolcommands.enable"))) {
       			    // The toggle disables on any existing value other than "FALSE" and enables
       			    // when the key is missing or "FALSE". The first call therefore writes "TRUE",
       			    // and the second writes "FALSE".
       			    if((getConfig().getString(player.getUniqueId().toString() + ".enabled") != null) && !(getConfig().getString(player.getUniqueId().toString() + ".enabled").equals("FALSE"))) {
       			    	 set(player.getUniqueId().toString() + ".enabled", "FALSE");
       			    	sender.sendMessage(ChatColor.AQUA + "Tool" + ChatColor.WHITE + "Commands: " + ChatColor.GREEN + "Tool command disabled, you may no longer use hoe commands! Do /enabletoolcommand again to enable!");
       			    } else {
       			    	set(player.getUniqueId().toString() + ".enabled", "TRUE");
       			    	sender.sendMessage(ChatColor.AQUA + "Tool" + ChatColor.WHITE + "Commands: " + ChatColor.GREEN + "Tool command enabled, use a hoe to do a command! Do /enabletoolcommand again to disable!");
       			    }
       			  } else {
       				sender.sendMessage(ChatColor.RED + "You do not have permission to use that command!");
       			  }
       		  } else {
       			   sender.sendMessage(ChatColor.RED + "You may not use this without being a player!");
       		   }
       }
		// Returning true for every command keeps Bukkit from printing the usage text, even on
		// failures already reported above.
		return true;
	}
	@EventHandler
	public void chat(PlayerChatEvent event) {
		   Player player = event.getPlayer();
		   // Runs only while "que" is "TRUE", so ordinary chat is unaffected.
		   if (getConfig().getString(player.getUniqueId().toString() + ".que") != null && getConfig().getString(player.getUniqueId().toString() + ".que").equals("TRUE")) {
               // This holds the hoe name stored by /setcommand, which becomes the config key
               // written below.
               String editThing = getConfig().getString(player.getUniqueId().toString()+".edit");
               // "</>" stands for a literal slash, so commands with leading slashes can be entered in chat
               String command = event.getMessage().replaceAll("</>", "/");
               // Cancelling keeps the typed command out of public chat.
               event.setCancelled(true);
               // For example, typing "</>wand" stores "/wand", which dispatches as //wand. After
               // storing, "que" is reset to "FALSE", so only this one message is captured.
               player.sendMessage(ChatColor.AQUA + "Tool" + ChatColor.WHITE + "Commands: " + ChatColor.GREEN + "Command for: '" + editThing + "' was set to '" + command + "'");
               set(editThing, command);
               
                 		set(player.getUniqueId().toString() + ".que", "FALSE");
               }
	}
	/**
	 * Each write is saved to disk at once and then reloaded, so the next getConfig read reflects
	 * the saved file.
	 */
	public void set(String path, String value) {
		getConfig().set(path, value);
		saveConfig();
		reloadConfig();
	}
}
