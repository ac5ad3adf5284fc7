// stand-in of a server's item meta behind ItemMeta, SkullMeta and FireworkMeta (stubs/, not shipped); it also keeps NBT tags
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import org.bukkit.FireworkEffect;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class Meta implements SkullMeta, FireworkMeta {
    private String displayName, owner;
    private List<String> lore = new ArrayList<>();
    private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    public Map<String, String> tags = new LinkedHashMap<>();
    List<FireworkEffect> effects = new ArrayList<>();
    int power;

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setDisplayName(String name) {
        displayName = name;
    }

    @Override
    public void setLore(List<String> lore) {
        // A null lore throws here, while Bukkit clears the lore.
        this.lore = new ArrayList<>(lore);
    }

    @Override
    public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
        // The level-restriction flag is ignored, so any level is stored; Bukkit refuses levels
        // outside the enchantment's range unless the flag is set.
        return !Objects.equals(enchants.put(ench, level), level);
    }

    @Override
    public boolean setOwner(String owner) {
        this.owner = owner;
        return true;
    }

    @Override
    public void addEffect(FireworkEffect effect) {
        effects.add(effect);
    }

    @Override
    public void setPower(int power) {
        this.power = power;
    }

    @Override
    public Meta clone() {
        Meta copy = new Meta();
        copy.displayName = displayName;
        copy.owner = owner;
        copy.lore = new ArrayList<>(lore);
        copy.enchants = new LinkedHashMap<>(enchants);
        copy.tags = new LinkedHashMap<>(tags);
        copy.effects = new ArrayList<>(effects);
        copy.power = power;
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Meta)) {
            return false;
        }
        Meta meta = (Meta) other;
        return Objects.equals(displayName, meta.displayName) && Objects.equals(owner, meta.owner) && lore.equals(meta.lore)
                && enchants.equals(meta.enchants) && tags.equals(meta.tags);
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, lore);
    }

    @Override
    public String toString() {
        return "name=" + displayName + " lore=" + lore + (enchants.isEmpty() ? "" : " enchants=" + enchants)
                + (owner == null ? "" : " owner=" + owner) + (tags.isEmpty() ? "" : " nbt=" + tags);
    }
}
