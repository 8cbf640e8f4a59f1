// Replaces the clean SDK's thumbnail item: a .thumbnails folder, the size of its files and the files.
package cleaner.image.thumbnail.item;

import cleaner.engine.junk.JunkItem;

import java.io.File;
import java.util.List;

public class ThumbnailJunkItem extends JunkItem {
    private final List<File> files;

    public ThumbnailJunkItem(String path, long size, List<File> files) {
        super(path, size);
        this.files = files;
    }

    public List<File> getFiles() {
        return files;
    }
}
