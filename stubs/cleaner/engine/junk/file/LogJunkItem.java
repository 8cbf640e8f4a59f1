// Replaces the clean SDK's log file item.
package cleaner.engine.junk.file;

import cleaner.engine.junk.JunkItem;

public class LogJunkItem extends JunkItem {
    public LogJunkItem(String path, long size) {
        super(path, size);
    }
}
