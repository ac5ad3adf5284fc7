// stand-in of the Bukkit 1.12 API (stubs/, not shipped)
package org.bukkit.entity;

public interface Entity {
}
