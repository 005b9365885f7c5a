/*
 * Holds one user's verification record: an int for each check item, an overall state, a progress
 * state and a price, each with a plain getter and setter. The seven-argument constructor fills
 * only the check items. id, userId, state, progressState and price stay at Java's default 0 until
 * they are set.
 */
package com.zalnenex.phone.phonerecovery.model;

public class AuthenResultBean {
    private int id;
    private int userId;
    /**
     * One int per verification item; the bean places no limit on their values, so any range rule
     * lives with the code that sets them.
     */
    private int phoneInfo;
    private int faceRecognition;
    private int backCard;
    private int alipay;
    private int taobao;
    private int  operator;
    private int userInfo;
    private  int state;
    /**
     * Stored as a double, with no rounding or currency handling in this class.
     */
    private double price;


    /**
     * 进度
     */
    private int progressState;

    public int getProgressState() {
        return progressState;
    }

    public void setProgressState(int progressState) {
        this.progressState = progressState;
    }

    public void setId(int id) {
        this.id = id;
    }
    public int getId() {
        return id;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
    public int getUserId() {
        return userId;
    }

    public void setPhoneInfo(int phoneInfo) {
        this.phoneInfo = phoneInfo;
    }
    public int getPhoneInfo() {
        return phoneInfo;
    }
    public void setFaceRecognition(int faceRecognition) {
        this.faceRecognition = faceRecognition;
    }
    public int getFaceRecognition() {
        return faceRecognition;
    }
    public void setBackCard(int backCard) {
        this.backCard = backCard;
    }
    public int getBackCard() {
        return backCard;
    }
    public void setAlipay(int alipay) {
        this.alipay = alipay;
    }
    public int getAlipay() {
        return alipay;
    }
    public void setTaobao(int taobao) {
        this.taobao = taobao;
    }
    public int getTaobao() {
        return taobao;
    }
    public void setOperator(int operator) {
        this.operator = operator;
    }

    public int getOperator() {
        return operator;
    }

    public void setUserInfo(int userInfo) {
        this.userInfo = userInfo;
    }
    public int getUserInfo() {
        return userInfo;
    }

    /**
     * Needed because declaring the seven-argument constructor removes Java's implicit no-argument
     * one; code that builds an empty bean and fills it through setters depends on it.
     */
    public AuthenResultBean() {

    }
    /**
     * Arguments map in order to phoneInfo, faceRecognition, backCard, alipay, taobao, operator,
     * userInfo. All are int, so swapping two still compiles and goes unnoticed.
     */
    public AuthenResultBean(int phoneInfo, int faceRecognition, int backCard, int alipay, int taobao, int operator, int userInfo) {
        this.phoneInfo = phoneInfo;
        this.faceRecognition = faceRecognition;
        this.backCard = backCard;
        this.alipay = alipay;
        this.taobao = taobao;
        this.operator = operator;
        this.userInfo = userInfo;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getPrice() {
        return price;
    }
}
