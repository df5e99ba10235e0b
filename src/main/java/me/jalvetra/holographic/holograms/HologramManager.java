/*
 * Holds every registered hologram in one static list that all callers share. Lookups scan it in
 * insertion order, so if two holograms share a name, the one added first wins.
 */
package me.jalvetra.holographic.holograms;

import java.util.ArrayList;
import java.util.List;

public class HologramManager {

    private static final List<Hologram> holograms = new ArrayList<>();

    public static void addHologram(Hologram holo) {
        holograms.add(holo);
    }

    public static List<Hologram> getHolograms() {
        return holograms;
    }

    public static Hologram getHologramByName(String name) {
        for (Hologram holo : holograms) {
            if (holo.getName().equals(name)) {
                return holo;
            }
        }
        return null;
    }

    public static void removeByName(String name) {
        // An unknown name makes getHologramByName return null, and removing null from the list
        // changes nothing.
        holograms.remove(getHologramByName(name));
    }
}
