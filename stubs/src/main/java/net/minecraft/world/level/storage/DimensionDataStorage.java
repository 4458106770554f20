// Stand-in for net.minecraft.world.level.storage.DimensionDataStorage: a level's SavedData by name, read from and written to <dataFolder>/<name>.dat.
package net.minecraft.world.level.storage;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new LinkedHashMap<>();
    private final File dataFolder;

    public DimensionDataStorage(File dataFolder) { this.dataFolder = dataFolder; }


    /** computeIfAbsent: the cached data, else the data loaded from its file, else a new one. */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        T data = m_164858_(load, name);
        if (data == null) { data = create.get(); cache.put(name, data); }
        return data;
    }

    /** get: the cached data or the data read from the file; null when neither exists. */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164858_(Function<CompoundTag, T> load, String name) {
        SavedData data = cache.get(name);
        if (data == null) {
            File file = new File(dataFolder, name + ".dat");
            if (file.exists()) {
                try {
                    data = load.apply(NbtIo.readCompressed(file).m_128469_("data"));
                } catch (IOException e) {
                    throw new RuntimeException("Could not read data " + file, e);
                }
                cache.put(name, data);
            }
        }
        return (T) data;
    }


    /** save: writes every dirty data to its file. */
    public void m_78151_() { cache.forEach((name, data) -> data.m_77757_(new File(dataFolder, name + ".dat"))); }
}
