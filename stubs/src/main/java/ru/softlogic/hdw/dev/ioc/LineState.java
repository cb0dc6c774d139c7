// Stand-in for the maker's library (ru.softlogic): the state an output line of an IO controller is set to.
package ru.softlogic.hdw.dev.ioc;

public enum LineState {
    ON, OFF
}
