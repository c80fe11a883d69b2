/*
 * Holds fourteen text values for one entry behind getters and setters. Nothing is computed,
 * validated or linked between them.
 */
package com.example.home.welcome_joy.models;

public class RoomBookHistoryModel {
    /**
     * All fields start as "", so a getter returns null only if null was passed to its setter.
     */
    String BookingDate="";
    /**
     * Destination and DESTINATION differ only in case, and Java treats them as two separate
     * fields. setDestination leaves getDESTINATION at "", and the same holds the other way round.
     */
    String Destination="";
    /**
     * CheckIndate and CheckOutdate are raw strings with no ordering check, so a check-out date
     * earlier than check-in is accepted as is.
     */
    String CheckIndate="";
    String AjourneyType="";
    String CheckOutdate="";
    String DJourneyType="";
    String Food="";
    String Remark="";
    String Status="";
    String BookingId="";
    /**
     * Isfirstbooking is stored as text, not boolean, so callers must test it with a string
     * comparison.
     */
    String Isfirstbooking="";
    String ID="";
    String DESTINATION="";
    String PINCODE="";

    public String getBookingId() {
        return BookingId;
    }

    /**
     * This setter, like the others here, assigns without this because the parameter starts
     * lower-case. If a parameter is renamed to match its field exactly, write this.BookingId =
     * bookingId; otherwise the line only rewrites the parameter.
     */
    public void setBookingId(String bookingId) {
        BookingId = bookingId;
    }

    public String getBookingDate() {
        return BookingDate;
    }

    public void setBookingDate(String bookingDate) {
        BookingDate = bookingDate;
    }

    public String getDestination() {
        return Destination;
    }

    public void setDestination(String destination) {
        Destination = destination;
    }

    public String getCheckIndate() {
        return CheckIndate;
    }

    public void setCheckIndate(String checkIndate) {
        CheckIndate = checkIndate;
    }

    public String getAjourneyType() {
        return AjourneyType;
    }

    public void setAjourneyType(String ajourneyType) {
        AjourneyType = ajourneyType;
    }

    public String getCheckOutdate() {
        return CheckOutdate;
    }

    public void setCheckOutdate(String checkOutdate) {
        CheckOutdate = checkOutdate;
    }

    public String getDJourneyType() {
        return DJourneyType;
    }

    public void setDJourneyType(String DJourneyType) {
        this.DJourneyType = DJourneyType;
    }

    public String getFood() {
        return Food;
    }

    public void setFood(String food) {
        Food = food;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getIsfirstbooking() {
        return Isfirstbooking;
    }

    public void setIsfirstbooking(String isfirstbooking) {
        Isfirstbooking = isfirstbooking;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getDESTINATION() {
        return DESTINATION;
    }

    public void setDESTINATION(String DESTINATION) {
        this.DESTINATION = DESTINATION;
    }

    public String getPINCODE() {
        return PINCODE;
    }

    public void setPINCODE(String PINCODE) {
        this.PINCODE = PINCODE;
    }
}
