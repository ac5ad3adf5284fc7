/*
 * Turns the "vouchers" section of the vouchers file into Voucher objects and splits them into
 * groups of 45. generateVoucherList clears and refills the shared map from cfg.getVoucherConfig(),
 * so FileManager.setup must have loaded that file first. generateVoucherSubLists groups whatever
 * the map holds at that moment, so it gives fresh groups only after generateVoucherList has run.
 * Each voucher's type chooses the skull or the item form of ItemBuilder; the built stack is
 * wrapped in an NBTItem and handed with the other settings to the Voucher constructor.
 */
package com.github.evderel.vouchers.utils;

import com.github.evderel.vouchers.Main;

import de.tr7zw.itemnbtapi.NBTItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.bukkit.configuration.file.FileConfiguration;

public class VoucherGenerator
{

    /**
     * Used here only to reach the logger for the invalid-type message.
     */
    private Main plugin;
    private FileManager cfg;

    /**
     * Keyed by the voucher's key under "vouchers"; this same map object is returned to callers.
     */
    private Map<String, Voucher> voucherList;
    /**
     * Replaced on each grouping call by the values of a new grouping map.
     */
    private Collection<List<Voucher>> voucherSubList;

    public VoucherGenerator(Main main, FileManager cfg)
    {
        this.voucherList = new HashMap<>();
        this.voucherSubList = new ArrayList<>();

        this.plugin = main;
        this.cfg = cfg;
    }

    //create voucher(s) and add them to a list
    public Map<String, Voucher> generateVoucherList()
    {
        // Because the same map is returned every time, clearing it also empties any map a caller
        // kept from an earlier call until the loop below refills it.
        voucherList.clear();

        FileConfiguration vouchersConfig = cfg.getVoucherConfig();

        // getConfigurationSection returns null when the section is absent, so a file without
        // "vouchers" fails here with a NullPointerException; getKeys(false) yields only the direct
        // child keys, one per voucher.
        for(String voucher : vouchersConfig.getConfigurationSection("vouchers").getKeys(false))
        {
            List<Command> commands = new ArrayList<>();
            // Every voucher needs a "commands" section; a missing one throws here and stops the
            // whole list from being built.
            for(String command : vouchersConfig.getConfigurationSection("vouchers."+voucher+".commands").getKeys(false))
            {
                // A command entry without "chance" gets 0, because getInt falls back to 0 for a
                // missing key.
                commands.add(new Command(vouchersConfig.getString("vouchers."+voucher+".commands."+command+".command"),
                    vouchersConfig.getInt("vouchers."+voucher+".commands."+command+".chance")));
            }
            
            // Both branches read the same settings keys and differ only in how the item is built;
            // in the item branch a true "glow" swaps in the stack returned by Utils.addGlow, so
            // the NBT tag is put on that glowing stack.
            Voucher newVoucher;
            // The match ignores case, so "Skull" and "SKULL" both pick this branch; a voucher with
            // no "type" key makes getString return null and this call throws.
            if(vouchersConfig.getString("vouchers."+voucher+".type").equalsIgnoreCase("skull"))
            {
                //create voucher item
                NBTItem item = new NBTItem(new ItemBuilder(vouchersConfig.getString("vouchers."+voucher+".player"),
                        vouchersConfig.getString("vouchers."+voucher+".name"),
                        vouchersConfig.getStringList("vouchers."+voucher+".lore")).getItem());
    
                //create voucher and add to list
                newVoucher = new Voucher(voucher, item, commands,
                        vouchersConfig.getStringList("vouchers."+voucher+".messages"),
                        vouchersConfig.getStringList("vouchers."+voucher+".broadcasts"),
                        vouchersConfig.getBoolean("vouchers."+voucher+".confirmation-menu"),
                        vouchersConfig.getBoolean("vouchers."+voucher+".permission.enabled"),
                        vouchersConfig.getString("vouchers."+voucher+".permission.permission"),
                        vouchersConfig.getBoolean("vouchers."+voucher+".sound.enabled"),
                        vouchersConfig.getString("vouchers."+voucher+".sound.sound"),
                        vouchersConfig.getInt("vouchers."+voucher+".sound.volume"),
                        vouchersConfig.getInt("vouchers."+voucher+".sound.pitch"),
                        vouchersConfig.getBoolean("vouchers."+voucher+".firework.enabled"),
                        vouchersConfig.getBoolean("vouchers."+voucher+".firework.flicker"),
                        vouchersConfig.getBoolean("vouchers."+voucher+".firework.trail"),
                        vouchersConfig.getString("vouchers."+voucher+".firework.type"),
                        vouchersConfig.getString("vouchers."+voucher+".firework.color"),
                        vouchersConfig.getString("vouchers."+voucher+".firework.fade-color"),
                        vouchersConfig.getInt("vouchers."+voucher+".firework.power"));
            }
            else if(vouchersConfig.getString("vouchers."+voucher+".type").equalsIgnoreCase("item"))
            {
                //create voucher item
                NBTItem item = new NBTItem(new ItemBuilder(vouchersConfig.getString("vouchers."+voucher+".item"),
                        vouchersConfig.getInt("vouchers."+voucher+".item-id"),
                        vouchersConfig.getString("vouchers."+voucher+".name"),
                        vouchersConfig.getStringList("vouchers."+voucher+".lore")).getItem());
                
                //create voucher and add to list
                newVoucher = new Voucher(voucher, vouchersConfig.getBoolean("vouchers."+voucher+".glow") ? new NBTItem(Utils.addGlow(item.getItem())) : item, commands,
                        vouchersConfig.getStringList("vouchers."+voucher+".messages"),
                        vouchersConfig.getStringList("vouchers."+voucher+".broadcasts"),
                        vouchersConfig.getBoolean("vouchers."+voucher+".confirmation-menu"),
                        vouchersConfig.getBoolean("vouchers."+voucher+".permission.enabled"),
                        vouchersConfig.getString("vouchers."+voucher+".permission.permission"),
                        vouchersConfig.getBoolean("vouchers."+voucher+".sound.enabled"),
                        vouchersConfig.getString("vouchers."+voucher+".sound.sound"),
                        vouchersConfig.getInt("vouchers."+voucher+".sound.volume"),
                        vouchersConfig.getInt("vouchers."+voucher+".sound.pitch"),
                        vouchersConfig.getBoolean("vouchers."+voucher+".firework.enabled"),
                        vouchersConfig.getBoolean("vouchers."+voucher+".firework.flicker"),
                        vouchersConfig.getBoolean("vouchers."+voucher+".firework.trail"),
                        vouchersConfig.getString("vouchers."+voucher+".firework.type"),
                        vouchersConfig.getString("vouchers."+voucher+".firework.color"),
                        vouchersConfig.getString("vouchers."+voucher+".firework.fade-color"),
                        vouchersConfig.getInt("vouchers."+voucher+".firework.power"));
            }
            else
            {
                // An unknown type is logged and the voucher left out of the map.
                plugin.getLogger().info("VOUCHER ERROR: "+voucher+" IS NOT A VALID VOUCHER!");
                // Skipping the put means an invalid voucher is absent from the map rather than
                // stored as null.
                continue;
            }

            // newVoucher is always assigned at this point, since the only branch that leaves it
            // unassigned continues the loop.
            voucherList.put(voucher, newVoucher);
        }

        return voucherList;
    }
    
    /**
     * Returns a new list holding the groups; the order of the groups is whatever
     * Collectors.groupingBy's map gives, which that collector does not guarantee, and an empty
     * voucher map gives an empty list.
     */
    public List<List<Voucher>> generateVoucherSubLists()
    {
        voucherSubList.clear();
        
        // Order follows the HashMap's iteration order, not the file's order.
        // The counter numbers the elements in stream order; dividing by 45 puts elements 0 to 44
        // in group 0, 45 to 89 in group 1, and so on. It is only correct because the stream is
        // sequential.
        AtomicInteger counter = new AtomicInteger(0);
        // Each group holds at most this many vouchers and the last holds the remainder, for
        // example 100 vouchers give groups of 45, 45 and 10.
        int size = 45;
        
        //break voucher list in sub lists of size = size
        voucherSubList = voucherList.values().stream().collect(Collectors.groupingBy(it -> counter.getAndIncrement() / size)).values();
        
        //return a collection of all voucher sub lists
        return voucherSubList.stream().collect(Collectors.toList());
    }
}
