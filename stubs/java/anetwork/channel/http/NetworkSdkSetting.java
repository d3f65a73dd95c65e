// Stand-in for Alibaba anet's NetworkSdkSetting (network SDK, not served): the context the SDK was set up with.
package anetwork.channel.http;

import android.content.Context;

/**
 * Settings of the network SDK. Nothing here sets it up, so the context stays null.
 */
public class NetworkSdkSetting {

    public static Context context;
}
