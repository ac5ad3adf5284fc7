// stand-in of the Bukkit 1.12 API (stubs/, not shipped)
package org.bukkit.inventory;

import java.util.HashMap;

public interface Inventory {
    String getName();

    int getSize();

    InventoryHolder getHolder();

    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);

    HashMap<Integer, ItemStack> addItem(ItemStack... items);

    void clear(int index);
}
