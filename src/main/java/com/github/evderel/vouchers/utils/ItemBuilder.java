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
     * Builds a one-item stack of the named material with itemID as its data value; the lore list
     * is stored as given.
     */
    public ItemBuilder(String material, int itemID, String itemName, List<String> lore)
    {
        ItemStack voucherItem = new ItemStack(Material.getMaterial(material), 1, (short) itemID);
        ItemMeta itemMeta = voucherItem.getItemMeta();
        List<String> itemLore = lore;

        //set item name/lore
        itemMeta.setDisplayName(Utils.color(itemName));
        // This colored lore is replaced by the next setLore call, so the item keeps the raw lore
        // text.
        itemMeta.setLore(Utils.colorLore(lore));

        itemMeta.setLore(itemLore);
        voucherItem.setItemMeta(itemMeta);

        this.item = voucherItem;
    }
    
    /**
     * Data value 3 on SKULL_ITEM selects the player head, the only skull kind that shows the
     * owner's skin.
     */
    public ItemBuilder(String skullOwner, String itemName, List<String> lore)
    {
        ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
        SkullMeta skullMeta = (SkullMeta) skull.getItemMeta();
        
        //set skull owner/name/lore
        skullMeta.setOwner(skullOwner);
        skullMeta.setDisplayName(Utils.color(itemName));
        skullMeta.setLore(Utils.colorLore(lore));

        skull.setItemMeta(skullMeta);

        item = skull;
    }

    public ItemStack getItem()
    {
        return item;
    }
    
}
