/*
 * Mutable holder for three doubles, heightRadio, leftMargin and topMargin, read and written
 * through getters and setters; nothing here checks their range or units, and unset values stay
 * 0.0.
 */
package com.quatetia;

public class DebugTabAttrBean {
    private double heightRadio;
    private double leftMargin;
    private double topMargin;

    public double getHeightRadio() {
        return heightRadio;
    }

    public void setHeightRadio(double heightRadio) {
        this.heightRadio = heightRadio;
    }

    public double getLeftMargin() {
        return leftMargin;
    }

    public void setLeftMargin(double leftMargin) {
        this.leftMargin = leftMargin;
    }

    public double getTopMargin() {
        return topMargin;
    }

    public void setTopMargin(double topMargin) {
        this.topMargin = topMargin;
    }
}
