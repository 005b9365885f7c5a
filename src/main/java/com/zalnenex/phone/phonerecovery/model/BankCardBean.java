/*
 * Holds one bank card for display: id, a count, cardtop and cardLast strings, bank name and logo,
 * and default and bound flags, each with a plain accessor.
 */
package com.zalnenex.phone.phonerecovery.model;

public class BankCardBean {

    private int id;
    private int count;
    private String cardtop;
    /**
     * Gson reads fields directly, so it uses the names isDefault and isBind. A getter-based mapper
     * would instead see properties called default and bind, from isDefault()/isBind().
     */
    private boolean isDefault;
    private boolean isBind;
    private String cardLast;
    private String banklogo;
    private String bankname;

    public int getCount() {
        return count;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCardtop() {
        return cardtop;
    }

    public void setCardtop(String cardtop) {
        this.cardtop = cardtop;
    }

    public boolean isDefault() {
        return isDefault;
    }

    /**
     * The parameter is named aDefault because default is a Java keyword, so it cannot shadow the
     * field name.
     */
    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public boolean isBind() {
        return isBind;
    }

    /**
     * Uses the same boolean accessor pattern as setDefault, assigning the field without this.
     */
    public void setBind(boolean bind) {
        isBind = bind;
    }

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getCardLast() {
        return cardLast;
    }

    public void setCardLast(String cardLast) {
        this.cardLast = cardLast;
    }

    public String getBanklogo() {
        return banklogo;
    }

    public void setBanklogo(String banklogo) {
        this.banklogo = banklogo;
    }
}
