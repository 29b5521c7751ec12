// Stand-in for Bukkit's world: the one world that the stand-in server's player stands in.
package org.bukkit;

public class World {
}
