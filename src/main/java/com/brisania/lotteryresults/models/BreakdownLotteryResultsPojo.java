/*
 * Holds one lottery number entry as three public strings (lotteryNumber, realLotteryNumber and
 * day), each with a plain getter and setter, so callers can use either the accessors or the
 * fields; all three stay null until set.
 */
package com.brisania.lotteryresults.models;

public class BreakdownLotteryResultsPojo {

    public String getLotteryNumber() {
        return lotteryNumber;
    }

    public void setLotteryNumber(String lotteryNumber) {
        this.lotteryNumber = lotteryNumber;
    }

    public String lotteryNumber;
    public String day;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getRealLotteryNumber() {
        return realLotteryNumber;
    }

    public void setRealLotteryNumber(String realLotteryNumber) {
        this.realLotteryNumber = realLotteryNumber;
    }

    public String realLotteryNumber;
}
