// Stand-in for the maker's library (ru.softlogic): the options of a modem: balance check and its USSD request.
package ru.softlogic.hdw.dev.modem;

public class ModOptions {

    private final boolean checkBalance;
    private final String ussd;

    public ModOptions(boolean checkBalance, String ussd) {
        this.checkBalance = checkBalance;
        this.ussd = ussd;
    }

    public boolean isCheckBalance() {
        return checkBalance;
    }

    public String getUssd() {
        return ussd;
    }

    @Override
    public String toString() {
        return "ModOptions{checkBalance=" + checkBalance + ", ussd=" + ussd + "}";
    }
}
