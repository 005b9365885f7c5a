/*
 * 人脸/身份证实名认证 SDK 的替身（相机和身份核验服务无法获得）：不打开相机，
 * 直接用 outcome 作为 ret_code 回调一份样例结果 JSON。
 */
package facesdk;

import android.app.Activity;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

public class FaceVerifier {

    public interface Listener {
        void onResult(String json);
    }

    /** 下一次认证给出的 ret_code："000000" 成功，"900001" 用户取消，"900002" 网络错误。 */
    public static String outcome = "000000";

    public static void verify(Activity activity, String pubKey, Listener listener) {
        boolean ok = "000000".equals(outcome);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ret_code", outcome);
        m.put("ret_msg", ok ? "认证成功" : "900001".equals(outcome) ? "用户取消" : "网络错误");
        m.put("result_auth", ok ? "T" : "F");
        m.put("result_status", "T");
        m.put("url_frontcard", "http://img.example/face/front.jpg");
        m.put("url_backcard", "http://img.example/face/back.jpg");
        m.put("url_photoget", "http://img.example/face/photoget.jpg");
        m.put("url_photoliving", "http://img.example/face/living.jpg");
        m.put("id_name", "张三");
        m.put("id_no", "110101199001011234");
        m.put("date_birthday", "1990.01.01");
        m.put("addr_card", "北京市东城区示例路1号");
        m.put("branch_issued", "北京市公安局东城分局");
        m.put("start_card", "2015.01.01-2035.01.01");
        m.put("flag_sex", "男");
        m.put("state_id", "汉");
        m.put("classify", "0");
        m.put("be_idcard", "0.95");
        Map<String, Object> risk = new LinkedHashMap<>();
        risk.put("living_attack", "0");
        m.put("risk_tag", risk);
        listener.onResult(new Gson().toJson(m));
    }
}
