// stand-in of the Bukkit 1.12 API (stubs/, not shipped)
package org.bukkit;

public enum Material {
    AIR, PAPER, SKULL_ITEM, EMPTY_MAP, WOOL, STAINED_GLASS_PANE;

    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}
