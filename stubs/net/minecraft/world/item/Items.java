// Stand-in for the game's items, with the game's durability.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;

/**
 * Only these twelve items exist; the game registers many more.
 */
public class Items {
	// The item registry, filled as this class loads
	public static final Registry<Item> REGISTRY = new Registry<>();
	public static final Item IRON_HELMET = register("iron_helmet", 165);
	public static final Item IRON_CHESTPLATE = register("iron_chestplate", 240);
	public static final Item IRON_LEGGINGS = register("iron_leggings", 225);
	public static final Item IRON_BOOTS = register("iron_boots", 195);
	public static final Item IRON_SWORD = register("iron_sword", 250);
	public static final Item BOW = register("bow", 384);
	public static final Item IRON_PICKAXE = register("iron_pickaxe", 250);
	public static final Item IRON_AXE = register("iron_axe", 250);
	public static final Item IRON_SHOVEL = register("iron_shovel", 250);
	public static final Item BREAD = register("bread", 0);
	public static final Item TORCH = register("torch", 0);
	public static final Item ARROW = register("arrow", 0);

	private static Item register(String path, int maxDamage) {
		Item item = new Item(Identifier.parse(path), maxDamage);
		REGISTRY.put(item.id(), item);
		return item;
	}
}
