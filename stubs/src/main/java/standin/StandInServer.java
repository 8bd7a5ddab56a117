// Stand-in for a Minecraft server: loads the plug-in of plugin.yml, reads console lines from standard input.
package standin;

import java.io.*;
import java.lang.reflect.*;
import java.util.*;
import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager {
	private final PrintStream out;
	private final Map<String, Object> description;
	private final JavaPlugin plugin;
	private final List<Listener> listeners = new ArrayList<>();
	private final Map<String, Player> players = new HashMap<>();
	private final Set<String> ops = new HashSet<>();
	private final CommandSender console = sender("console", CommandSender.class);
	public StandInServer(File folder, PrintStream out) throws Exception {
		this.out = out;
		Bukkit.setServer(this);
		description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		plugin.init(new File(folder, "plugins/" + description.get("name")));
		plugin.onEnable();
	}
	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File("."), System.out);
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			server.type(in.nextLine());
		}
	}
	public void type(String line) throws Exception {
		String[] words = line.split(" ");
		String text = line.substring(words[0].length()).trim();
		if (words[0].equals("op")) {
			ops.add(text);
		} else if (words[0].endsWith(":") && text.startsWith("/")) {
			dispatchCommand(player(words[0].replace(":", "")), text.substring(1));
		} else if (words[0].endsWith(":")) {
			PlayerChatEvent event = new PlayerChatEvent(player(words[0].replace(":", "")), text);
			fire(event);
			if (!event.isCancelled()) {
				out.println("<" + words[0].replace(":", "> ") + text);
			}
		} else if (words.length > 2 && words[1].equals("uses")) {
			Material material = Material.valueOf(words[2]);
			fire(new PlayerInteractEvent(player(words[0]), words.length > 3 ? Action.valueOf(words[3]) : Action.RIGHT_CLICK_AIR, material == Material.AIR ? null : new ItemStack(material)));
		} else {
			dispatchCommand(console, line);
		}
	}
	private Player player(String name) {
		return players.computeIfAbsent(name, key -> (Player) sender(name, Player.class));
	}
	private CommandSender sender(String name, Class<?> type) {
		return (CommandSender) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
			switch (method.getName()) {
			case "sendMessage":
				out.println("[" + name + "] " + args[0]);
				return null;
			case "getName":
				return name;
			case "getUniqueId":
				return UUID.nameUUIDFromBytes(name.getBytes());
			default:
				return ops.contains(name) || args != null && ops.contains(name + " " + args[0]);
			}
		});
	}
	private void fire(Object event) throws Exception {
		// Handlers run in registration order, while Bukkit orders them by priority and skips
		// cancelled events for ignoreCancelled handlers.
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					method.invoke(listener, event);
				}
			}
		}
	}
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		out.println(sender.getName() + " issued server command: /" + commandLine);
		String[] words = commandLine.split(" ");
		if (!((Map<?, ?>) description.get("commands")).containsKey(words[0])) {
			sender.sendMessage("Unknown command.");
			return false;
		}
		// No permission from plugin.yml is tested before onCommand, unlike Bukkit's plugin
		// commands.
		plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
		return true;
	}
	public PluginManager getPluginManager() {
		return this;
	}
	/**
	 * The plugin argument is ignored here, while Bukkit refuses listeners from a plugin that is
	 * not enabled.
	 */
	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
	}
}
