// Stand-in for the Baidu OCR SDK: the token its licence check grants.
package com.baidu.ocr.sdk.model;

public class AccessToken {
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
