/*
 * Handles the voucher command and the paged voucher menu it opens. onCommand checks the configured
 * permission, then acts on the first argument: help, list, gui, reload, give or all. It answers
 * each path itself and always returns true. The gui path shows one sublist per 54-slot page, and
 * onInventoyClick reads the page number back from the title to move between pages. Configurations
 * and voucher collections are shared with Main and VoucherListener.
 */
package com.github.evderel.vouchers.commands;

import com.github.evderel.vouchers.Main;
import com.github.evderel.vouchers.utils.FileManager;
import com.github.evderel.vouchers.utils.ItemBuilder;
import com.github.evderel.vouchers.utils.Utils;
import com.github.evderel.vouchers.utils.Voucher;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class VoucherCommand implements Listener, CommandExecutor {
	
    private Main main;
    private FileManager cfg;
    private FileConfiguration config;
    private FileConfiguration vouchers;
    private FileConfiguration messages;
    private Map<String, Voucher> voucherList;
    private List<List<Voucher>> voucherSubList;
   
    
    public VoucherCommand(Main main, FileConfiguration config, FileConfiguration vouchers, FileConfiguration messages, Map<String, Voucher> voucherList, List<List<Voucher>> voucherSubList, FileManager cfg) {
    	
        this.main = main;
        this.config = config;
        this.vouchers = vouchers;
        this.messages = messages;
        this.voucherList = voucherList;
        this.voucherSubList = voucherSubList;
        this.cfg = cfg;
    
    }
    
    
    /**
     * page is 0-based while the title shows page + 1. An index with no sublist, such as a negative
     * one, makes get throw, and the first page is shown instead.
     */
    public void openVoucherGUIMenu(Player player, int page) {
    	
    	Inventory menu = Bukkit.createInventory(null, 54, "Voucher Page #" + (page + 1));
    	
    	List<Voucher> subList;
    	
    	try {
    		subList = voucherSubList.get(page);
    	} catch (Exception e) {
    		subList = voucherSubList.get(0);
        }
    	
        for (Voucher voucher: subList) {
        	// Sets the stored voucher item's own amount to 1 before adding it, so each menu slot
        	// shows a single item.
        	voucher.getVoucherItem().setAmount(1);
        	menu.addItem(voucher.getVoucherItem());
        }
        
        List<String> emptyLore = new ArrayList<>();
        
        // Back appears from the second page on, at slot 48. Next is always placed at slot 50;
        // whether a next page exists is checked only when it is clicked.
        if (page + 1 > 1) {
        	menu.setItem(48, new ItemBuilder("EMPTY_MAP", 0, Utils.color("&eBack"), emptyLore).getItem());
        }
        
        menu.setItem(50, new ItemBuilder("EMPTY_MAP", 0, Utils.color("&eNext"), emptyLore).getItem());
        
        player.openInventory(menu);
    	
    }
    
    
    @EventHandler
    public void onInventoyClick(InventoryClickEvent event) {
    	
    	// Only menus built here pass: the title contains the page marker and the inventory was
    	// created with a null holder. VoucherListener handles the same click, cancelling it and
    	// handing out vouchers, while this handler only turns pages.
    	if (!event.getInventory().getName().contains("Voucher Page #") || event.getInventory().getHolder() != null) {
    		return;
    	}
    	
		if (event.getCurrentItem() == null || event.getCurrentItem().getType() == Material.AIR) {
	        return;
	    }
		
		if (!event.getCurrentItem().hasItemMeta()) {
			return;
		}
		
		Player player = (Player) event.getWhoClicked();
		
		if (event.getCurrentItem().getType() == Material.EMPTY_MAP) {
			
			// Current page number (1-based) from the inventory title
			String inventoryName = event.getInventory().getName();
    		// The text after '#' is the 1-based page number, e.g. "Voucher Page #3" gives 3.
    		int page = Integer.parseInt(inventoryName.substring(inventoryName.indexOf('#') + 1, inventoryName.length()));
			
    		if (event.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Utils.color("&eBack"))) {
    			player.closeInventory();
    			// page - 2 turns the 1-based current page into the 0-based index of the previous
    			// one. From #3 this opens index 1, titled #2.
    			openVoucherGUIMenu(player, page-2);
    		}
    			
    		if (event.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(Utils.color("&eNext"))) {
    			
    			// With 1-based page p, the next page is index p, which exists only when size > p.
    			// With 2 sublists, page #2 gives 2 < 3 and stays put, while page #1 opens index 1.
    			if (voucherSubList.size() < page + 1) {
    				return;
    			}
    			
    			openVoucherGUIMenu(player, page);
    		}
			
		}
    	
    }
 
    
    /**
     * Joins all voucher names, in map iteration order, with ", " and no trailing separator: names
     * a, b, c give "a, b, c". With no vouchers, %vouchers% becomes an empty string.
     */
    public String generateVoucherListMessage() {
    	String voucherMessage = "";
    	
    	List<Voucher> voucherCollection = new ArrayList<>(voucherList.values());
    	
    	for (int n = 0; n < voucherCollection.size(); n++) {
    		if (n == voucherCollection.size() - 1) {
    			voucherMessage = voucherMessage.concat(voucherCollection.get(n).getVoucherName());
    		} else {
    			voucherMessage = voucherMessage.concat(voucherCollection.get(n).getVoucherName() + ", ");
    		}
    	}
    	
    	return Utils.color(messages.getString("list-vouchers-format")).replace("%vouchers%", voucherMessage);
    	
    }
    	
    
    @SuppressWarnings("deprecation")
	@Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
    	
    	// Check if player has permission to use the voucher command
    	if (!sender.hasPermission(config.getString("vouchers-permission"))) {
    		sender.sendMessage(Utils.color(messages.getString("no-permission-command")));
    		return true;
    	}
    	
    	// Show the help menu
        if (args.length < 1 || args[0].equalsIgnoreCase("help")) {
        	for (String line: messages.getStringList("voucher-help")) {
        		sender.sendMessage(Utils.color(line));
        	}
        	return true;
        }
        
        // Show a list of vouchers to the player
        if (args[0].equalsIgnoreCase("list")) {
        	sender.sendMessage(generateVoucherListMessage());
        	return true;
        }
        
        // Open the GUI menu
        if (args[0].equalsIgnoreCase("gui")) {
        	
        	// Only a player can open an inventory view, so other senders get a fixed message
        	// instead.
        	if (!(sender instanceof Player)) {
        		sender.sendMessage("You can't use this command in console!");
        	} else {
        		openVoucherGUIMenu((Player) sender, 0);    		
        	}
        	
        	return true;
        }
        
        // Reload the plugin files
        if (args[0].equalsIgnoreCase("reload")) {
	        main.reloadFiles(cfg);
	        // Main refreshes its own fields and the listener, but these three fields still point
	        // at the old configuration objects. They are re-read from cfg before the reload
	        // message is sent.
	        config = cfg.getConfig();
	        vouchers = cfg.getVoucherConfig();
	        messages = cfg.getMessagesConfig();
	        sender.sendMessage(Utils.color(messages.getString("reload-message")));
	        return true;
        }
        
        // Give a player a voucher
        if (args[0].equalsIgnoreCase("give")) {
        	
        	try {
        		
        		// With four arguments (give, player, voucher, amount), a clone carrying the
        		// requested amount is given, leaving the stored item unchanged. Any other count
        		// gives the stored item as it is.
        		if (args.length == 4) {	
        			
	    			if (voucherList.containsKey(args[2])) {
	    				ItemStack voucher = voucherList.get(args[2]).getVoucherItem().clone();
	    				// A non-numeric amount throws NumberFormatException here, and the catch
	    				// below reports incorrect usage before anything is given.
	    				voucher.setAmount(Integer.parseInt(args[3]));
	    				// getPlayer returns null for a player who is not online, so this call
	    				// throws and lands in the same catch.
	    				Bukkit.getServer().getPlayer(args[1]).getInventory().addItem(voucher);
	    				
	            		// %player% in the sender's message is filled with the sender's own name;
	            		// in the receiver's message it is filled with the name from args[1].
	            		sender.sendMessage(Utils.color(messages.getString("voucher-give-message")).replace("%player%", sender.getName()));
	            		Bukkit.getServer().getPlayer(args[1]).sendMessage(Utils.color(messages.getString("voucher-recieved-message")).replace("%player%", args[1]));	    			
	    			} else {
	    				sender.sendMessage(Utils.color(messages.getString("fake-voucher")).replace("%voucher%", args[2]));
	    			}
	    			
        		} else {
        			
		        	// With fewer than three arguments, args[2] throws
		        	// ArrayIndexOutOfBoundsException, which is also reported as incorrect usage.
		        	if (voucherList.containsKey(args[2])) {
		        		ItemStack voucher = voucherList.get(args[2]).getVoucherItem();
		        		Bukkit.getServer().getPlayer(args[1]).getInventory().addItem(voucher);
		        		
		        		sender.sendMessage(Utils.color(messages.getString("voucher-give-message")).replace("%player%", sender.getName()));
		        		Bukkit.getServer().getPlayer(args[1]).sendMessage(Utils.color(messages.getString("voucher-recieved-message")).replace("%player%", args[1]));
		        	} else {
		        		sender.sendMessage(Utils.color(messages.getString("fake-voucher")).replace("%voucher%", args[2]));
		        	}
		        	
        		}
	        	
	        	return true;
        	} catch (Exception e) {
        		sender.sendMessage(Utils.color(messages.getString("incorrect-usage")));
        		return true;
        	}
        	
        }
        
        // Give a voucher to all online players
        if (args[0].equalsIgnoreCase("all")) {
        	
        	try {
        		
        		// An unknown voucher name gives nothing and sends no message. A missing name
        		// throws and is reported as incorrect usage.
        		if (voucherList.containsKey(args[1])) {
        			
        			Voucher voucher = voucherList.get(args[1]);
        			
        			for (Player player: Bukkit.getOnlinePlayers()) {
        				Utils.safeItemGive(player, voucher.getVoucherItem());
        			}
        			
        		}
	        	
	        	return true;
        	} catch (Exception e) {
        		sender.sendMessage(Utils.color(messages.getString("incorrect-usage")));
        		return true;
        	}
        	
        }
        
        sender.sendMessage(Utils.color(messages.getString("incorrect-usage")));
        return true;
    }
    
    
}
