package com.valtaza.downloader;

/**
 * What made a download fail.
 */
public enum FailCause {
    /** The request could not be made or the connection broke. */
    NETWORK,
    /** The server answered with an error status. */
    HTTP_STATUS,
    /** The file could not be written. */
    STORAGE
}
