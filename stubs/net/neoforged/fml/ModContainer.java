// Stand-in for the loader's container of one loaded mod.
package net.neoforged.fml;

public interface ModContainer {
	ModInfo getModInfo();

	interface ModInfo {
		String getVersion();
	}
}
