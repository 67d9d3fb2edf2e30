/*
 * Builds a signed query string for the /reverse_geocoding/v3/ request. getLocationInfo puts the
 * parameters in a fixed order, and toQueryString URL-encodes their values into key=value pairs.
 * MD5 then hashes the encoded path, query and secret into an sn parameter that is appended last.
 * The result is the query part only, with no host or path.
 */
package com.melvinix.orbiter.vit.tools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;

public class BaiduLocation {
    public static String getLocationInfo(String location) {
        try {
            BaiduLocation baiduLocation = new BaiduLocation();
            // LinkedHashMap keeps insertion order, and order matters: the signature is computed
            // over this exact string, so reordering the parameters would change sn.
            Map<String, String> paramMap = new LinkedHashMap<>();
            paramMap.put("location", location);
            paramMap.put("output", "json");
            paramMap.put("coordtype", "wgs84ll");
            paramMap.put("language", "en");
            paramMap.put("ak", "YOUR_BAIDU_AK");
            String paramMapStr = baiduLocation.toQueryString(paramMap);
            // The path, query and secret are encoded a second time before hashing. A comma already
            // encoded as %2C in the query therefore enters the hash as %252C.
            String key = baiduLocation.MD5(URLEncoder.encode("/reverse_geocoding/v3/?" + paramMapStr + "YOUR_BAIDU_SK", "UTF-8"));
            paramMapStr = paramMapStr + "&sn=" + key;
            return paramMapStr;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure in building or hashing gives an empty string, never null.
        return "";
    }

    /**
     * 对Map内所有value作utf8编码，拼接返回结果
     *
     * @param data 待编码数据
     * @return 编码结果
     * */
    public String toQueryString(Map<?, ?> data)
            throws UnsupportedEncodingException {
        StringBuffer queryString = new StringBuffer();
        for (Map.Entry<?, ?> pair : data.entrySet()) {
            queryString.append(pair.getKey() + "=");
            // Keys are appended raw and only values are encoded. Each value must be a String, or
            // the cast throws ClassCastException.
            queryString.append(URLEncoder.encode((String) pair.getValue(),
                    "UTF-8") + "&");
        }
        // Removes the trailing &. An empty map gives an empty string.
        if (queryString.length() > 0) {
            queryString.deleteCharAt(queryString.length() - 1);
        }
        return queryString.toString();
    }

    public String MD5(String info) {
        try {
            // getBytes uses the platform default charset. For the URL-encoded input from
            // getLocationInfo, which is plain ASCII, the charset does not change the bytes.
            byte[] btInput = info.getBytes();

            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得摘要
            byte[] md = mdInst.digest();
            // 把摘要转换成十六进制的字符串形式
            StringBuffer sb = new StringBuffer();
            for (byte aMd : md) {
                int j = aMd & 0xff;
                // Adding 0x100 forces three hex digits, so substring(1,3) keeps a leading zero:
                // byte 0x0a becomes 10a and is kept as 0a. The whole digest gives 32 lowercase hex
                // characters.
                sb.append(Integer.toHexString(0x100 + j).substring(1, 3));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, an empty string is returned instead of a hash.
            return "";
        }
    }
}
