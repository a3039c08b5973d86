package com.britetia.live.zhibo.anchor.prepare;

import android.util.Base64;

import com.britetia.live.zhibo.TCGlobalConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Makes a user signature for the live service on the phone, from the app id, validity and secret
 * key in {@link TCGlobalConfig}: the user id, app id, time and validity, signed with HMAC-SHA256
 * under the secret key, as URL-safe Base64 of a JSON object. Fit for tests only, as the secret
 * key ships in the app.
 */
public class GenerateTestUserSig {

    public static String genTestUserSig(String userId) {
        long time = System.currentTimeMillis() / 1000;
        String content = "identifier:" + userId + "\nsdkappid:" + TCGlobalConfig.SDKAPPID
                + "\ntime:" + time + "\nexpire:" + TCGlobalConfig.EXPIRETIME + "\n";
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(TCGlobalConfig.SECRETKEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            String sig = Base64.encodeToString(mac.doFinal(content.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
            JSONObject json = new JSONObject();
            json.put("identifier", userId);
            json.put("sdkappid", TCGlobalConfig.SDKAPPID);
            json.put("time", time);
            json.put("expire", TCGlobalConfig.EXPIRETIME);
            json.put("sig", sig);
            return Base64.encodeToString(json.toString().getBytes(StandardCharsets.UTF_8),
                    Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (JSONException | java.security.GeneralSecurityException e) {
            return "";
        }
    }
}
