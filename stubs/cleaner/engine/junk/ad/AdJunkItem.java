// Replaces the clean SDK's ad junk item.
package cleaner.engine.junk.ad;

import cleaner.engine.junk.JunkItem;

public class AdJunkItem extends JunkItem {
    public AdJunkItem(String path, long size) {
        super(path, size);
    }
}
