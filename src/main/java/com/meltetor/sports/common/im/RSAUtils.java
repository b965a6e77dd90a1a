/*
 * Builds a signing string from parameters and checks an RSA signature against content.
 * buildSignContent sorts the keys and joins the entries as key=value pairs separated by &.
 * verifySignature hashes the content to a lowercase hex MD5 string and checks the Base64 sign over
 * that text's UTF-8 bytes with SHA1withRSA. It uses a public key that decodePublicKey builds from
 * a Base64 X.509 encoding.
 */
package com.meltetor.sports.common.im;

import android.text.TextUtils;

import com.mty.codec.binary.Base64;
import com.mty.codec.digest.DigestUtils;
import com.scorenet.sncomponent.loglib.Logan;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.KeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Map;

/**
 * RSA 非对称加密工具类
 */
public class RSAUtils {

    /**
     * Expects Base64 of an X.509 SubjectPublicKeyInfo structure. Malformed input throws, which
     * verifySignature catches and turns into false.
     */
    private static PublicKey decodePublicKey(String publicKey) throws Exception {
        Base64 base64 = new Base64();
        byte[] decoded = base64.decode(publicKey);
        KeySpec keySpec = new X509EncodedKeySpec(decoded);
        KeyFactory kf = KeyFactory.getInstance("RSA");
        return kf.generatePublic(keySpec);
    }

    /**
     * 按参数名ASCII码表升序排序
     *
     * @param paraMap 参与签名的参数
     */
    public static String buildSignContent(Map<String, String> paraMap) {
        //参数名ASCII码从小到大排序（字典序）
        String[] keys = paraMap.keySet().toArray(new String[0]);
        // String sort compares UTF-16 code units, which is byte order for ASCII names. For
        // example, {b=3, a=2, A=1} sorts to A, a, b and yields A=1&a=2&b=3.
        Arrays.sort(keys);

        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            // Null or empty keys are skipped. A null value is appended as the text "null".
            if (TextUtils.isEmpty(key)) {
                continue;
            }

            // The separator goes before every pair except the first one written, so skipped keys
            // leave no stray &.
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(key).append("=").append(paraMap.get(key));
        }
        return sb.toString();
    }
    /**
     * 使用公钥验证签名
     *
     * @param content 被加签的内容
     * @param sign 被加签的字符串
     * @param publicKeyStr 公钥字符串
     * @return 返回验签是否成功
     */
    public static Boolean verifySignature(String content, String sign, String publicKeyStr) {
        // Null or empty content returns false before anything is logged. An empty sign or key is
        // only logged, and verification is still attempted.
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        if (TextUtils.isEmpty(sign)){
            Logan.log("RSAUtils","被加签获得的sign不能为空");
        }
        if (TextUtils.isEmpty(publicKeyStr)){
            Logan.log("RSAUtils","验签公钥不能为空");
        }
        boolean verify_result = false;
        // Any exception from hashing, key decoding or verifying lands in the catch and leaves
        // verify_result false. Callers therefore get false rather than an exception.
        try {
            Logan.log("RSAUtils","验签 1.被加签内容："+content);
            // The signature is checked over the MD5 hex text, not the raw content, so the signer
            // must sign that same hex string.
            String md5_content  = DigestUtils.md5Hex(content);
            Logan.log("RSAUtils","验签 2.被加签内容做MD5加密：{}",md5_content);
            Logan.log("RSAUtils","验签 3.被加签获得的sign：{}",sign);
            PublicKey publicKey = decodePublicKey(publicKeyStr);
            Signature sg = Signature.getInstance("SHA1withRSA");
            sg.initVerify(publicKey);
            sg.update(md5_content.getBytes(StandardCharsets.UTF_8));
            verify_result = sg.verify(Base64.decodeBase64(sign));
            Logan.log("RSAUtils","验签 4.验签结果："+verify_result);
      } catch (Exception e) {
          Logan.log("RSAUtils","验签失败");
        }
        return verify_result;
    }
}
