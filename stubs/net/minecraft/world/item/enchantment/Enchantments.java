// Stand-in for the game's enchantment keys.
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Enchantments {
	public static final ResourceKey<Enchantment> VANISHING_CURSE = new ResourceKey<>(Identifier.parse("vanishing_curse"));
}
