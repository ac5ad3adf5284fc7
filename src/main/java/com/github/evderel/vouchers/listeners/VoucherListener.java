/*
 * Redeems voucher items and guards the plugin's menus. A right-click with an item carrying the
 * VOUCHER NBT tag looks the tag value up in the shared voucher map. The voucher then runs at once
 * or opens a confirmation menu whose confirm button runs it. executeVoucher does the checks,
 * commands, messages and effects, then takes one item from the hand. Clicks in VoucherCommand's
 * page menu are cancelled here and hand out the clicked voucher.
 */
package com.github.evderel.vouchers.listeners;

import com.github.evderel.vouchers.utils.Command;
import com.github.evderel.vouchers.utils.ItemBuilder;
import com.github.evderel.vouchers.utils.Utils;
import com.github.evderel.vouchers.utils.Voucher;

import de.tr7zw.itemnbtapi.NBTItem;

import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class VoucherListener implements Listener {
	
    private FileConfiguration config;
    private FileConfiguration vouchers;
    private FileConfiguration messages;
    private Map<String, Voucher> voucherList;
    
    
    public VoucherListener(FileConfiguration config, FileConfiguration vouchers, FileConfiguration messages, Map<String, Voucher> voucherList) {
    	
        this.config = config;
        this.vouchers = vouchers;
        this.messages = messages;
        this.voucherList = voucherList;
    
    }
    
    
    public void reloadFiles(FileConfiguration config, FileConfiguration vouchers, FileConfiguration messages) {
        this.config = config;
        this.vouchers = vouchers;
        this.messages = messages;
    }
      
    
    @EventHandler
    public void voucherMenuInteract(InventoryClickEvent event) {
    	
    	if (!event.getInventory().getName().contains("Voucher Page #") || event.getInventory().getHolder() != null) {
    		return;
    	}
    	
    	// Cancelling before any other check stops every click in this view from moving items,
    	// including clicks in the player's own inventory.
    	event.setCancelled(true);
    	
    	// Raw slots at or past the menu size belong to the player's inventory below the menu, so
    	// they give nothing.
    	if (event.getRawSlot() >= event.getInventory().getSize()) {
    		return;
    	}
    	
		if (event.getCurrentItem() == null || event.getCurrentItem().getType() == Material.AIR) {
	        return;
	    }
		
		if (!event.getCurrentItem().hasItemMeta()) {
			return;
		}
		
		// The Back and Next maps are left to VoucherCommand's page handler.
		if (event.getCurrentItem().getType() == Material.EMPTY_MAP) {
    		return;
		}
		
		// Adds the clicked item, which the menu shows with amount 1, so each click hands out one
		// voucher.
		event.getWhoClicked().getInventory().addItem(event.getCurrentItem());
    }
    
    
    @EventHandler
    public void confirmationMenuInteract(InventoryClickEvent event) {
    	try {
            // Matches the "Confirmation Menu" title from openConfirmationMenu case-insensitively,
            // and only for inventories without a holder.
            if (!event.getInventory().getName().equalsIgnoreCase("confirmation menu") || event.getInventory().getHolder() != null) {
                return;
            }

            event.setCancelled(true);

            Player player = (Player) event.getWhoClicked();

            // Buttons are recognised by rebuilding them from the current config and comparing with
            // equals. A click therefore matches only while the configured name and lore still
            // equal those the menu was built with. The held item is re-checked because the hand
            // can change while the menu is open.
            if (new ItemBuilder("WOOL", 5, config.getString("confirmation-menu.confirm.name"), config.getStringList("confirmation-menu.confirm.lore")).getItem().equals(event.getCurrentItem()) && isVoucher(player.getItemInHand())) {
                NBTItem tempItem = new NBTItem(player.getItemInHand());

                if (voucherList.containsKey(tempItem.getString("VOUCHER"))) {
                	
                    player.closeInventory();  
                    executeVoucher(player, voucherList.get(tempItem.getString("VOUCHER")));                       
                } 
            }

            // Deny only closes the menu and reports the cancel; the voucher stays in the hand.
            if (new ItemBuilder("WOOL", 14, config.getString("confirmation-menu.deny.name"), config.getStringList("confirmation-menu.deny.lore")).getItem().equals(event.getCurrentItem())) {
            	
                player.closeInventory();
                player.sendMessage(Utils.color(messages.getString("vouchers-cancel")));        
            }
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }
    
    
    @SuppressWarnings("deprecation")
	public void openConfirmationMenu(Player player) {
    	
        Inventory confirmationMenu = Bukkit.createInventory(null, 27, "Confirmation Menu");

        // The filler material is looked up by name from config, and its data value comes from
        // item-id.
        ItemStack fillerItem = new ItemStack(Material.getMaterial(config.getString("confirmation-menu.filler-item.item")), 1, (short)config.getInt("confirmation-menu.filler-item.item-id"));

        confirmationMenu.setItem(11, new ItemBuilder("WOOL", 5, config.getString("confirmation-menu.confirm.name"), config.getStringList("confirmation-menu.confirm.lore")).getItem());
        confirmationMenu.setItem(15, new ItemBuilder("WOOL", 14, config.getString("confirmation-menu.deny.name"), config.getStringList("confirmation-menu.deny.lore")).getItem());

        // Fills the 25 slots other than the two buttons.
        for (int n = 0; n < 27; n++) {
        	
            if (n != 11 && n != 15) {
            	
            	confirmationMenu.setItem(n, fillerItem);
                
            }
        }
        
        player.openInventory(confirmationMenu);
    }
    
    
    /**
     * Any item carrying the VOUCHER key counts, whatever its value, so callers still check the
     * value against the voucher map.
     */
    public boolean isVoucher(ItemStack item) {
    	
    	return new NBTItem(item).hasKey("VOUCHER");
    	
    }
    
        
    public boolean isVoucherMatch(ItemStack item, Voucher voucher) {
    	
    	return new NBTItem(item).getString("VOUCHER").equalsIgnoreCase(voucher.getVoucherName());
    	
    }
    
    
    @SuppressWarnings("deprecation")
	public void executeVoucher(Player player, Voucher voucher) {
    	
    	// The creative block and the permission check both return before any command runs or any
    	// item is taken.
    	if ((player.getGameMode() == GameMode.CREATIVE) && config.getBoolean("block-creative-vouchers")) {
    		player.sendMessage(Utils.color(messages.getString("no-creative-voucher")));
    		return;
    	}
    	
    	if (voucher.isPermissionEnabled()) {
    		if (!player.hasPermission(voucher.getPermission())) {
    			player.sendMessage(Utils.color(messages.getString("no-permission-voucher")));
    			return;
    		}
    	}
    	
    	for (Command command: voucher.getCommands()) {
    		// Each command rolls on its own. A value in [0, 100) fires the command when it is at
    		// most the chance, so chance 25 fires about one time in four and 100 or more always
    		// fires.
    		double random = ThreadLocalRandom.current().nextDouble(0.0, 100.0);
    		
    		if (random <= command.getChance()) {
    			// Commands run as the console, with %player% replaced by the redeemer's name.
    			Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), command.getCommand().replace("%player%", player.getName()));
    		}
    	}

    	for (String message: voucher.getMessages()) {
    		player.sendMessage(Utils.color(message.replace("%player%", player.getName())));
    	}

    	for (String broadcast: voucher.getBroadcasts()) {
    		Bukkit.getServer().broadcastMessage(Utils.color(broadcast.replace("%player%", player.getName())));
    	}
    	
    	if (voucher.isSoundEnabled()) {
    		Utils.sound(player, voucher.getSound(), voucher.getVolume(), voucher.getPitch());
    	}
    	
    	if (voucher.isFireworkEnabled()) {
    		Utils.firework(player, voucher.isFlickerEnabled(), voucher.isTrailEnabled(), voucher.getFireworkType(), voucher.getColor(), voucher.getFade(), voucher.getPower());
    	}
    	
    	// Takes one from the held stack, which both callers have checked is a voucher. A stack of
    	// 1 clears the held slot; a stack of 3 becomes 2.
    	if (player.getItemInHand().getAmount() == 1) {
    		player.getInventory().clear(player.getInventory().getHeldItemSlot());
    	} else {
            player.getInventory().getItemInHand().setAmount(player.getInventory().getItemInHand().getAmount() - 1);
        }
    }
    
    
    @EventHandler
    public void voucherRedeem(PlayerInteractEvent event) {
    	
        // Only right-clicks, in the air or on a block, redeem.
        if ((event.getAction() != Action.RIGHT_CLICK_AIR) && (event.getAction() != Action.RIGHT_CLICK_BLOCK)) {
            return;
        }
        
        if (!isVoucher(event.getPlayer().getItemInHand())) {
        	return;
        }
        
        // Cancelled as soon as the held item is a voucher, so its normal use never happens, even
        // when the tag names no known voucher.
        event.setCancelled(true); 

        try {
            NBTItem tempItem = new NBTItem(event.getPlayer().getItemInHand());

            if (voucherList.containsKey(tempItem.getString("VOUCHER"))) {         	
            	
                Voucher voucher = voucherList.get(tempItem.getString("VOUCHER"));
                
                // With a confirmation menu, running the voucher waits for the confirm button
                // handled in confirmationMenuInteract.
                if (voucher.hasConfirmationMenu()) {
                	openConfirmationMenu(event.getPlayer());
                } else {
                	executeVoucher(event.getPlayer(), voucher);
                }
            } 
        } catch (Exception e) {     
        	e.printStackTrace();  
        }
        
    }
    
    
}
