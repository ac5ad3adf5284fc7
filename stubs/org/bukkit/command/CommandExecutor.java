// stand-in of the Bukkit 1.12 API (stubs/, not shipped)
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
