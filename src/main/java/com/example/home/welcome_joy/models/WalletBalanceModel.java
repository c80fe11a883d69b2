/*
 * Holds twenty text values for one wallet entry behind getter and setter pairs, with no logic
 * between them. The fields form three sets: entry details such as date, bank, credit and debit; a
 * balance summary from OPENINGBALANCE to CURRENTBALANCE; and a parallel set whose names start with
 * Binary. Each set is filled and read on its own, and nothing copies or derives one set from
 * another.
 */
package com.example.home.welcome_joy.models;

public class WalletBalanceModel {
    /**
     * Each field starts as "", so any value not set reads back as an empty string rather than
     * null.
     */
    String date="";
    String particulars="";
    String bank="";
    String accountNumber="";
    String ifsc="";
    /**
     * credit and debit are independent strings. Nothing checks that only one is filled, and no
     * sign or number format is enforced.
     */
    String credit="";

    /**
     * CURRENTBALANCE is stored, not computed, so it need not equal OPENINGBALANCE plus
     * RECEIPTDURING minus PAYMENTDURING. With 500, 200 and 150, the caller would have to set 550
     * itself.
     */
    String OPENINGBALANCE="";

    String RECEIPTDURING="";
    String PAYMENTDURING="";
    String CURRENTBALANCE="";
    String debit="";
    /**
     * The Binary fields are separate from the fields without that prefix. setDate does not touch
     * BinaryDate, and setOPENINGBALANCE does not touch BinaryOPENINGBALANCE.
     */
    String BinaryDate="";
    String Binaryrefamount="";
    String BinaryREMARK="";
    String Binarydeducted="";
    String Binarynetamount="";

    /**
     * Binarytotclosingbalance is likewise not derived from BinaryOPENINGBALANCE,
     * Binarytotrefamount and Binarytotdeductions; each total is just the value last set.
     */
    String BinaryOPENINGBALANCE="";
    String Binarytotrefamount="";
    String Binarytotdeductions="";
    String Binarytotclosingbalance="";

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getBinaryDate() {
        return BinaryDate;
    }

    /**
     * Setters for capitalised fields assign without this because the parameter begins lower-case.
     * Renaming a parameter to match its field exactly would turn the line into a self-assignment
     * of the parameter.
     */
    public void setBinaryDate(String binaryDate) {
        BinaryDate = binaryDate;
    }

    public String getBinaryrefamount() {
        return Binaryrefamount;
    }

    public void setBinaryrefamount(String binaryrefamount) {
        Binaryrefamount = binaryrefamount;
    }

    public String getBinaryREMARK() {
        return BinaryREMARK;
    }

    public void setBinaryREMARK(String binaryREMARK) {
        BinaryREMARK = binaryREMARK;
    }

    public String getBinarydeducted() {
        return Binarydeducted;
    }

    public void setBinarydeducted(String binarydeducted) {
        Binarydeducted = binarydeducted;
    }

    public String getBinarynetamount() {
        return Binarynetamount;
    }

    public void setBinarynetamount(String binarynetamount) {
        Binarynetamount = binarynetamount;
    }

    public String getBinaryOPENINGBALANCE() {
        return BinaryOPENINGBALANCE;
    }

    public void setBinaryOPENINGBALANCE(String binaryOPENINGBALANCE) {
        BinaryOPENINGBALANCE = binaryOPENINGBALANCE;
    }

    public String getBinarytotrefamount() {
        return Binarytotrefamount;
    }

    public void setBinarytotrefamount(String binarytotrefamount) {
        Binarytotrefamount = binarytotrefamount;
    }

    public String getBinarytotdeductions() {
        return Binarytotdeductions;
    }

    public void setBinarytotdeductions(String binarytotdeductions) {
        Binarytotdeductions = binarytotdeductions;
    }

    public String getBinarytotclosingbalance() {
        return Binarytotclosingbalance;
    }

    public void setBinarytotclosingbalance(String binarytotclosingbalance) {
        Binarytotclosingbalance = binarytotclosingbalance;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getIfsc() {
        return ifsc;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getDebit() {
        return debit;
    }

    public void setDebit(String debit) {
        this.debit = debit;
    }

    public String getParticulars() {
        return particulars;
    }

    public void setParticulars(String particulars) {
        this.particulars = particulars;
    }

    public String getOPENINGBALANCE() {
        return OPENINGBALANCE;
    }

    public void setOPENINGBALANCE(String OPENINGBALANCE) {
        this.OPENINGBALANCE = OPENINGBALANCE;
    }

    public String getPAYMENTDURING() {
        return PAYMENTDURING;
    }

    public void setPAYMENTDURING(String PAYMENTDURING) {
        this.PAYMENTDURING = PAYMENTDURING;
    }

    public String getCURRENTBALANCE() {
        return CURRENTBALANCE;
    }

    public void setCURRENTBALANCE(String CURRENTBALANCE) {
        this.CURRENTBALANCE = CURRENTBALANCE;
    }

    public String getRECEIPTDURING() {
        return RECEIPTDURING;
    }

    public void setRECEIPTDURING(String RECEIPTDURING) {
        this.RECEIPTDURING = RECEIPTDURING;
    }
}
