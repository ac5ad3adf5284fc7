/*
 * Defines an enchantment that gives a fixed answer to every query: named Glow, level 1 only, for
 * all targets, never treasure or cursed, clashing with nothing and fitting any item. It has no
 * effect of its own. The caller picks its id, and Utils.addGlow looks it up under 101.
 */
package com.github.evderel.vouchers.utils;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.enchantments.EnchantmentTarget;
import org.bukkit.inventory.ItemStack;

/**
 * An enchantment with no effect, added to a voucher only to make it shine.
 */
public class GlowEnchant extends Enchantment
{

    public GlowEnchant(int id)
    {
        super(id);
    }

    @Override
    public String getName()
    {
        return "Glow";
    }

    @Override
    public int getMaxLevel()
    {
        return 1;
    }

    @Override
    public int getStartLevel()
    {
        return 1;
    }

    @Override
    public EnchantmentTarget getItemTarget()
    {
        return EnchantmentTarget.ALL;
    }

    @Override
    public boolean isTreasure()
    {
        return false;
    }

    @Override
    public boolean isCursed()
    {
        return false;
    }

    @Override
    public boolean conflictsWith(Enchantment other)
    {
        // False for every other enchantment, so it can sit beside any real enchantment on the same
        // item.
        return false;
    }

    @Override
    public boolean canEnchantItem(ItemStack item)
    {
        // True for any item, so it also fits items such as paper that take no normal enchantment.
        return true;
    }
}
