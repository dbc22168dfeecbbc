/*
 * A three-state switch whose lowercase key comes from getType(). asBoolean() is true only for ON,
 * so OFF and NOT_AVAILABLE both read as false.
 */
package com.quavidex.axolotl.data.callerprofile;

public enum FeatureToggle {
    ON("on"),
    OFF("off"),
    NOT_AVAILABLE("not_available");

    private String type;

    FeatureToggle(final String type){
        this.type = type;
    }

    public boolean asBoolean(){
        return this ==  ON;
    }

    public String getType() {
        return type;
    }
}
