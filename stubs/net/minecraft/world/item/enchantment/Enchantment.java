// Stand-in for the game's enchantment.
package net.minecraft.world.item.enchantment;

public class Enchantment {
}
