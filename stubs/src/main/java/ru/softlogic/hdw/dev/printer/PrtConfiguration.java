// Stand-in for the maker's library (ru.softlogic): the receipt printer: its class ("pos", "ipp" or "kkm")
// and the configuration of that class.
package ru.softlogic.hdw.dev.printer;

import ru.softlogic.hdw.dev.printer.ipp.IppPrtConfiguration;
import ru.softlogic.hdw.dev.printer.kkm.KkmPrtConfiguration;
import ru.softlogic.hdw.dev.printer.pos.PosPrtConfiguration;

public class PrtConfiguration {

    private String prtClass;
    private PosPrtConfiguration posPrtConfiguration;
    private IppPrtConfiguration ippPrtConfiguration;
    private KkmPrtConfiguration kkmPrtConfiguration;

    public String getPrtClass() {
        return prtClass;
    }

    public void setPrtClass(String prtClass) {
        this.prtClass = prtClass;
    }

    public PosPrtConfiguration getPosPrtConfiguration() {
        return posPrtConfiguration;
    }

    public void setPosPrtConfiguration(PosPrtConfiguration posPrtConfiguration) {
        this.posPrtConfiguration = posPrtConfiguration;
    }

    public IppPrtConfiguration getIppPrtConfiguration() {
        return ippPrtConfiguration;
    }

    public void setIppPrtConfiguration(IppPrtConfiguration ippPrtConfiguration) {
        this.ippPrtConfiguration = ippPrtConfiguration;
    }

    public KkmPrtConfiguration getKkmPrtConfiguration() {
        return kkmPrtConfiguration;
    }

    public void setKkmPrtConfiguration(KkmPrtConfiguration kkmPrtConfiguration) {
        this.kkmPrtConfiguration = kkmPrtConfiguration;
    }

    @Override
    public String toString() {
        return "PrtConfiguration{prtClass=" + prtClass + ", pos=" + posPrtConfiguration + ", ipp=" + ippPrtConfiguration
                + ", kkm=" + kkmPrtConfiguration + "}";
    }
}
