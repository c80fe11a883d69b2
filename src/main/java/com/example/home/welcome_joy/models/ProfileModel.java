/*
 * Bean for a member profile as the profile service returns it, with every field a String that
 * defaults to "" and setters that store their argument unchanged. The package list fills only ID,
 * PACKAGE and AMOUNT, so any other field of a package entry reads as "". Several names differ only
 * by case or suffix and still refer to separate fields, so a caller has to pick the exact accessor
 * that matches the field it filled. Only some fields have getters.
 */
package com.example.home.welcome_joy.models;

/**
 * Member profile as the profile service returns it (personal, address, bank, KYC and referral
 * texts); the package list reuses it for ID, PACKAGE and AMOUNT. Every field defaults to "".
 */
public class ProfileModel {

    /**
     * ID, PACKAGE and AMOUNT are the fields the package list uses. ID is a separate field from
     * memberID, so setting one never changes the other.
     */
    private String ID = "";
    private String PACKAGE = "";
    private String AMOUNT = "";
    private String memberID = "";
    private String name = "";
    private String sex = "";
    /**
     * dob is stored as the string received, with no date parsing or format check. dor and
     * upgradeDate work the same way.
     */
    private String dob = "";
    private String occupation = "";
    private String mobileNumber = "";
    private String mailID = "";
    private String facebookID = "";
    private String city = "";
    private String district = "";
    private String state = "";
    /**
     * pin is a String, so any leading zeros are kept.
     */
    private String pin = "";
    /**
     * The bank fields are stored exactly as received, with no checks on account number or IFSC
     * format.
     */
    private String bankNumber = "";
    private String bankName = "";
    private String branchName = "";
    private String ifscCode = "";
    private String panCard = "";
    /**
     * payoutLevel is separate from PAYOUTLVL further down. getPayoutLevel returns only what
     * setPayoutLevel stored.
     */
    private String payoutLevel = "";
    private String dor = "";
    /**
     * addOption (getAddOption/setAddOption) and addoption (getaddoption/setaddoption) are two
     * separate fields. A value written through one pair is never seen through the other.
     */
    private String addOption = "";
    private String accountType = "";
    private String aadhaarNumber = "";
    /**
     * accountName and accountNameOne are separate fields, and so are accountType and
     * accountTypeOne. Each getter returns only the value stored through its own setter.
     */
    private String accountName = "";
    /**
     * address and address2 hold two separate lines and are never joined here.
     */
    private String address = "";
    private String address2 = "";
    private String sponsorID = "";
    private String parentID = "";
    private String position = "";
    private String upgradeDate = "";
    private String nomineeName = "";
    private String nomineeRelation = "";
    /**
     * The "One" suffix marks a separate field, not an alias for accountName.
     */
    private String accountNameOne = "";
    private String accountTypeOne = "";
    /**
     * The three FileType fields have setters only, and the strings they receive are stored
     * unchecked.
     */
    private String aadhaarFileType = "";
    private String profileFileType = "";
    private String panFileType = "";
    private String password = "";
    private String father = "";
    /**
     * This lower-case field is the one behind getaddoption and setaddoption.
     */
    private String addoption = "";
    /**
     * refferText and refferSubject hold the referral texts, and they are spelled as they stand
     * here.
     */
    private String refferText = "";
    private String AScontactustext = "";
    /**
     * PAYOUTLVL has only a setter and is independent of payoutLevel.
     */
    private String PAYOUTLVL = "";
    private String refferSubject = "";
    private String sreeCoinBalance = "";

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getPACKAGE() {
        return PACKAGE;
    }

    public void setPACKAGE(String PACKAGE) {
        this.PACKAGE = PACKAGE;
    }

    public String getAMOUNT() {
        return AMOUNT;
    }

    public void setAMOUNT(String AMOUNT) {
        this.AMOUNT = AMOUNT;
    }

    public String getMemberID() {
        return memberID;
    }

    public void setMemberID(String memberID) {
        this.memberID = memberID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getMailID() {
        return mailID;
    }

    public void setMailID(String mailID) {
        this.mailID = mailID;
    }

    public String getFacebookID() {
        return facebookID;
    }

    public void setFacebookID(String facebookID) {
        this.facebookID = facebookID;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getBankNumber() {
        return bankNumber;
    }

    public void setBankNumber(String bankNumber) {
        this.bankNumber = bankNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getIfscCode() {
        return ifscCode;
    }

    public void setIfscCode(String ifscCode) {
        this.ifscCode = ifscCode;
    }

    public String getPanCard() {
        return panCard;
    }

    public void setPanCard(String panCard) {
        this.panCard = panCard;
    }

    public String getPayoutLevel() {
        return payoutLevel;
    }

    public void setPayoutLevel(String payoutLevel) {
        this.payoutLevel = payoutLevel;
    }

    public String getDor() {
        return dor;
    }

    public void setDor(String dor) {
        this.dor = dor;
    }

    public String getAddOption() {
        return addOption;
    }

    public void setAddOption(String addOption) {
        this.addOption = addOption;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setAadhaarNumber(String aadhaarNumber) {
        this.aadhaarNumber = aadhaarNumber;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setSponsorID(String sponsorID) {
        this.sponsorID = sponsorID;
    }

    public void setParentID(String parentID) {
        this.parentID = parentID;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setUpgradeDate(String upgradeDate) {
        this.upgradeDate = upgradeDate;
    }

    public void setNomineeName(String nomineeName) {
        this.nomineeName = nomineeName;
    }

    public void setNomineeRelation(String nomineeRelation) {
        this.nomineeRelation = nomineeRelation;
    }

    public String getAccountNameOne() {
        return accountNameOne;
    }

    public void setAccountNameOne(String accountNameOne) {
        this.accountNameOne = accountNameOne;
    }

    public void setAccountTypeOne(String accountTypeOne) {
        this.accountTypeOne = accountTypeOne;
    }

    public void setAadhaarFileType(String aadhaarFileType) {
        this.aadhaarFileType = aadhaarFileType;
    }

    public void setProfileFileType(String profileFileType) {
        this.profileFileType = profileFileType;
    }

    public void setPanFileType(String panFileType) {
        this.panFileType = panFileType;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setFather(String father) {
        this.father = father;
    }

    /**
     * The lower-case accessor name pairs with the addoption field, not with getAddOption.
     */
    public String getaddoption() {
        return addoption;
    }

    public void setaddoption(String addoption) {
        this.addoption = addoption;
    }

    public void setRefferText(String refferText) {
        this.refferText = refferText;
    }

    /**
     * AScontactustext has both a getter and a setter and stores its text as given.
     */
    public String getAScontactustext() {
        return AScontactustext;
    }

    public void setAScontactustext(String AScontactustext) {
        this.AScontactustext = AScontactustext;
    }

    public void setPAYOUTLVL(String PAYOUTLVL) {
        this.PAYOUTLVL = PAYOUTLVL;
    }

    public void setRefferSubject(String refferSubject) {
        this.refferSubject = refferSubject;
    }

    public String getSreeCoinBalance() {
        return sreeCoinBalance;
    }
}
