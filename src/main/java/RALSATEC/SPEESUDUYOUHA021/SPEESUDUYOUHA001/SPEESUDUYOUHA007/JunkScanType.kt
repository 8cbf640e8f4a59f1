package RALSATEC.SPEESUDUYOUHA021.SPEESUDUYOUHA001.SPEESUDUYOUHA007

/**
 * The junk sets JunkScanner can scan; the code travels in intents as the "JunkType" extra.
 */
enum class JunkScanType(val code: Int) {
    HOME_JUNK(0),
    BIG_FILE_JUNK(1),
    PHOTO_JUNK(2),
    VIDEO_JUNK(3),
    ALL_JUNK(4)
}
