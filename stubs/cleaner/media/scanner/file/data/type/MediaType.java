// Replaces the clean SDK's media types.
package cleaner.media.scanner.file.data.type;

public enum MediaType {
    AUDIO, PHOTO, VIDEO, SCREENSHOT, DOC
}
