// Stand-in for FML's FMLPaths.
package net.neoforged.fml.loading;
import java.nio.file.*;
public enum FMLPaths {
    CONFIGDIR;
    private Path path = Path.of("config");
    public Path get() { return path; }
    /**
     * Settable here; FML fixes it under the game folder.
     */
    public void set(Path path) { this.path = path; }
}
