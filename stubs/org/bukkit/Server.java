// Paper server stand-in: loads the plugin that plugin.yml names, then takes console lines:
// "join NAME [PERMISSION...]", "quit NAME", "NAME /COMMAND [WORDS...]" (NAME console: the console), "NAME TEXT".
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.util.*;
import net.kyori.adventure.text.Component;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final Properties yml = new Properties();
    private JavaPlugin plugin;

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        server.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) server.handle(line);
        server.plugin.onDisable();
    }

    public void start() throws Exception {
        Bukkit.server = this;
        try (InputStream in = getClass().getResourceAsStream("/plugin.yml")) { yml.load(in); }
        plugin = (JavaPlugin) Class.forName(yml.getProperty("main")).getConstructor().newInstance();
        plugin.onEnable();
    }

    public Server getPluginManager() { return this; }

    public JavaPlugin getPlugin(String name) { return name.equals(yml.getProperty("name")) ? plugin : null; }

    /**
     * The owning plugin is ignored here, unlike Bukkit.
     */
    public void registerEvents(Listener listener, JavaPlugin owner) { listeners.add(listener); }

    /**
     * This creates a command for any name on demand, whereas Bukkit gives null for a command that
     * plugin.yml does not declare.
     */
    public PluginCommand getCommand(String name) { return commands.computeIfAbsent(name, n -> new PluginCommand()); }

    public void handle(String line) throws Exception {
        line = line.trim();
        String[] words = line.split(" +");
        String name = words[0];
        if (name.equals("join")) {
            players.put(words[1], new Player(words[1], Set.copyOf(Arrays.asList(words).subList(2, words.length))));
        } else if (name.equals("quit")) {
            fire(new PlayerQuitEvent(players.get(words[1])));
            players.remove(words[1]);
        } else if (words.length > 1 && words[1].startsWith("/")) {
            CommandSender sender = name.equals("console") ? () -> "console" : players.get(name);
            getCommand(words[1].substring(1)).execute(sender, words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
        } else if (!name.isEmpty()) {
            String text = line.substring(name.length()).trim();
            // This event is fired on the calling thread here, while Paper fires it asynchronously.
            AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(players.get(name), text);
            fire(event);
            // Chat goes to every joined player in join order, not to the event's recipient set as
            // in Paper.
            if (!event.isCancelled()) for (Player player : players.values()) player.sendMessage(Component.text("<" + name + "> " + text));
        }
    }

    private void fire(Object event) throws Exception {
        for (Listener listener : listeners)
            for (Method method : listener.getClass().getMethods())
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event))
                    method.invoke(listener, event);
    }
}
