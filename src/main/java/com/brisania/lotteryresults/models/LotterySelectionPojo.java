package com.brisania.lotteryresults.models;

/** One choice of a selection list: the text shown, the value saved, and whether it is selected. */
public class LotterySelectionPojo {
    private String type;
    private String value;
    private boolean checked;

    public LotterySelectionPojo(String type, String value, boolean checked) {
        this.type = type;
        this.value = value;
        this.checked = checked;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public boolean ischecked() {
        return checked;
    }
}
