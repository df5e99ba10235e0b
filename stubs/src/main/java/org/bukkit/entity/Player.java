// Stand-in for Bukkit's Player: an entity that sends commands and gets messages.
package org.bukkit.entity;

public class Player extends Entity {
}
