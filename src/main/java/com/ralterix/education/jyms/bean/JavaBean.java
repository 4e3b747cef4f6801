/*
 * Plain holder of sixteen string slots, two double slots and one int slot, with accessors that
 * only store or return the value and do no checking or conversion.
 */
package com.ralterix.education.jyms.bean;

/**
 * 通用数据：各页面把接口字段按编号存放，含义见各页面的说明
 */
public class JavaBean {

    /**
     * Null until its setter is called, and setters accept null, so readers of any string slot must
     * allow for null.
     */
    private String javabean1;
    private String javabean2;
    private String javabean3;
    private String javabean4;
    private String javabean5;
    private String javabean6;
    private String javabean7;
    private String javabean8;
    private String javabean9;
    private String javabean10;
    private String javabean11;
    private String javabean12;
    private String javabean13;
    private String javabean14;
    private String javabean15;
    private String javabean16;
    /**
     * 0.0 until set, so an unset value cannot be told apart from a stored zero.
     */
    private double doubleBean1;
    private double doubleBean2;
    /**
     * 0 until set, so an unset value looks the same as a stored 0.
     */
    private int numberbean1;

    public String getJavabean1() {
        return javabean1;
    }

    public void setJavabean1(String javabean1) {
        this.javabean1 = javabean1;
    }

    public String getJavabean2() {
        return javabean2;
    }

    public void setJavabean2(String javabean2) {
        this.javabean2 = javabean2;
    }

    public String getJavabean3() {
        return javabean3;
    }

    public void setJavabean3(String javabean3) {
        this.javabean3 = javabean3;
    }

    public String getJavabean4() {
        return javabean4;
    }

    public void setJavabean4(String javabean4) {
        this.javabean4 = javabean4;
    }

    public String getJavabean5() {
        return javabean5;
    }

    public void setJavabean5(String javabean5) {
        this.javabean5 = javabean5;
    }

    public String getJavabean6() {
        return javabean6;
    }

    public void setJavabean6(String javabean6) {
        this.javabean6 = javabean6;
    }

    public String getJavabean7() {
        return javabean7;
    }

    public void setJavabean7(String javabean7) {
        this.javabean7 = javabean7;
    }

    public String getJavabean8() {
        return javabean8;
    }

    public void setJavabean8(String javabean8) {
        this.javabean8 = javabean8;
    }

    public String getJavabean9() {
        return javabean9;
    }

    public void setJavabean9(String javabean9) {
        this.javabean9 = javabean9;
    }

    public String getJavabean10() {
        return javabean10;
    }

    public void setJavabean10(String javabean10) {
        this.javabean10 = javabean10;
    }

    public String getJavabean11() {
        return javabean11;
    }

    public void setJavabean11(String javabean11) {
        this.javabean11 = javabean11;
    }

    public String getJavabean12() {
        return javabean12;
    }

    public void setJavabean12(String javabean12) {
        this.javabean12 = javabean12;
    }

    public String getJavabean13() {
        return javabean13;
    }

    public void setJavabean13(String javabean13) {
        this.javabean13 = javabean13;
    }

    public void setJavabean14(String javabean14) {
        this.javabean14 = javabean14;
    }

    public String getJavabean15() {
        return javabean15;
    }

    public void setJavabean15(String javabean15) {
        this.javabean15 = javabean15;
    }

    public String getJavabean16() {
        return javabean16;
    }

    public void setJavabean16(String javabean16) {
        this.javabean16 = javabean16;
    }

    public double getDoubleBean1() {
        return doubleBean1;
    }

    public void setDoubleBean1(double doubleBean1) {
        this.doubleBean1 = doubleBean1;
    }

    public double getDoubleBean2() {
        return doubleBean2;
    }

    public void setDoubleBean2(double doubleBean2) {
        this.doubleBean2 = doubleBean2;
    }

    public int getNumberbean1() {
        return numberbean1;
    }

    public void setNumberbean1(int numberbean1) {
        this.numberbean1 = numberbean1;
    }
}
