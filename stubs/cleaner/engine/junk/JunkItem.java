// Replaces the clean SDK's junk item base: a file (or folder) and its size in bytes.
package cleaner.engine.junk;

public class JunkItem {
    private final String path;
    private final long size;

    public JunkItem(String path, long size) {
        this.path = path;
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }
}
