/*
 * Holds a face-verification response as strings plus one nested Risk_tag object, with only plain
 * accessors. Field names use snake case, so a field-based JSON mapper can match keys of the same
 * spelling without annotations. Accessor names keep the underscores, e.g. getId_no and
 * setRet_code, so callers must use these exact spellings.
 */
package com.zalnenex.phone.phonerecovery.model;

/**
 * 人脸认证返回结果
 *
 * ret_code 状态码
 * ret_msg 成功或失败
 * result_auth 比对结果
 * result_status 活体结果
 * url_frontcard 身份证正面
 * url_backcard 身份证反面
 * url_photoget 实时采集人脸
 * url_photoliving 实时人脸
 * id_name 姓名
 * id_no 身份证号
 * date_birthday 生日
 * addr_card 身份证地址
 * branch_issued 发证机关
 * start_card 开始时间
 * flag_sex 性别
 * state_id 安全状态码
 * risk_tag 活体攻击标记
 */
public class FaceAuthencationJsonRootBean {

    /**
     * classify and be_idcard are not covered by the class comment above; they are plain strings
     * like the rest.
     */
    private String classify;
    /**
     * Comparison and liveness results stay strings, so callers compare them with equals rather
     * than as booleans or numbers.
     */
    private String result_auth;
    private String result_status;
    /**
     * The four image fields hold URL text as given; nothing here checks or fetches them.
     */
    private String url_frontcard;
    private String url_backcard;
    private String url_photoget;
    private String url_photoliving;
    private String id_name;
    /**
     * Kept as a String, so any leading zeros or non-digit characters in the number survive
     * unchanged.
     */
    private String id_no;
    /**
     * The birthday and start_card values are strings; this class does no date parsing.
     */
    private String date_birthday;
    private String branch_issued;
    private String addr_card;
    private String be_idcard;
    /**
     * The only non-string member, so in JSON its value must be an object, which is read into a
     * Risk_tag holding living_attack.
     */
    private Risk_tag risk_tag;
    private String flag_sex;
    private String state_id;
    private String start_card;
    /**
     * ret_code is a String, so a check such as code equals "0" compares text, and null means it
     * was never set.
     */
    private String ret_code;
    private String ret_msg;

    public String getClassify() {
        return classify;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public void setAddr_card(String addr_card) {
        this.addr_card = addr_card;
    }
    public String getAddr_card() {
        return addr_card;
    }

    public void setBe_idcard(String be_idcard) {
        this.be_idcard = be_idcard;
    }
    public String getBe_idcard() {
        return be_idcard;
    }

    public void setBranch_issued(String branch_issued) {
        this.branch_issued = branch_issued;
    }
    public String getBranch_issued() {
        return branch_issued;
    }

    public void setDate_birthday(String date_birthday) {
        this.date_birthday = date_birthday;
    }
    public String getDate_birthday() {
        return date_birthday;
    }

    public void setFlag_sex(String flag_sex) {
        this.flag_sex = flag_sex;
    }
    public String getFlag_sex() {
        return flag_sex;
    }

    public void setId_name(String id_name) {
        this.id_name = id_name;
    }
    public String getId_name() {
        return id_name;
    }

    public void setId_no(String id_no) {
        this.id_no = id_no;
    }
    public String getId_no() {
        return id_no;
    }

    public void setResult_auth(String result_auth) {
        this.result_auth = result_auth;
    }
    public String getResult_auth() {
        return result_auth;
    }

    public void setResult_status(String result_status) {
        this.result_status = result_status;
    }
    public String getResult_status() {
        return result_status;
    }

    public void setUrl_frontcard(String url_frontcard) {
        this.url_frontcard = url_frontcard;
    }
    public String getUrl_frontcard() {
        return url_frontcard;
    }

    public void setUrl_backcard(String url_backcard) {
        this.url_backcard = url_backcard;
    }
    public String getUrl_backcard() {
        return url_backcard;
    }

    public void setUrl_photoget(String url_photoget) {
        this.url_photoget = url_photoget;
    }
    public String getUrl_photoget() {
        return url_photoget;
    }

    public void setUrl_photoliving(String url_photoliving) {
        this.url_photoliving = url_photoliving;
    }
    public String getUrl_photoliving() {
        return url_photoliving;
    }

    public void setRisk_tag(Risk_tag risk_tag) {
        this.risk_tag = risk_tag;
    }
    public Risk_tag getRisk_tag() {
        return risk_tag;
    }

    public void setState_id(String state_id) {
        this.state_id = state_id;
    }
    public String getState_id() {
        return state_id;
    }

    public void setStart_card(String start_card) {
        this.start_card = start_card;
    }
    public String getStart_card() {
        return start_card;
    }

    public void setRet_msg(String ret_msg) {
        this.ret_msg = ret_msg;
    }
    public String getRet_msg() {
        return ret_msg;
    }

    public void setRet_code(String ret_code) {
        this.ret_code = ret_code;
    }
    public String getRet_code() {
        return ret_code;
    }

}
