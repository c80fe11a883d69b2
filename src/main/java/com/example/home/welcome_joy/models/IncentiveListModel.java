/*
 * Holds ten text values for one row behind getters and setters, and no value is derived from
 * another.
 */
package com.example.home.welcome_joy.models;

public class IncentiveListModel {
    /**
     * With "" as the default, a row built with only some setters still returns a non-null string
     * from every getter.
     */
    String DATE="";
    String MEMBER="";
    String REFAMT="";
    String MATCHING="";
    /**
     * MATCHINGAMT, like NetAmount, is a separate text field. Nothing checks that NetAmount agrees
     * with the other amounts, so callers needing a sum must parse the strings first: "120" and
     * "30" give 150 only after conversion to numbers.
     */
    String MATCHINGAMT="";
    String Salaries="";
    String Bonanzas="";
    String FreeTickets="";
    String Deduction="";
    String NetAmount="";

    public String getDATE() {
        return DATE;
    }

    public void setDATE(String DATE) {
        this.DATE = DATE;
    }

    public String getMEMBER() {
        return MEMBER;
    }

    public void setMEMBER(String MEMBER) {
        this.MEMBER = MEMBER;
    }

    public String getREFAMT() {
        return REFAMT;
    }

    public void setREFAMT(String REFAMT) {
        this.REFAMT = REFAMT;
    }

    public String getMATCHING() {
        return MATCHING;
    }

    public void setMATCHING(String MATCHING) {
        this.MATCHING = MATCHING;
    }

    public String getMATCHINGAMT() {
        return MATCHINGAMT;
    }

    public void setMATCHINGAMT(String MATCHINGAMT) {
        this.MATCHINGAMT = MATCHINGAMT;
    }

    public String getSalaries() {
        return Salaries;
    }

    public void setSalaries(String salaries) {
        Salaries = salaries;
    }

    public String getBonanzas() {
        return Bonanzas;
    }

    public void setBonanzas(String bonanzas) {
        Bonanzas = bonanzas;
    }

    public String getFreeTickets() {
        return FreeTickets;
    }

    public void setFreeTickets(String freeTickets) {
        FreeTickets = freeTickets;
    }

    public String getDeduction() {
        return Deduction;
    }

    public void setDeduction(String deduction) {
        Deduction = deduction;
    }

    public String getNetAmount() {
        return NetAmount;
    }

    public void setNetAmount(String netAmount) {
        NetAmount = netAmount;
    }
}
