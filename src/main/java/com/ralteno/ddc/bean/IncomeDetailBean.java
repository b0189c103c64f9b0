package com.ralteno.ddc.bean;

import java.io.Serializable;

/** The diamonds received yesterday, today and this month (the wallet's income summary). */
public class IncomeDetailBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Missing keys parse to 0, so a zero sum and an absent one look the same.
     */
    private int sumYesterday;
    private int sumToDay;
    private int sumThisMonth;

    public int getSumYesterday() {
        return sumYesterday;
    }

    public int getSumToDay() {
        return sumToDay;
    }

    public int getSumThisMonth() {
        return sumThisMonth;
    }
}
