/*
 * Stores one past result entry as public strings (lotteryNumber, realLotteryNumber,
 * EOlotteryNumber, pairAnalysis and day), with accessors whose names do not always match the field
 * they touch.
 */
package com.brisania.lotteryresults.models;

public class PastLotteryResultsPojo {
    public String lotteryNumber;
    public String EOlotteryNumber;


    public String getLotteryNumber() {
        return lotteryNumber;
    }

    public void setLotteryNumber(String lotteryNumber) {
        this.lotteryNumber = lotteryNumber;
    }




    public void setPairAnalysis(String pairAnalysis) {
        this.pairAnalysis = pairAnalysis;
    }
    public String getPairAnalysis() {
        return this.pairAnalysis;
    }

    public String pairAnalysis;
    /**
     * Writes EOlotteryNumber; the parameter is named lotteryNumber but the lotteryNumber field is
     * left unchanged.
     */
    public void setEOLotteryNumber(String lotteryNumber){
        this.EOlotteryNumber=lotteryNumber;
    }
    /**
     * Returns EOlotteryNumber, not realLotteryNumber, so it pairs with setEOLotteryNumber rather
     * than setRealLotteryNumber.
     */
    public String getEORealLotteryNumber() {
        return EOlotteryNumber;
    }



    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String day;

    public String getRealLotteryNumber() {
        return realLotteryNumber;
    }

    public void setRealLotteryNumber(String realLotteryNumber) {
        this.realLotteryNumber = realLotteryNumber;
    }

    public String realLotteryNumber;
}
