// Stand-in for net.minecraftforge.fml.loading.FMLPaths: the config/ folder of the game folder (working dir, run/ for the launcher).
package net.minecraftforge.fml.loading;

import java.nio.file.Path;
import java.nio.file.Paths;

public enum FMLPaths {
    CONFIGDIR("config");

    private static Path root = Paths.get("").toAbsolutePath();
    private final String relative;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    /** Moves the game folder (the launcher or a test may point it elsewhere). */
    public static void loadAbsolutePaths(Path rootPath) {
        root = rootPath.toAbsolutePath();
    }

    public Path get() {
        return root.resolve(relative);
    }
}
