// Stand-in for the maker's library (ru.softlogic): parity of a serial line; shows as its name, e.g. "None".
package ru.softlogic.io.serial;

public enum Parity {
    None, Even, Odd, Space, Mark
}
