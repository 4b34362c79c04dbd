package app.textpdf;

import android.graphics.Path;

/**
 * Holds an array of paths plus two single paths. The fields are mutable and are never checked.
 */
public final class PathGroup {
    public Path[] paths;
    public Path primaryPath;
    public Path secondaryPath;


    public PathGroup(Path[] pathArr, Path path, Path path2) {
        this.paths = pathArr;
        this.primaryPath = path;
        this.secondaryPath = path2;
    }
}
