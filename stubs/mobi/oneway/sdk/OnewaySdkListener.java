/*
 * Stand-in for the Oneway SDK's listener: the four callbacks the app implements.
 */
package mobi.oneway.sdk;

public interface OnewaySdkListener {
    void onAdReady(String placementId);

    void onAdStart(String placementId);

    void onAdFinish(String placementId, OnewayVideoFinishType type);

    void onSdkError(OnewaySdkError error, String message);
}
