/*
 * Encrypts or decrypts selected string fields inside a JSON object, using the inherited wrap and
 * unwrap that forward to the protocol processor. wrapJson and unwrapJson parse the text and pass
 * the tree to parseJson, which replaces each field named by encryptBodyField in place and returns
 * the re-serialized object.
 */
package kl.cds.api.tsp;

import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import kl.cds.api.tsp.exception.TspException;

import org.apache.commons.lang3.StringUtils;

public class JsonDataCipherOper extends DataCipherOper {

    /**
     * 加密字段的标记符
     */
    public final static String ENCRYPT_SUFFIX = "[E]";

    /**
     * 构造函数
     *
     * @param pp 协议处理器
     */
    public JsonDataCipherOper(final IProtocolProcess pp) {
        super(pp);
    }

    public String parseJson(final JsonObject joj, final boolean isEncrypt) throws TspException {
        if (joj.isJsonArray()) {
            JsonArray ja = joj.getAsJsonArray();
            for (int i = 0; i < ja.size(); i++) {
                parseJson(ja.get(i).getAsJsonObject(), isEncrypt);
            }
        } else {
            // encryptBodyField returns an empty list, so the object comes back unchanged apart
            // from Gson re-serialization.
            List<String> eKeys = InteractionFieldKey.encryptBodyField();
            for (String key : eKeys) {
                JsonElement val = joj.get(key);
                // Missing, JSON-null and blank values are skipped and left as they were.
                if (val == null || val.isJsonNull()) {
                    continue;
                }
                String content = val.getAsString();
                if (StringUtils.isBlank(content)) {
                    continue;
                }
                // Removing the key before adding it moves that key to the end of the serialized
                // object.
                joj.remove(key);
                if (isEncrypt) {
                    joj.addProperty(key, wrap(content));
                } else {
                    joj.addProperty(key, unwrap(content));
                }
            }
        }
        return joj.toString();
    }

    /**
     * 加密Json
     *
     * @param strJ 待加密的json
     * @return 加密后的结果
     */
    public String wrapJson(final String strJ) throws TspException {
        // The cast throws ClassCastException when the top-level JSON is not an object, and
        // malformed text fails inside the parser.
        return parseJson((JsonObject) new JsonParser().parse(strJ), true);
    }

    /**
     * 解密json
     *
     * @param strJ 待解密的json
     * @return 解密后的结果
     */
    public String unwrapJson(final String strJ) throws TspException {
        return parseJson((JsonObject) new JsonParser().parse(strJ), false);
    }
}
