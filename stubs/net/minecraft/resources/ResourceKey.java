// Stand-in for the game's typed key of a registry or of an entry in one.
package net.minecraft.resources;

public record ResourceKey<T>(Identifier location) {
}
