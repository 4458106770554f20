// Stand-in for net.minecraft.world.level.saveddata.SavedData (skeleton; filled from the mod's calls).
package net.minecraft.world.level.saveddata;

public class SavedData {
}
