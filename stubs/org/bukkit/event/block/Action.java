// stand-in of the Bukkit 1.12 API (stubs/, not shipped)
package org.bukkit.event.block;

public enum Action {
    /**
     * LEFT_CLICK_BLOCK and PHYSICAL exist in Bukkit, not here.
     */
    LEFT_CLICK_AIR, RIGHT_CLICK_AIR, RIGHT_CLICK_BLOCK
}
