/*
 * Static helpers shared by the voucher code for text colour, item glow, sounds, fireworks and
 * giving items. Each one works only on the Bukkit objects passed in and holds no state. Sound and
 * firework type names go through valueOf, so they must match an enum constant exactly or the call
 * throws.
 */
package com.github.evderel.vouchers.utils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Sound;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class Utils
{

    //& colour codes to the server's
    public static String color(String text)
    {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    public static List<String> colorLore(List<String> lore)
    {
        // Builds a new list, so the caller's lore list is only read and never changed.
        List<String> colored = new ArrayList<>();
        for(String line : lore)
        {
            colored.add(color(line));
        }
        return colored;
    }

    //adds the glow enchantment registered by Main under id 101
    @SuppressWarnings("deprecation")
    public static ItemStack addGlow(ItemStack item)
    {
        ItemMeta meta = item.getItemMeta();
        // Level 1 with the level limits ignored. The enchantment must already be registered under
        // 101 before this runs.
        meta.addEnchant(Enchantment.getById(101), 1, true);
        // getItemMeta hands out a copy, so the edited meta must be set back or the glow is lost.
        item.setItemMeta(meta);
        return item;
    }

    //"R,G,B" to a color; null for a voucher without one
    public static Color stringToColor(String rgb)
    {
        if(rgb == null)
        {
            return null;
        }
        // For example, "255, 255,0" splits into three parts that are trimmed to RGB(255,255,0).
        // Fewer than three parts throws an index error, and a part that is not a number throws
        // NumberFormatException.
        String[] parts = rgb.split(",");
        return Color.fromRGB(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim()));
    }

    public static void sound(Player player, String sound, int volume, int pitch)
    {
        // volume and pitch are ints widened to float, so only whole values reach the sound.
        player.playSound(player.getLocation(), Sound.valueOf(sound), volume, pitch);
    }

    public static void firework(Player player, boolean flicker, boolean trail, String type, Color color, Color fade, int power)
    {
        // The firework is spawned first, and its meta is then read, given one effect and the
        // power, and set back.
        Firework firework = player.getWorld().spawn(player.getLocation(), Firework.class);
        FireworkMeta meta = firework.getFireworkMeta();
        meta.addEffect(FireworkEffect.builder().flicker(flicker).trail(trail).with(FireworkEffect.Type.valueOf(type))
                .withColor(color).withFade(fade).build());
        // In Bukkit's firework meta, a higher power gives a longer flight.
        meta.setPower(power);
        firework.setFireworkMeta(meta);
    }

    //what does not fit in the inventory is dropped at the player's feet
    public static void safeItemGive(Player player, ItemStack item)
    {
        // addItem returns the stacks it could not place. When everything fits the map is empty and
        // nothing drops.
        for(ItemStack left : player.getInventory().addItem(item).values())
        {
            player.getWorld().dropItemNaturally(player.getLocation(), left);
        }
    }
}
