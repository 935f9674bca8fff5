/*
 * Holds the outcome of looking up one ticket: the draw date, the draw result, the scanned number
 * and a message. All are public strings with getters and setters.
 */
package com.brisania.lotteryresults.models;

public class SearchTicketResultPojo {
    public String drawDate;

    public String getDrawDate() {
        return drawDate;
    }

    public void setDrawDate(String drawDate) {
        this.drawDate = drawDate;
    }

    public String getDrawResult() {
        return drawResult;
    }

    public void setDrawResult(String drawResult) {
        this.drawResult = drawResult;
    }

    public String drawResult;

    public String getDrawMsg() {
        return drawMsg;
    }

    public String getScannedNumber() {
        return scannedNumber;
    }

    public void setScannedNumber(String scannedNumber) {
        this.scannedNumber = scannedNumber;
    }

    public String scannedNumber;

    public void setDrawMsg(String drawMsg) {
        this.drawMsg = drawMsg;
    }
    /**
     * Like the other fields, drawMsg is null until setDrawMsg or a direct assignment gives it a
     * value.
     */
    public String drawMsg;
}
