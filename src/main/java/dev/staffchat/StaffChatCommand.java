package dev.staffchat;

import java.util.Collections;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/**
 * Handles {@code /staffchat}: with no words it toggles staff-chat mode, with words it sends them
 * as one staff message.
 */
public class StaffChatCommand implements CommandExecutor, TabCompleter {

    private final StaffChatManager manager;

    public StaffChatCommand(StaffChatManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The manager works on players, so the console is refused as well.
        if (!(sender instanceof Player player) || !player.hasPermission("staffchat.use")) {
            sender.sendMessage(Component.text("[StaffChat] ").color(NamedTextColor.GRAY)
                    .append(Component.text("You may not use staff chat.").color(NamedTextColor.RED)));
            return true;
        }
        if (args.length == 0) {
            manager.toggle(player);
        } else {
            manager.sendStaffMessage(player, String.join(" ", args));
        }
        return true;
    }

    /** The words are a free-text message, so nothing is suggested. */
    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        return Collections.emptyList();
    }
}
