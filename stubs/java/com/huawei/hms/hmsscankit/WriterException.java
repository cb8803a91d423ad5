// Stand-in for HMS ScanKit's WriterException (com.huawei.hms.hmsscankit.WriterException): the text
// cannot be made into a code picture.
package com.huawei.hms.hmsscankit;

public class WriterException extends Exception {

    public WriterException(String message, Throwable cause) {
        super(message, cause);
    }
}
