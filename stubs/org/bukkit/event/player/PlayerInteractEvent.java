// stand-in of the Bukkit 1.12 API (stubs/, not shipped)
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;

public class PlayerInteractEvent extends Event {
    private final Player player;
    private final Action action;
    private boolean cancelled;

    public PlayerInteractEvent(Player player, Action action) {
        this.player = player;
        this.action = action;
    }

    public Action getAction() {
        return action;
    }

    public Player getPlayer() {
        return player;
    }

    /**
     * Only sets a flag; Bukkit's version denies both block and item use.
     */
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
