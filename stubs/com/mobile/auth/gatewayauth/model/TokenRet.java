// Stand-in for the Aliyun one-tap phone-number login SDK: this host has no carrier to give a token (see PhoneNumberAuthHelper).
package com.mobile.auth.gatewayauth.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class TokenRet {
    private final JSONObject json;

    private TokenRet(JSONObject json) {
        this.json = json;
    }

    public static TokenRet fromJson(String json) {
        return new TokenRet(JSON.parseObject(json));
    }

    public String getCode() {
        return json.getString("code");
    }

    public String getMsg() {
        return json.getString("msg");
    }

    public String getToken() {
        return json.getString("token");
    }
}
