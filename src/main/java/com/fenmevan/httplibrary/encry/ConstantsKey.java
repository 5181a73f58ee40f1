/*
 * Holds shared constants for the encryption package: key strings for a client side and a server
 * side, an application identifier, and a pair of one-character strings plus an integer offset
 * whose names refer to Base64. Every member is public static final, so other classes read them
 * directly without an instance, and none of them changes at runtime.
 */
package com.fenmevan.httplibrary.encry;

public class ConstantsKey {

    /**
     * 客户端私钥
     */
    public static final String clientPrivateKey = "YOUR_CLIENT_PRIVATE_KEY";

    /**
     * 客户端公钥
     */
    public static final String clientPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAj+CGEXKSjTfp+Jk+4dY8yHgY+XgTDCw9uXTRtMKLGocHxrFAPSfwmiZwVvK2MqC77zr+QZbL5RVgq/BI3/gXb0dzgBUTor3Jex/Dk2w9JvZYRPsaC4s66SzrDgBhmzrTnOoMZWAaIKCzNmxzmw5+bix2FSpW4GVmB0aAWoeaSLBd1frZn2T1q71cMNcCF+FlhK3MFX2gc8STAwWGeqL5zbL9BoIOwkPIn0vXYn6ebX3W3+Em9rOuMDihyYsNnzP37sDVuafxudvvJloM3kWg+e1VC540b+DTejKP8mk/8ZiwYHvAmSeP1N1fUWFkvVvGywFIuGb502izXXxuve8DkwIDAQAB";

    /**
     * 服务端私钥
     */
    public static final String serverPrivateKey = "YOUR_SERVER_PRIVATE_KEY";

    /**
     * 服务端公钥
     */
    public static final String serverPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAqOFWcf7wsBmiWFbuFbjqAwMKpaBlzQCtTcR3MDimsZGCaHCZteRk9hB6GCoG2U9jMLCPY2FIfsU9UJMb84n2hv/BSxFDlWZk3je+8SPpYVodCmafdqV8nMk/qSFUNo7YHwVLGPoOWCLj1t3cKs2MFqYHuM+aMgWq7htvMpxAcHG6MjubL169z3CRxUXEOvQIyveLMsnRj7id5v6pE1sZ3fQh1wPt8YOxd1ZsvoT4L9gUGmP8svQ8njJT+1XbRTWjjY0Bq0A6AcqV+goIhNtWqNYp86oboLiZ33I6jjIKaErgsaGsO+ObNQMVaAAn+JkVsFxbOM4p9shQjh8q1VFyQQIDAQAB";

    /**
     * A string literal makes this a compile-time constant, so its value is copied into any class
     * that reads it, unlike base64Offset.
     */
    public static final String base64ReplaceKey = "h" ;

    public static final String base64ReplaceValue = "p" ;

    /**
     * Integer.parseInt makes this value computed at class initialization rather than a
     * compile-time constant, so it cannot be used as a switch case label, and it is read from this
     * class instead of being copied into callers.
     */
    public static final int base64Offset = Integer.parseInt("7");

    /**
     * app id
     */
    public static final String APP_ID = "YOUR_APP_ID";
}
