// Replaces the clean SDK's big file item.
package cleaner.engine.junk.bigfile;

import cleaner.engine.junk.JunkItem;

public class BigFileItem extends JunkItem {
    public BigFileItem(String path, long size) {
        super(path, size);
    }
}
