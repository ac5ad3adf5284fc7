// stand-in of the Bukkit 1.12 API (stubs/, not shipped)
package org.bukkit.event;

public abstract class Event {
}
