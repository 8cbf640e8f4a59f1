// Replaces the clean SDK's scan result type (only named by JunkCallback).
package cleaner.engine.junk.result;

public interface ScanResult {
}
