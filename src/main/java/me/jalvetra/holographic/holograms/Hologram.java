package me.jalvetra.holographic.holograms;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;

public class Hologram {

    private final String name;
    private Location location;
    private final List<String> texts;
    // One invisible armor stand per line, named with the line's text, in the order of texts.
    private final List<ArmorStand> stands = new ArrayList<>();

    public Hologram(String name, Location location, String[] lines) {
        this.name = name;
        this.location = location;
        this.texts = new ArrayList<>(Arrays.asList(lines));
        texts.forEach(this::spawnLine);
    }

    public String getName() {
        return name;
    }

    public Location getLocation() {
        return location;
    }

    public List<String> getTexts() {
        return texts;
    }

    public void replaceLore(int index, String text) {
        texts.set(index, text);
        stands.get(index).setCustomName(text);
    }

    public void addLine(String text) {
        texts.add(text);
        spawnLine(text);
    }

    public void removeLine(int index) {
        texts.remove(index);
        stands.remove(index).remove();
        // Moving to the same place closes the gap: the lines below move up.
        tp(location);
    }

    public void tp(Location location) {
        this.location = location;
        for (int i = 0; i < stands.size(); i++) {
            stands.get(i).teleport(lineLocation(i));
        }
    }

    public void despawn() {
        stands.forEach(ArmorStand::remove);
        stands.clear();
    }

    private void spawnLine(String text) {
        ArmorStand stand = location.getWorld().spawn(lineLocation(stands.size()), ArmorStand.class);
        stand.setVisible(false);
        stand.setGravity(false);
        stand.setCustomName(text);
        stand.setCustomNameVisible(true);
        stands.add(stand);
    }

    // The first line stands at the location, each next one 0.25 block lower.
    private Location lineLocation(int index) {
        return new Location(location.getWorld(), location.getX(), location.getY() - index * 0.25, location.getZ());
    }
}
