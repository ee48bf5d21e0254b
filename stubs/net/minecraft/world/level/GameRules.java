// Stand-in for the game's rules: boolean rules by name, off unless set.
package net.minecraft.world.level;

import java.util.HashMap;

public class GameRules extends HashMap<String, Boolean> {
	public boolean getBoolean(String name) {
		return getOrDefault(name, false);
	}
}
