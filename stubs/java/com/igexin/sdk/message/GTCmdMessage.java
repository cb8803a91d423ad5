// Stand-in for Getui's command result (com.igexin.sdk.message.GTCmdMessage); no commands are sent here.
package com.igexin.sdk.message;

/**
 * Empty in this stub; Getui's GTCmdMessage carries an action code and other fields.
 */
public class GTCmdMessage {
}
