package com.ralteno.ddc.bean;

import java.io.Serializable;

/**
 * The user's balance: diamonds (dia) and cash (money).
 */
public class BalanceBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private int dia;
    /**
     * money is kept as text, so this class does no arithmetic or rounding on it.
     */
    private String money;

    public int getDia() {
        return dia;
    }

    public String getMoney() {
        return money;
    }
}
