// stand-in of the Bukkit 1.12 API (stubs/, not shipped)
package org.bukkit.inventory.meta;

public interface SkullMeta extends ItemMeta {
    boolean setOwner(String owner);
}
