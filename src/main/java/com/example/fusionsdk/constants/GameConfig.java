/*
 * App credentials: the id and key initialize the platform, and the secret signs validation
 * requests.
 */
package com.example.fusionsdk.constants;

public class GameConfig {
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final String APP_SECRET = "YOUR_APP_SECRET";
}
