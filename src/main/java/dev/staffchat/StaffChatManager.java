package dev.staffchat;

import java.util.Collections;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Manages the set of staff members who are currently in staff-chat toggle mode.
 *
 * <p>Backed by a {@link ConcurrentHashMap}-based set so reads from any thread
 * are safe.  Player membership is tracked by UUID; entries can be dropped
 * individually via {@link #remove(UUID)}.</p>
 */
public class StaffChatManager {

    private final StaffChatPlugin plugin;
    /**
     * Keyed by UUID rather than Player, so state can be cleared through remove(UUID) without a
     * Player object; each UUID appears at most once.
     */
    private final Set<UUID> toggled = Collections.newSetFromMap(new ConcurrentHashMap<>());

    public StaffChatManager(StaffChatPlugin plugin) {
        this.plugin = plugin;
    }

    // ------------------------------------------------------------------
    // Toggle
    // ------------------------------------------------------------------

    /**
     * Toggles the staff-chat mode for {@code player} and sends a confirmation
     * message.
     *
     * @return {@code true} if staff-chat is now ON, {@code false} if now OFF
     */
    public boolean toggle(Player player) {
        // remove returns whether the UUID was present, so this one call both reads and clears the
        // previous state; a UUID not in the set falls through to the enable branch.
        if (toggled.remove(player.getUniqueId())) {
            // Was on – now off
            player.sendMessage(
                    Component.text("[StaffChat] ").color(NamedTextColor.GRAY)
                            .append(Component.text("Staff chat ").color(NamedTextColor.GRAY))
                            .append(Component.text("disabled").color(NamedTextColor.GRAY).decorate(TextDecoration.BOLD))
                            .append(Component.text(". Talking normally again.").color(NamedTextColor.GRAY))
            );
            return false;
        } else {
            // Was off – now on
            toggled.add(player.getUniqueId());
            player.sendMessage(
                    Component.text("[StaffChat] ").color(NamedTextColor.GRAY)
                            .append(Component.text("Staff chat ").color(NamedTextColor.GRAY))
                            .append(Component.text("enabled").color(NamedTextColor.GREEN).decorate(TextDecoration.BOLD))
                            .append(Component.text(". Everything you type goes to staff only.").color(NamedTextColor.GRAY))
            );
            return true;
        }
    }

    /**
     * @param player the player to check
     * @return {@code true} if {@code player} is currently in staff-chat mode
     */
    public boolean isToggled(Player player) {
        return toggled.contains(player.getUniqueId());
    }

    // ------------------------------------------------------------------
    // Broadcasting
    // ------------------------------------------------------------------

    /**
     * Formats and sends a staff message to all online players with
     * {@code staffchat.use} or {@code staffchat.see}, and logs it.
     *
     * @param sender  the player who sent the message
     * @param message the raw message content (no escaping needed – we use
     *                Adventure's {@link Component} API)
     */
    public void sendStaffMessage(Player sender, String message) {
        // The message goes in as plain text, so any formatting codes typed into it are shown
        // literally rather than applied.
        Component formatted = Component.text("[Staff] ").color(NamedTextColor.DARK_RED)
                .append(Component.text(sender.getName() + ": ").color(NamedTextColor.GRAY))
                .append(Component.text(message).color(NamedTextColor.WHITE));

        // Each player is checked once, so holding both permissions still delivers a single copy.
        // The sender sees the message only if they hold one of the permissions.
        for (Player online : Bukkit.getOnlinePlayers()) {
            if (online.hasPermission("staffchat.use")
                    || online.hasPermission("staffchat.see")) {
                online.sendMessage(formatted);
            }
        }

        // The console line is written even when no online player passed the permission check.
        plugin.getLogger().info("[Staff] " + sender.getName() + ": " + message);
    }

    // ------------------------------------------------------------------
    // Cleanup
    // ------------------------------------------------------------------

    /**
     * Removes a player's toggle state.
     *
     * @param uuid player UUID to remove
     */
    public void remove(UUID uuid) {
        // Removing a UUID that is not toggled leaves the set unchanged.
        toggled.remove(uuid);
    }

    /** Clears all toggle states (called on plugin disable). */
    public void clearAll() {
        toggled.clear();
    }
}
