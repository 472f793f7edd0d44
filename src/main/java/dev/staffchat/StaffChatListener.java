package dev.staffchat;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Sends a toggled player's chat to staff only, and drops a player's toggle when they quit.
 */
public class StaffChatListener implements Listener {

    private final StaffChatManager manager;

    public StaffChatListener(StaffChatManager manager) {
        this.manager = manager;
    }

    @EventHandler
    public void onChat(AsyncPlayerChatEvent event) {
        if (manager.isToggled(event.getPlayer())) {
            event.setCancelled(true);
            manager.sendStaffMessage(event.getPlayer(), event.getMessage());
        }
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        manager.remove(event.getPlayer().getUniqueId());
    }
}
