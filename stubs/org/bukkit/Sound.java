// stand-in of the Bukkit 1.12 API (stubs/, not shipped)
package org.bukkit;

public enum Sound {
    /**
     * Only one sound; any other name makes valueOf throw here.
     */
    ENTITY_PLAYER_LEVELUP
}
