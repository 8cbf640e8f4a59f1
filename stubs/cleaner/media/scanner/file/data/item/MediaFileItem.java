// Replaces the clean SDK's media file item.
package cleaner.media.scanner.file.data.item;

import cleaner.engine.junk.JunkItem;

public class MediaFileItem extends JunkItem {
    public MediaFileItem(String path, long size) {
        super(path, size);
    }
}
