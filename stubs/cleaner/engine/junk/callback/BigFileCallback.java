// Replaces the clean SDK's big-file scan callback.
package cleaner.engine.junk.callback;

import cleaner.engine.junk.bigfile.BigFileItem;

public interface BigFileCallback {
    void onBigFileError(int error);

    void onBigFileItem(BigFileItem result);

    void onBigFileScanFinish();
}
