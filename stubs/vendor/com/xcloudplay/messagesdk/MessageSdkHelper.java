/*
 * Stand-in for the cloud-phone vendor's message SDK, which no registry serves. It holds only the
 * member that the game SDK calls. isRunningOnCloud() answers from the JVM system property
 * xcloudplay.running_on_cloud ("true" on the vendor's cloud), false when it is unset.
 */
package com.xcloudplay.messagesdk;

public class MessageSdkHelper {

    public static final String RUNNING_ON_CLOUD = "xcloudplay.running_on_cloud";

    public static boolean isRunningOnCloud() {
        return Boolean.getBoolean(RUNNING_ON_CLOUD);
    }
}
