// Replaces the clean SDK's residual folder item (a folder of an uninstalled app).
package cleaner.engine.junk.residual;

import cleaner.engine.junk.JunkItem;

public class ResidualJunkItem extends JunkItem {
    public ResidualJunkItem(String path, long size) {
        super(path, size);
    }
}
