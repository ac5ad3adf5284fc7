/*
 * Builds a single coloured-name item, either a plain material with a data value or a skull with an
 * owner, and exposes it through getItem.
 */
package com.github.evderel.vouchers.utils;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemBuilder
{
    
    private ItemStack item;

    /**
     * Builds a one-item stack of the named material with itemID as its data value and coloured
     * name and lore.
     */
    public ItemBuilder(String material, int itemID, String itemName, List<String> lore)
    {
        ItemStack voucherItem = new ItemStack(Material.getMaterial(material), 1, (short) itemID);
        ItemMeta itemMeta = voucherItem.getItemMeta();

        //set item name/lore
        itemMeta.setDisplayName(Utils.color(itemName));
        itemMeta.setLore(Utils.colorLore(lore));
        // getItemMeta hands back a copy, so the edited meta has to be set back on the stack or the
        // name and lore are lost.
        voucherItem.setItemMeta(itemMeta);

        this.item = voucherItem;
    }
    
    /**
     * Builds a one-item skull stack with data value 3, the given owner and a coloured name and
     * lore.
     */
    public ItemBuilder(String skullOwner, String itemName, List<String> lore)
    {
        ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
        SkullMeta skullMeta = (SkullMeta) skull.getItemMeta();
        
        //set skull owner/name/lore
        skullMeta.setOwner(skullOwner);
        skullMeta.setDisplayName(Utils.color(itemName));
        skullMeta.setLore(Utils.colorLore(lore));

        // As above, the meta copy is written back so the owner, name and lore take effect.
        skull.setItemMeta(skullMeta);

        item = skull;
    }

    public ItemStack getItem()
    {
        return item;
    }
    
}
