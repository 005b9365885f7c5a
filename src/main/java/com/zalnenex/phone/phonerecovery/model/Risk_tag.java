/*
 * Wraps the one living_attack string found inside a face-verification result's risk_tag object.
 */
package com.zalnenex.phone.phonerecovery.model;

public class Risk_tag {
    private String living_attack;
    public void setLiving_attack(String living_attack) {
        this.living_attack = living_attack;
    }
    public String getLiving_attack() {
        return living_attack;
    }
}
