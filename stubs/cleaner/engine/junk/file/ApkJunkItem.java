// Replaces the clean SDK's apk file item.
package cleaner.engine.junk.file;

import cleaner.engine.junk.JunkItem;

public class ApkJunkItem extends JunkItem {
    public ApkJunkItem(String path, long size) {
        super(path, size);
    }
}
