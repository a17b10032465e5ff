/*
 * Pairs an amount string for display with a list of currency strings, both read through getters
 * only.
 */
package com.valmerix.datamodels;

import java.util.ArrayList;

public class CurrencyModel {
    private String showingAmount;
    private ArrayList<String> currencies;

    public String getShowingAmount() {
        return showingAmount;
    }

    public ArrayList<String> getCurrencies() {
        return currencies;
    }
}
