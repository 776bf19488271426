/*
 * Stand-in for the Oneway SDK's ways a video can end.
 */
package mobi.oneway.sdk;

public enum OnewayVideoFinishType {
    SKIPPED,
    COMPLETED,
    ERROR
}
