/*
 * Sends messages from Java to a Unity GameObject through UnityPlayer.UnitySendMessage; the target
 * object's name is kept in a static field that setReceiver can change.
 */
package com.elberen.sdkPlugin;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class mmUnityWrapper {

    public static mmUnityWrapper unityWrapper = null;

    /**
     * Name of the GameObject that receives every callback; each method named in a call must exist
     * on a script attached to it.
     */
    static String unityReceiver = "ChinaPlatformConnector";

    static void setReceiver(String new_receiver){
        unityReceiver = new_receiver;
        Log.i("mmSDK", String.format("setUnityReceiver : %s", new_receiver));
    }

    //User callback
    public static void UserCallback(String message) {
        UnityPlayer.UnitySendMessage(unityReceiver, "UserCallback", message);

    }

  //IAP callback
    public static void IapCallback(String message) {
        UnityPlayer.UnitySendMessage(unityReceiver, "IAPCallback", message);
    }

  //Generic callback to any method of the receiver
    public static void UnityCallback(String method_name, String arg) {
        UnityPlayer.UnitySendMessage(unityReceiver, method_name, arg);
    }
}
