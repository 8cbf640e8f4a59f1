// Replaces the clean SDK's temporary file item.
package cleaner.engine.junk.file;

import cleaner.engine.junk.JunkItem;

public class TmpJunkItem extends JunkItem {
    public TmpJunkItem(String path, long size) {
        super(path, size);
    }
}
