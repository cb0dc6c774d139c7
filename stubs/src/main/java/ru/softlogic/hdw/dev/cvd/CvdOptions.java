// Stand-in for the maker's library (ru.softlogic): the options of a card dispenser: box capacities, reject timeout, barcode use.
package ru.softlogic.hdw.dev.cvd;

public class CvdOptions {

    private final int mainBoxCapacity;
    private final int rejectBoxCapacity;
    private final int rejectTimeout;
    private final boolean hasBarcode;
    private final boolean checkBarcode;

    public CvdOptions(int mainBoxCapacity, int rejectBoxCapacity, int rejectTimeout, boolean hasBarcode, boolean checkBarcode) {
        this.mainBoxCapacity = mainBoxCapacity;
        this.rejectBoxCapacity = rejectBoxCapacity;
        this.rejectTimeout = rejectTimeout;
        this.hasBarcode = hasBarcode;
        this.checkBarcode = checkBarcode;
    }

    public int getMainBoxCapacity() {
        return mainBoxCapacity;
    }

    public int getRejectBoxCapacity() {
        return rejectBoxCapacity;
    }

    public int getRejectTimeout() {
        return rejectTimeout;
    }

    public boolean isHasBarcode() {
        return hasBarcode;
    }

    public boolean isCheckBarcode() {
        return checkBarcode;
    }

    @Override
    public String toString() {
        return "CvdOptions{mainBoxCapacity=" + mainBoxCapacity + ", rejectBoxCapacity=" + rejectBoxCapacity + ", rejectTimeout=" + rejectTimeout + ", hasBarcode=" + hasBarcode + ", checkBarcode=" + checkBarcode + "}";
    }
}
