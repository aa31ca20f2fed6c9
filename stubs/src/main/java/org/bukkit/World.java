// Stand-in for the Bukkit API's World: a named world of the stand-in server.
package org.bukkit;

public record World(String name) {
}
