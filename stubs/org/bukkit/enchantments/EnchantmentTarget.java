// stand-in of the Bukkit 1.12 API (stubs/, not shipped)
package org.bukkit.enchantments;

public enum EnchantmentTarget {
    ALL
}
