package dev.staffchat;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * StaffChat – a plugin that lets staff members talk in a private channel.
 *
 * <p>Registers the {@code /staffchat} command and the chat listener, and
 * notes whether the {@code VanishPlusPlus} plugin is present on the server.</p>
 */
public class StaffChatPlugin extends JavaPlugin {

    private StaffChatManager manager;
    private boolean vanishPresent;

    @Override
    public void onEnable() {
        // Read only here at enable, so the flag does not follow Vanish++ being loaded or unloaded
        // later.
        vanishPresent = getServer().getPluginManager().getPlugin("VanishPlusPlus") != null;
        if (vanishPresent) {
            getLogger().info("Vanish++ detected – chat-confirm suppression active for staff chat.");
        }

        // Created first because the command executor and the listener both take the manager in
        // their constructors.
        this.manager = new StaffChatManager(this);

        StaffChatCommand executor = new StaffChatCommand(manager);
        PluginCommand cmd = getCommand("staffchat");
        // getCommand returns null when the command is not declared in plugin.yml; the listener is
        // then still registered.
        if (cmd != null) {
            cmd.setExecutor(executor);
            cmd.setTabCompleter(executor);
        }

        getServer().getPluginManager().registerEvents(new StaffChatListener(manager), this);
        getLogger().info("StaffChat v1.0.1 enabled.");
    }

    @Override
    public void onDisable() {
        // manager stays null if onEnable stopped before assigning it.
        if (manager != null) manager.clearAll();
        getLogger().info("StaffChat disabled.");
    }

    /** Returns the global staff-chat manager. */
    public StaffChatManager getManager() {
        return manager;
    }

    /** @return {@code true} if Vanish++ is present on the server. */
    public boolean isVanishPresent() {
        return vanishPresent;
    }
}
