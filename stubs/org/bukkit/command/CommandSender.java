// Paper API stand-in.
package org.bukkit.command;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

public interface CommandSender {
    String getName();

    /**
     * This prints to standard output instead of delivering the message to a player or console.
     */
    default void sendMessage(Component message) {
        System.out.println(getName() + " <- " + PlainTextComponentSerializer.plainText().serialize(message));
    }
}
