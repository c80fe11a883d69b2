/*
 * Holds nine text values for one entry, with a getter and setter per value and no logic between
 * them.
 */
package com.example.home.welcome_joy.models;

public class FreeTarvelTicketsModel {
    /**
     * Java names are case-sensitive, so date here and DATE below are two separate fields. setDate
     * fills only date, and getDATE still returns "" until setDATE is called.
     */
    String date="";
    String pairs="";
    String ticketnumber="";
    /**
     * Balances are kept as text exactly as given. Nothing here relates OpeningBalance,
     * ClosingBalance, RECEIVED and PAID, so the caller must parse them and work out any total.
     */
    String OpeningBalance="";
    String ClosingBalance="";

    String DATE="";
    String PARTICULARS="";
    String RECEIVED="";
    String PAID="";

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPairs() {
        return pairs;
    }

    public void setPairs(String pairs) {
        this.pairs = pairs;
    }

    public String getTicketnumber() {
        return ticketnumber;
    }

    public void setTicketnumber(String ticketnumber) {
        this.ticketnumber = ticketnumber;
    }

    public String getOpeningBalance() {
        return OpeningBalance;
    }

    public void setOpeningBalance(String openingBalance) {
        OpeningBalance = openingBalance;
    }

    public String getClosingBalance() {
        return ClosingBalance;
    }

    public void setClosingBalance(String closingBalance) {
        ClosingBalance = closingBalance;
    }

    public String getDATE() {
        return DATE;
    }

    public void setDATE(String DATE) {
        this.DATE = DATE;
    }

    public String getPARTICULARS() {
        return PARTICULARS;
    }

    public void setPARTICULARS(String PARTICULARS) {
        this.PARTICULARS = PARTICULARS;
    }

    public String getRECEIVED() {
        return RECEIVED;
    }

    public void setRECEIVED(String RECEIVED) {
        this.RECEIVED = RECEIVED;
    }

    public String getPAID() {
        return PAID;
    }

    public void setPAID(String PAID) {
        this.PAID = PAID;
    }
}
