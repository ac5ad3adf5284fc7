// stand-in of item-nbt-api's NBTItem (stubs/, not shipped): the tags ride on the stand-in's item meta
package de.tr7zw.itemnbtapi;

import org.bukkit.inventory.ItemStack;
import standin.Meta;

public class NBTItem {
    private final ItemStack item;

    public NBTItem(ItemStack item) {
        this.item = item.clone();
    }

    public void setString(String key, String value) {
        Meta meta = (Meta) item.getItemMeta();
        meta.tags.put(key, value);
        item.setItemMeta(meta);
    }

    public String getString(String key) {
        return hasKey(key) ? ((Meta) item.getItemMeta()).tags.get(key) : "";
    }

    public Boolean hasKey(String key) {
        return item.hasItemMeta() && ((Meta) item.getItemMeta()).tags.containsKey(key);
    }

    public ItemStack getItem() {
        return item.clone();
    }
}
