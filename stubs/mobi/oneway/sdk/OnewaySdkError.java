/*
 * Stand-in for the Oneway SDK's error kinds; the stand-in SDK reports none.
 */
package mobi.oneway.sdk;

public enum OnewaySdkError {
}
