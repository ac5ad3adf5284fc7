// stand-in of the Bukkit 1.12 API (stubs/, not shipped)
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    String getName();

    boolean hasPermission(String name);
}
