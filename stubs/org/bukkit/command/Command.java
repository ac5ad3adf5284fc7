// stand-in of the Bukkit 1.12 API (stubs/, not shipped)
package org.bukkit.command;

public abstract class Command {
    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);
}
