// Paper API stand-in.
package org.bukkit.entity;

import java.util.*;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    private final String name;
    private final Set<String> permissions;

    public Player(String name, Set<String> permissions) { this.name = name; this.permissions = permissions; }

    public UUID getUniqueId() { return UUID.nameUUIDFromBytes(name.getBytes()); }

    public String getName() { return name; }

    /**
     * Exact set lookup only, unlike Paper, which also grants operators and default permissions.
     */
    public boolean hasPermission(String permission) { return permissions.contains(permission); }
}
