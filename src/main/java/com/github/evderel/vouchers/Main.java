/*
 * Runs the plugin's start-up and reload. onEnable prepares the files through FileManager and
 * registers the glow enchantment. It then loads the three configurations and builds the voucher
 * map and its paged sublists with VoucherGenerator. Finally it hands these same objects to
 * VoucherListener and VoucherCommand and registers both with the server. reloadFiles is called
 * back by the command to refresh this shared state.
 */
package com.github.evderel.vouchers;

import com.github.evderel.vouchers.commands.VoucherCommand;
import com.github.evderel.vouchers.listeners.VoucherListener;
import com.github.evderel.vouchers.utils.FileManager;
import com.github.evderel.vouchers.utils.GlowEnchant;
import com.github.evderel.vouchers.utils.Voucher;
import com.github.evderel.vouchers.utils.VoucherGenerator;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    /**
     * Both helpers are built with this instance when the plugin object is constructed, before
     * onEnable runs, and the generator shares this FileManager.
     */
    private final FileManager cfg = new FileManager(this);
    private final VoucherGenerator voucherGen = new VoucherGenerator(this, cfg);
    
    private FileConfiguration config;
    private FileConfiguration vouchers;
    private FileConfiguration messages;
    
    private Map<String, Voucher> voucherList;
    private List<List<Voucher>> voucherSubList;
    private VoucherListener voucherListener;
    
    
    @Override
    public void onEnable() {
    	
        // setup comes first, so the three getters below read files it has prepared.
        cfg.setup();
        registerGlow();
        
        config = cfg.getConfig();
        vouchers = cfg.getVoucherConfig();
        messages = cfg.getMessagesConfig();
    	
        // The map is looked up by the string given to the give and all subcommands and by the
        // VOUCHER NBT tag value. The sublists are the pages of the GUI menu.
        voucherList = voucherGen.generateVoucherList();
        voucherSubList = voucherGen.generateVoucherSubLists();
        
        voucherListener = new VoucherListener(config, vouchers, messages, voucherList);
        VoucherCommand voucherCommand = new VoucherCommand(this, config, vouchers, messages, voucherList, voucherSubList, cfg);
        
        getServer().getPluginManager().registerEvents(voucherListener, this);
        getServer().getPluginManager().registerEvents(voucherCommand, this);
        getCommand("voucher").setExecutor(voucherCommand);
        
        getLogger().info("Vouchers 2.0.1 is developed and maintained by vouchermaker");  
        getLogger().info("Check me out on spigot at https://profiles.example/members/vouchermaker/");
    }
    
    
    @Override
    public void onDisable() {    	
    	getLogger().info("Vouchers have been disabled!");
    	
    }
    
    
    /**
     * Called by the reload subcommand. Reloading through cfg first lets the getters return the
     * fresh configurations. The vouchers are then rebuilt and the new configurations pushed into
     * the listener. The command refreshes its own fields after this returns.
     */
    public void reloadFiles(FileManager cfg) {
        cfg.reloadConfigs();
        config = cfg.getConfig();
        messages = cfg.getMessagesConfig();
        vouchers = cfg.getVoucherConfig();
        voucherList = voucherGen.generateVoucherList();
        //refilled in place, as the command holds this list
        voucherSubList.clear();
        voucherSubList.addAll(voucherGen.generateVoucherSubLists());
        voucherListener.reloadFiles(config, vouchers, messages);
    }
    
    
    /**
     * Sets Enchantment's static acceptingNew flag through reflection so registerEnchantment will
     * take a custom enchantment. If setting the flag fails, the error is only printed and
     * registration is still attempted.
     */
    public void registerGlow() {
        // Allow new enchantments to be registered
        try{
            Field f = Enchantment.class.getDeclaredField("acceptingNew");
            f.setAccessible(true);
            f.set(null, true);
        } catch (Exception e){
            e.printStackTrace();
        }
        try { 
            Enchantment.registerEnchantment(new GlowEnchant(101)); 
        } catch (IllegalArgumentException e){
            // Glow enchantment is already registered
        } catch (Exception e) { 
            e.printStackTrace();
        }
    }

}
