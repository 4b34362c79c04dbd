/*
 * Mutable holder for an array of graphics Paths and two more Path fields, all set by the
 * constructor and reassignable afterwards.
 */
package app.textpdf;

import android.graphics.Path;

public final class PathGroup {
    public Path[] paths;
    public Path primaryPath;
    public Path secondaryPath;


    public PathGroup(Path[] paths, Path primaryPath, Path secondaryPath) {
        this.paths = paths;
        this.primaryPath = primaryPath;
        this.secondaryPath = secondaryPath;
    }
}
