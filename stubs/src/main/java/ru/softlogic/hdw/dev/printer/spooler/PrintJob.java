// Stand-in for the maker's library (ru.softlogic): a job for a print spooler, the text it prints.
package ru.softlogic.hdw.dev.printer.spooler;

public interface PrintJob {

    /** The text to print on a printer of that class (a ru.softlogic.hdw.DeviceClass constant). */
    String getText(short deviceClass);
}
