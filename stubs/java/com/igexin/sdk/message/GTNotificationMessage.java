// Stand-in for Getui's notification message (com.igexin.sdk.message.GTNotificationMessage); no
// notifications arrive here.
package com.igexin.sdk.message;

/**
 * Empty in this stub; Getui's GTNotificationMessage carries a title, content and message ids.
 */
public class GTNotificationMessage {
}
