/*
 * Holds one voucher's settings as read from configuration: its item, weighted commands, messages
 * and broadcasts, and its confirmation, permission, sound and firework options. Every value is
 * fixed in the constructor and only read back through getters. The constructor first writes the
 * voucher name under the NBT key "VOUCHER" on the given NBTItem and only then takes its item
 * stack, so the stored item carries that tag. The two colour strings are converted once to Bukkit
 * Colors through Utils.stringToColor, so getColor and getFade return ready values.
 */
package com.github.evderel.vouchers.utils;

import de.tr7zw.itemnbtapi.NBTItem;

import java.util.List;

import org.bukkit.Color;
import org.bukkit.inventory.ItemStack;

public class Voucher
{

    //voucher data variables
    private String voucherName;
    private ItemStack voucherItem;
    /**
     * The lists are kept as passed in, not copied, so the caller and these getters share the same
     * list objects.
     */
    private List<Command> commands;
    private List<String> messages, broadcasts;
    private boolean confirmationMenu;

    //permission variables
    private boolean permissionEnabled;
    private String permission;

    //sound variables
    private boolean soundEnabled;
    private String sound;
    /**
     * Volume and pitch are kept as whole numbers exactly as read from the configuration.
     */
    private int volume, pitch;

    //firework variables
    private boolean fireworkEnabled, flicker, trail;
    private String type;
    private Color colorRGB, fadeRGB;
    private int power;

    public Voucher(String voucherName, NBTItem voucherItem, List<Command> commands, List<String> messages, List<String> broadcasts,
                   boolean confirmationMenu, boolean permissionEnabled, String permission, boolean soundEnabled, String sound,
                   int volume, int pitch, boolean fireworkEnabled, boolean flicker, boolean trail, String type, String colorRGB,
                   String fadeRGB, int power)
    {
        //add NBT tag to voucher
        voucherItem.setString("VOUCHER", voucherName);
        // Taken after setString so the stack stored here is the one that includes the VOUCHER tag.
        this.voucherItem = voucherItem.getItem();
        this.commands = commands;
        this.messages = messages;
        this.broadcasts = broadcasts;
        this.voucherName = voucherName;
        this.confirmationMenu = confirmationMenu;
        this.permissionEnabled = permissionEnabled;
        this.permission = permission;
        this.soundEnabled = soundEnabled;
        this.sound = sound;
        this.volume = volume;
        this.pitch = pitch;
        this.fireworkEnabled = fireworkEnabled;
        this.flicker = flicker;
        this.trail = trail;
        this.type = type;
        // Converted here rather than in the getter so each call returns the same Color object.
        this.colorRGB = Utils.stringToColor(colorRGB);
        this.fadeRGB = Utils.stringToColor(fadeRGB);
        this.power = power;
    }

    public ItemStack getVoucherItem()
    {
        return voucherItem;
    }

    public List<Command> getCommands()
    {
        return commands;
    }

    public List<String> getMessages()
    {
        return messages;
    }

    public List<String> getBroadcasts()
    {
        return broadcasts;
    }

    public String getVoucherName()
    {
        return voucherName;
    }
    
    public boolean hasConfirmationMenu()
    {
        return confirmationMenu;
    }
    
    public boolean isPermissionEnabled()
    {
        return permissionEnabled;
    }

    public String getPermission()
    {
        return permission;
    }

    public boolean isSoundEnabled()
    {
        return soundEnabled;
    }

    public String getSound()
    {
        return sound;
    }

    public int getVolume()
    {
        return volume;
    }

    public int getPitch()
    {
        return pitch;
    }
    
    public boolean isFireworkEnabled()
    {
        return fireworkEnabled;
    }
    
    public boolean isFlickerEnabled()
    {
        return flicker;
    }

    public boolean isTrailEnabled()
    {
        return trail;
    }

    public String getFireworkType()
    {
        return type;
    }

    public Color getColor()
    {
        return colorRGB;
    }

    public Color getFade()
    {
        return fadeRGB;
    }

    public int getPower()
    {
        return power;
    }
}
