/*
 * Stores holograms in the plugin's config file and rebuilds them from it, with one top-level key
 * per hologram name holding its x, y, z coordinates, world name and text lines. saveHolos writes
 * the entries and then saves the file, while getHolos rereads the file before building Hologram
 * objects.
 */
package me.jalvetra.holographic.holograms;

import java.util.ArrayList;
import java.util.List;

import me.jalvetra.holographic.Holographic;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class ConfigUtil {

    public static void saveHolos(List<Hologram> holos){
        Holographic instance = Holographic.getPlugin();
        // Reloading first means entries already on disk whose names are not in the list stay in
        // the file, while matching names are overwritten.
        instance.reloadConfig();
        for (Hologram holo:
                holos) {
            instance.getConfig().set(holo.getName() + ".location.x", holo.getLocation().getX());
            instance.getConfig().set(holo.getName() + ".location.y", holo.getLocation().getY());
            instance.getConfig().set(holo.getName() + ".location.z", holo.getLocation().getZ());
            instance.getConfig().set(holo.getName() + ".location.world", holo.getLocation().getWorld().getName());
            instance.getConfig().set(holo.getName() + ".texts", holo.getTexts());
        }
        instance.saveConfig();
    }

    public static List<Hologram> getHolos() {
        Holographic instance = Holographic.getPlugin();
        instance.reloadConfig();
        List<Hologram> holos = new ArrayList<>();
        // getKeys(false) returns only top-level keys, so each key is taken as one hologram name.
        for (String holoName:
                instance.getConfig().getKeys(false)) {
            // A world that is not loaded yields a Location with a null world. Such a hologram is
            // skipped, and onDisable keeps its entry in the file.
            Location loc = new Location(Bukkit.getWorld(instance.getConfig().getString(holoName + ".location.world")),
            instance.getConfig().getDouble(holoName + ".location.x"),
            instance.getConfig().getDouble(holoName + ".location.y"),
            instance.getConfig().getDouble(holoName + ".location.z"));
            if (loc.getWorld() == null) {
                continue;
            }
            // A missing texts entry yields an empty list, giving a hologram with no lines.
            String[] lore = instance.getConfig().getStringList(holoName + ".texts").toArray(new String[0]);
            holos.add(new Hologram(holoName, loc, lore));
        }
        return holos;
    }
}
