// Stand-in for the loader's list of loaded mods, by id: only those the host adds.
package net.neoforged.fml;

import java.util.HashMap;
import java.util.Optional;

public class ModList extends HashMap<String, ModContainer> {
	private static final ModList INSTANCE = new ModList();

	public static ModList get() {
		return INSTANCE;
	}

	public void add(String modId, String version) {
		put(modId, () -> () -> version);
	}

	public Optional<ModContainer> getModContainerById(String modId) {
		return Optional.ofNullable(get(modId));
	}

	public boolean isLoaded(String modId) {
		return containsKey(modId);
	}
}
